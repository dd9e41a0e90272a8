package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the Reactor Pattern card. The 37 pattern cells are drawn by the screen,
 * not slots; only the player inventory lives here. The card stays in {@link #getHand()}.
 */
public class ReactorPatternMenu extends AbstractContainerMenu {

    private final InteractionHand hand;

    /** Client-side constructor: reads which hand holds the card (true = off hand). */
    public static ReactorPatternMenu networkConstructor(int containerId, Inventory playerInventory,
                                                        FriendlyByteBuf buf) {
        return new ReactorPatternMenu(containerId, playerInventory,
                buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }

    public ReactorPatternMenu(int containerId, Inventory playerInventory, InteractionHand hand) {
        super(ResourceOverhaul.REACTOR_PATTERN_MENU.get(), containerId);
        this.hand = hand;

        // Player inventory below the pattern display (screen 176x228)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 146 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 204));
        }
    }

    public InteractionHand getHand() {
        return hand;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.getItemInHand(hand).getItem() instanceof ReactorPatternItem;
    }

    // Shift-click moves between the main inventory (0-26) and the hotbar (27-35).
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stackInSlot = slot.getItem();
        ItemStack result = stackInSlot.copy();
        boolean moved = index < 27
                ? this.moveItemStackTo(stackInSlot, 27, 36, false)
                : this.moveItemStackTo(stackInSlot, 0, 27, false);
        if (!moved) return ItemStack.EMPTY;
        if (stackInSlot.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return result;
    }
}
