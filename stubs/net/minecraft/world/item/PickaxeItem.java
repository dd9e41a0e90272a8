// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

/** A pickaxe is the correct tool for any block that requires one (STAND-IN.md 5). */
public class PickaxeItem extends Item {
    private final Tier tier;

    public PickaxeItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Tier getTier() { return tier; }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.requiresCorrectToolForDrops(); }
}
