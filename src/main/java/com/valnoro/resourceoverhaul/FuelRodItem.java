package com.valnoro.resourceoverhaul;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Fuel rod item. Undamaged (damage {@code 0}) rods stack up to 64;
 * a used rod does not stack.
 */
public class FuelRodItem extends Item {

    public FuelRodItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return stack.getDamageValue() == 0 ? 64 : 1;
    }
}
