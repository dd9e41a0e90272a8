/*
 * Lets a player edit the contents of a Containment Box item held in one of their inventory slots.
 * The constructor copies the box's stored stacks into a SimpleContainer, and a listener on that
 * container writes everything back onto the box stack through saveToBox after each change. Menu
 * slot order is the BOX_SLOTS box slots, then 27 main-inventory slots, then 9 hotbar slots.
 * quickMoveStack shuttles stacks between the box range and the player range. stillValid closes the
 * menu once the exact stack object is no longer in its original slot.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Containment Box: its 15 slots (3 rows of 5) plus the
 * player inventory. Every change is written back into the box stack.
 */
public class ContainmentBoxMenu extends AbstractContainerMenu {

    private static final int BOX_SLOTS = ContainmentBoxItem.SIZE;

    private final ItemStack boxStack;
    private final int handSlot;
    private final SimpleContainer container;

    /** Client-side constructor — reads the hand slot holding the box. */
    public static ContainmentBoxMenu networkConstructor(int containerId, Inventory playerInventory,
                                                        FriendlyByteBuf buf) {
        // The open buffer starts with the player-inventory index of the box, and the client looks
        // up its own stack at that index.
        int handSlot = buf.readInt();
        return new ContainmentBoxMenu(containerId, playerInventory,
                playerInventory.getItem(handSlot), handSlot);
    }

    public ContainmentBoxMenu(int containerId, Inventory playerInventory, ItemStack boxStack, int handSlot) {
        super(ResourceOverhaul.CONTAINMENT_BOX_MENU.get(), containerId);
        this.boxStack = boxStack;
        this.handSlot = handSlot;

        container = new SimpleContainer(BOX_SLOTS);
        // Assumes getItems returns at least BOX_SLOTS entries, since items.get(i) is read for
        // every box slot.
        List<ItemStack> items = ContainmentBoxItem.getItems(boxStack);
        for (int i = 0; i < BOX_SLOTS; i++) {
            container.setItem(i, items.get(i));
        }
        // The listener is registered only after the initial fill, so loading the stored items does
        // not immediately write them back.
        container.addListener(c -> saveToBox());

        // Box slots: 3 rows of 5, centred; a box is not put into a box
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                // Slot index col + row*5 covers 0-14 for the 3×5 grid; x runs 44-116 and y runs
                // 20, 38, 56.
                addSlot(new Slot(container, col + row * 5, 44 + col * 18, 20 + row * 18) {
                    @Override public boolean mayPlace(ItemStack s) {
                        return !(s.getItem() instanceof ContainmentBoxItem);
                    }
                });
            }
        }

        // Main inventory rows 1-3
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9-35 are the main rows, hence the +9 offset; indices
                // 0-8 are the hotbar added below.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 94 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 152));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return result;
        ItemStack stackInSlot = slot.getItem();
        result = stackInSlot.copy();

        if (index < BOX_SLOTS) {
            // From the box, the stack goes into the player range scanning from the last slot
            // backwards, so the hotbar fills before the main rows.
            if (!this.moveItemStackTo(stackInSlot, BOX_SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(stackInSlot, 0, BOX_SLOTS, false)) {
            return ItemStack.EMPTY;
        }

        if (stackInSlot.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If no items moved, EMPTY tells the caller that shift-clicking this slot has nothing more
        // to do.
        if (stackInSlot.getCount() == result.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stackInSlot);
        return result;
    }

    /** Writes the 15 slots back into the box stack. */
    private void saveToBox() {
        // Rebuilds the full list from the container on every change rather than saving only the
        // slot that changed.
        List<ItemStack> items = new ArrayList<>(BOX_SLOTS);
        for (int i = 0; i < BOX_SLOTS; i++) {
            items.add(container.getItem(i));
        }
        ContainmentBoxItem.setItems(boxStack, items);
    }

    /** Valid while the box is still in the hand slot it was opened from. */
    @Override
    public boolean stillValid(Player player) {
        // Uses a reference comparison: moving, dropping or replacing the box in that slot puts a
        // different object there and closes the menu.
        return player.getInventory().getItem(handSlot) == boxStack;
    }
}
