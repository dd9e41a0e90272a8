/*
 * Item fluid handler for an empty canister. It accepts exactly one 1000-unit load of a gas listed
 * in ModGases, and on execute it swaps its stack for that gas's canister item. It never holds or
 * yields fluid itself, so callers read the filled item back through getContainer.
 */
package com.valnoro.resourceoverhaul.fluid;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class EmptyCanisterFluidHandler implements IFluidHandlerItem {

    private ItemStack container;

    public EmptyCanisterFluidHandler(ItemStack stack) {
        // The copy at count one makes the handler act on a single canister, not the caller's whole
        // stack.
        this.container = stack.copyWithCount(1);
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        return 1000;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return findCanister(stack) != null;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // A fill is all or nothing: 999 returns 0, and 1500 accepts exactly 1000. The
        // empty-canister check makes a second fill after an executed one return 0.
        if (resource.isEmpty() || resource.getAmount() < 1000 || !container.is(ResourceOverhaul.EMPTY_CANISTER.get())) return 0;
        Item canisterItem = findCanister(resource);
        if (canisterItem == null) return 0;
        if (action.execute()) {
            // A simulated fill reports 1000 but leaves the container unchanged.
            this.container = new ItemStack(canisterItem);
        }
        return 1000;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        return FluidStack.EMPTY;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    /**
     * The first matching entry wins, and entries with no canister are skipped; null means the
     * fluid is not a canister gas.
     */
    private static Item findCanister(FluidStack stack) {
        for (ModGases.GasEntry gas : ModGases.ALL) {
            if (gas.canister() != null && gas.source().get() == stack.getFluid()) {
                return gas.canister().get();
            }
        }
        return null;
    }
}
