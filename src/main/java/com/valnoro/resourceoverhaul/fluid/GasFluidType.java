package com.valnoro.resourceoverhaul.fluid;

import net.neoforged.neoforge.fluids.FluidType;

/**
 * Fluid type of a gas or liquid from {@link ModGases}. Keeps the ARGB colour the
 * client tints the fluid with.
 */
public class GasFluidType extends FluidType {
    private final int argbColor;

    public GasFluidType(FluidType.Properties properties, int argbColor) {
        super(properties);
        this.argbColor = argbColor;
    }

    /** The ARGB tint colour of this fluid. */
    public int getColor() {
        return argbColor;
    }
}
