// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

/** A pickaxe is the correct tool for any block that requires one (STAND-IN.md 5). */
public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.requiresCorrectToolForDrops(); }
}
