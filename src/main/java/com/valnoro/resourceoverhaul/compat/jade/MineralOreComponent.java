/*
 * Adds mineral ore details to Jade's block tooltip. Jade calls appendTooltip with the block being
 * looked at. findMineralName then scans the registered mineral sets for one whose ore block is
 * that block, and the matched name keys the yield table lookup. The primary material's title-cased
 * name and symbol form a yellow line, followed by a gray tier line.
 */
package com.valnoro.resourceoverhaul.compat.jade;

import com.valnoro.resourceoverhaul.MineralYieldTable;
import com.valnoro.resourceoverhaul.ModMinerals;
import com.valnoro.resourceoverhaul.ResourceLabels;
import com.valnoro.resourceoverhaul.ResourceSymbols;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade BlockComponentProvider for mineral ore blocks.
 *
 * Displays:
 *   Line 1: primary material name + symbol (e.g. "Calcium (Ca)")
 *   Line 2: tier  (e.g. "Tier 2") — omitted for tier 0
 */
public final class MineralOreComponent implements IBlockComponentProvider {
    /**
     * Shared single instance; the private constructor makes this the only one, so registration
     * uses it.
     */
    public static final MineralOreComponent INSTANCE = new MineralOreComponent();

    /**
     * Identifier Jade uses for this provider, returned unchanged by getUid.
     */
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "mineral_ore");

    private MineralOreComponent() {
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        Block block = accessor.getBlock();

        String mineralName = findMineralName(block);
        // Blocks with no matching mineral set leave the tooltip untouched.
        if (mineralName == null) return;

        MineralYieldTable.YieldInfo info = MineralYieldTable.get(mineralName);

        String materialDisplay = ResourceLabels.titleCaseId(info.primaryMaterialId());
        String materialSymbol = ResourceSymbols.symbolFor(info.primaryMaterialId());
        tooltip.add(Component.literal(materialDisplay + " (" + materialSymbol + ")")
                .withStyle(ChatFormatting.YELLOW));

        // A tier of 0 or below adds no second line; tier 2 adds "Tier 2".
        if (info.tier() > 0) {
            tooltip.add(Component.literal("Tier " + info.tier())
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    /**
     * Resolves the mineral name for a given block by matching against registered MineralSet oreBlocks.
     * Returns null for non-mineral blocks.
     */
    private static String findMineralName(Block block) {
        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            // Sets without an ore block are skipped; the comparison is by reference, and the first
            // matching set in iteration order wins.
            if (set.oreBlock != null && set.oreBlock.get() == block) {
                return set.name;
            }
        }
        return null;
    }
}
