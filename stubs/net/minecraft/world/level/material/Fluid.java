// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    /** NeoForge's extension: the FluidType this fluid belongs to. */
    public abstract FluidType getFluidType();
}
