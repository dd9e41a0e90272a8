// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.fluids.templates;

import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// One tank with a capacity and a validator.
public class FluidTank implements IFluidHandler {
    protected final Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) {
        this(capacity, stack -> true);
    }

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidStack getFluid() { return fluid; }

    public int getFluidAmount() { return fluid.getAmount(); }

    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }

    public boolean isEmpty() { return fluid.isEmpty(); }

    public boolean isFluidValid(FluidStack stack) { return validator.test(stack); }

    @Override
    public int getTanks() { return 1; }

    @Override
    public FluidStack getFluidInTank(int tank) { return fluid; }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return isFluidValid(stack); }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource)) return 0;
        // Fluids match here by type alone; NeoForge's tank also requires equal data components, so
        // stacks that differ only in components mix here but not there.
        if (!fluid.isEmpty() && !FluidStack.isSameFluid(fluid, resource)) return 0;
        int filled = Math.min(getSpace(), resource.getAmount());
        if (filled > 0 && action.execute()) {
            if (fluid.isEmpty()) fluid = resource.copyWithAmount(filled);
            else fluid.grow(filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        // Matches by type alone, like fill, where NeoForge compares components too.
        if (resource.isEmpty() || !FluidStack.isSameFluid(fluid, resource)) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack result = fluid.copyWithAmount(drained);
        if (action.execute()) {
            fluid = drained < fluid.getAmount() ? fluid.copyWithAmount(fluid.getAmount() - drained) : FluidStack.EMPTY;
            onContentsChanged();
        }
        return result;
    }

    // Saved as {Fluid: {id, amount}}, the fluid by its registry id.
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        if (!fluid.isEmpty()) {
            CompoundTag fluidTag = new CompoundTag();
            // Only the id and the amount are written; NeoForge saves the whole FluidStack,
            // components included.
            fluidTag.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            fluidTag.putInt("amount", fluid.getAmount());
            nbt.put("Fluid", fluidTag);
        }
        return nbt;
    }

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        CompoundTag fluidTag = nbt.getCompound("Fluid");
        Fluid saved = fluidTag.contains("id") ? BuiltInRegistries.FLUID.get(ResourceLocation.parse(fluidTag.getString("id"))) : null;
        fluid = saved == null ? FluidStack.EMPTY : new FluidStack(saved, fluidTag.getInt("amount"));
        return this;
    }

    protected void onContentsChanged() {}
}
