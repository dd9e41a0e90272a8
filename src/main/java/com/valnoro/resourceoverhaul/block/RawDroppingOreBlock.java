package com.valnoro.resourceoverhaul.block;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Ore blocks that drop their corresponding raw-ore item instead of themselves.
 *
 * <p>Silk Touch still returns the ore block itself. Without Silk Touch, the
 * block drops one of the constructor-supplied raw item, resolved lazily from
 * the supplier at drop time.
 */
public class RawDroppingOreBlock extends Block {
    private final Supplier<Item> rawDrop;

    public RawDroppingOreBlock(BlockBehaviour.Properties properties,
                               Supplier<Item> rawDrop) {
        super(properties);
        this.rawDrop = rawDrop;
    }

    /** The configured raw drop (resolved lazily at call time). */
    public Item getRawDrop() {
        return rawDrop.get();
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder lootParams) {
        if (!BlockDropHelper.mayDropLoot(state, lootParams)) {
            return Collections.emptyList();
        }
        if (BlockDropHelper.hasSilkTouch(lootParams)) {
            return List.of(new ItemStack(this));
        }
        Item drop = rawDrop.get();
        if (drop == null) {
            return Collections.emptyList();
        }
        return List.of(new ItemStack(drop));
    }
}
