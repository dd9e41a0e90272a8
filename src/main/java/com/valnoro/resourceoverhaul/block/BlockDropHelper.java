package com.valnoro.resourceoverhaul.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Shared drop-condition helpers for custom block classes with their own
 * {@code getDrops(BlockState, LootParams.Builder)} override.
 */
public final class BlockDropHelper {
    private BlockDropHelper() {}

    /**
     * @return true if the block does not require a correct tool, or the
     *         supplied tool is correct for it; false when a correct tool is
     *         required and the tool is missing or wrong.
     */
    public static boolean mayDropLoot(BlockState state,
                                      LootParams.Builder lootParams) {
        if (!state.requiresCorrectToolForDrops()) return true;
        ItemStack tool =
            lootParams.getOptionalParameter(
                LootContextParams.TOOL);
        if (tool == null || tool.isEmpty()) return false;
        return tool.isCorrectToolForDrops(state);
    }

    /** @return true when the player's tool is enchanted with Silk Touch. */
    public static boolean hasSilkTouch(LootParams.Builder lootParams) {
        ItemStack tool =
            lootParams.getOptionalParameter(
                LootContextParams.TOOL);
        if (tool == null || tool.isEmpty()) return false;
        var silk = lootParams.getLevel().registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(Enchantments.SILK_TOUCH);
        return tool.getEnchantmentLevel(silk) > 0;
    }
}
