/*
 * Item that refers to a fluid through a supplier, which is resolved each time getFluid is called
 * rather than when the item is built.
 */
package com.valnoro.resourceoverhaul.fluid;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

public class CanisterItem extends Item {

    private final Supplier<? extends Fluid> fluidSupplier;

    public CanisterItem(Supplier<? extends Fluid> fluid, Properties properties) {
        super(properties);
        this.fluidSupplier = fluid;
    }

    public Fluid getFluid() {
        return fluidSupplier.get();
    }
}
