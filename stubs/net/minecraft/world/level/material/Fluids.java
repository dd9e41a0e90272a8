// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

/** The vanilla fluids the mod names, registered under minecraft: ids, each with its own FluidType. */
public final class Fluids {
    /**
     * Even EMPTY is a FlowingFluid here, unlike Minecraft's empty fluid.
     */
    public static final Fluid EMPTY = register("empty", new Vanilla(new FluidType(FluidType.Properties.create())));
    public static final FlowingFluid WATER = register("water", new Vanilla(new FluidType(FluidType.Properties.create())));

    private Fluids() {}

    private static <T extends Fluid> T register(String path, T fluid) {
        BuiltInRegistries.FLUID.put(ResourceLocation.withDefaultNamespace(path), fluid);
        return fluid;
    }

    private static final class Vanilla extends FlowingFluid {
        private final FluidType type;

        Vanilla(FluidType type) {
            this.type = type;
        }

        @Override
        public FluidType getFluidType() { return type; }
    }
}
