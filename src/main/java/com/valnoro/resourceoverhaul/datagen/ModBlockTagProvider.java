/*
 * Fills the vanilla pickaxe and tool-tier block tags for the mod's blocks. Mineral ore blocks and
 * their optional raw storage blocks get a tool tier derived from the yield-table tier. Every block
 * present in the ModMaterials sets needs an iron tool. Reactor blocks are listed explicitly, and
 * two other blocks get only the pickaxe tag. Repeated tag(...) calls for the same tag add to one
 * builder, so the loops accumulate into a single list per tag.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.valnoro.resourceoverhaul.MineralYieldTable;
import com.valnoro.resourceoverhaul.ModMaterials;
import com.valnoro.resourceoverhaul.ModMinerals;
import com.valnoro.resourceoverhaul.ResourceOverhaul;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBlockTagProvider extends BlockTagsProvider {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "resourceoverhaul", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Mineral ore blocks + tool-tier tags from tier.
        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            Block ore = set.oreBlock.get();
            // rawOreStorageBlock is optional for a mineral. When it is null, only the ore block is
            // tagged and get() is never called on it.
            Block raw = set.rawOreStorageBlock != null ? set.rawOreStorageBlock.get() : null;
            if (raw != null) tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ore, raw);
            else tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ore);

            // Clamp tier to a known bucket (1..3).
            int tier = MineralYieldTable.get(set.name).tier();
            // For example, tier 0 becomes 1 (stone tool) and tier 7 becomes 3 (diamond tool).
            if (tier < 1) tier = 1;
            if (tier > 3) tier = 3;
            switch (tier) {
                case 1 -> {
                    if (raw != null) tag(BlockTags.NEEDS_STONE_TOOL).add(ore, raw);
                    else tag(BlockTags.NEEDS_STONE_TOOL).add(ore);
                }
                case 2 -> {
                    if (raw != null) tag(BlockTags.NEEDS_IRON_TOOL).add(ore, raw);
                    else tag(BlockTags.NEEDS_IRON_TOOL).add(ore);
                }
                // After clamping, only tier 3 reaches this branch.
                default -> {
                    if (raw != null) tag(BlockTags.NEEDS_DIAMOND_TOOL).add(ore, raw);
                    else tag(BlockTags.NEEDS_DIAMOND_TOOL).add(ore);
                }
            }
        }

        // Material blocks ignore tiers: each storage, ore and raw storage block that is present is
        // gated on an iron tool, and null fields are skipped.
        for (ModMaterials.MaterialSet s : ModMaterials.getAll()) {
            if (s.storageBlock != null) {
                Block b = s.storageBlock.get();
                tag(BlockTags.MINEABLE_WITH_PICKAXE).add(b);
                tag(BlockTags.NEEDS_IRON_TOOL).add(b);
            }
            if (s.oreBlock != null) {
                Block b = s.oreBlock.get();
                tag(BlockTags.MINEABLE_WITH_PICKAXE).add(b);
                tag(BlockTags.NEEDS_IRON_TOOL).add(b);
            }
            if (s.rawOreStorageBlock != null) {
                Block b = s.rawOreStorageBlock.get();
                tag(BlockTags.MINEABLE_WITH_PICKAXE).add(b);
                tag(BlockTags.NEEDS_IRON_TOOL).add(b);
            }
        }

        // PERMAFROST_ICE_BLOCK and RADIOACTIVE_CONTAMINATION are pickaxe-mineable but missing from
        // the iron-tool list below, so this provider gives them no tool-tier requirement.
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(
            ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get(),
            ResourceOverhaul.REACTOR_CASING.get(),
            ResourceOverhaul.REACTOR_FUEL_ROD.get(),
            ResourceOverhaul.REACTOR_COOLER.get(),
            ResourceOverhaul.REACTOR_CONTROL_ROD.get(),
            ResourceOverhaul.REACTOR_ACCESS_PORT.get(),
            ResourceOverhaul.REACTOR_POWER_TAP.get(),
            ResourceOverhaul.REACTOR_REDSTONE_PORT.get(),
            ResourceOverhaul.PERMAFROST_ICE_BLOCK.get(),
            ResourceOverhaul.RADIOACTIVE_CONTAMINATION.get()
        );

        tag(BlockTags.NEEDS_IRON_TOOL).add(
            ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get(),
            ResourceOverhaul.REACTOR_CASING.get(),
            ResourceOverhaul.REACTOR_FUEL_ROD.get(),
            ResourceOverhaul.REACTOR_COOLER.get(),
            ResourceOverhaul.REACTOR_CONTROL_ROD.get(),
            ResourceOverhaul.REACTOR_ACCESS_PORT.get(),
            ResourceOverhaul.REACTOR_POWER_TAP.get(),
            ResourceOverhaul.REACTOR_REDSTONE_PORT.get()
        );
    }
}
