/*
 * Item fluid handler for a filled canister. The constructor finds the ModGases entry whose
 * canister is this item and holds 1000 of its source fluid, or stays empty if none matches.
 * Filling is refused. Draining gives the whole 1000 at once, and an executed drain turns the
 * container into an empty canister and clears the fluid, so later drains return empty.
 */
package com.valnoro.resourceoverhaul.fluid;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FilledCanisterFluidHandler implements IFluidHandlerItem {

    private ItemStack container;
    private FluidStack fluid;

    public FilledCanisterFluidHandler(ItemStack stack) {
        this.container = stack.copyWithCount(1);
        FluidStack found = FluidStack.EMPTY;
        for (ModGases.GasEntry gas : ModGases.ALL) {
            if (gas.canister() != null && gas.canister().get() == stack.getItem()) {
                found = new FluidStack(gas.source().get(), 1000);
                break;
            }
        }
        this.fluid = found;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        // The copy keeps callers from changing the held stack.
        return fluid.copy();
    }

    @Override
    public int getTankCapacity(int tank) {
        return 1000;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return false;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        return 0;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        // Only the fluid type is checked here; the amount rule is left to the count-based drain.
        if (fluid.isEmpty() || fluid.getFluid() != resource.getFluid()) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        // A drain is all or nothing: a maxDrain of 500 yields nothing, and 2000 yields exactly
        // 1000.
        if (fluid.isEmpty() || maxDrain < 1000) return FluidStack.EMPTY;
        FluidStack result = new FluidStack(fluid.getFluid(), 1000);
        if (action.execute()) {
            // Only an executed drain changes state; a simulated one returns the same 1000 and
            // keeps the canister full.
            this.container = new ItemStack(ResourceOverhaul.EMPTY_CANISTER.get());
            this.fluid = FluidStack.EMPTY;
        }
        return result;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }
}
