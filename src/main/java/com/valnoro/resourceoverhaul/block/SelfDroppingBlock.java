/*
 * Makes a block drop one copy of itself, or nothing when BlockDropHelper.mayDropLoot rejects a
 * missing or wrong required tool.
 */
package com.valnoro.resourceoverhaul.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Blocks whose only drop is themselves, gated on the correct tool when the
 * block requires one.
 */
public class SelfDroppingBlock extends Block {
    public SelfDroppingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder lootParams) {
        if (!BlockDropHelper.mayDropLoot(state, lootParams)) {
            return Collections.emptyList();
        }
        // The tool's enchantments, including Silk Touch, are not checked, so every allowed break
        // yields this same one-item stack.
        return List.of(new ItemStack(this));
    }
}
