package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Containment Box — a portable 15-slot item container. Right-clicking opens a
 * GUI backed by {@link ContainmentBoxMenu}.
 *
 * <p>Contents are persisted in the item stack as the
 * {@link ModDataComponents#CONTAINMENT_BOX_ITEMS}
 * DataComponent.
 */
public class ContainmentBoxItem extends Item {

    public static final int SIZE = 15;

    private static final Component TITLE =
            Component.translatable("container.resourceoverhaul.containment_box");

    public ContainmentBoxItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack heldStack = player.getItemInHand(hand);

        // Menus are opened only on the server; the client still returns success so the hand swing
        // plays.
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            // Main hand uses the selected hotbar index (0–8); the offhand maps to 40, so both
            // hands yield a distinct slot index.
            int handSlot = hand == InteractionHand.MAIN_HAND
                    ? player.getInventory().selected
                    : 40; // offhand slot in player inventory container (index 40)

            MenuProvider provider = new SimpleMenuProvider(
                    (containerId, playerInv, p) ->
                            new ContainmentBoxMenu(containerId, playerInv, heldStack, handSlot),
                    TITLE
            );

            // The slot index travels with the open-menu packet so the client-side menu targets the
            // same stack; the client side must read exactly one int.
            sp.openMenu(provider, buf -> buf.writeInt(handSlot));
        }

        return InteractionResultHolder.sidedSuccess(heldStack, level.isClientSide());
    }

    // -------------------------------------------------------------------------
    // DataComponent helpers
    // -------------------------------------------------------------------------

    /** Reads all 15 slots from the ItemStack's component, filling empties with EMPTY. */
    public static List<ItemStack> getItems(ItemStack boxStack) {
        List<ItemStack> stored = boxStack.get(ModDataComponents.CONTAINMENT_BOX_ITEMS.get());
        List<ItemStack> result = new ArrayList<>(SIZE);
        for (int i = 0; i < SIZE; i++) {
            // Copies keep callers from mutating the stored component. A missing or shorter list is
            // padded with EMPTY, so the result always has SIZE entries.
            result.add(stored != null && i < stored.size()
                    ? stored.get(i).copy()
                    : ItemStack.EMPTY);
        }
        return result;
    }

    /** Writes the 15-slot list back as a trimmed DataComponent (no trailing empties). */
    public static void setItems(ItemStack boxStack, List<ItemStack> items) {
        // Trim trailing empties so the component is compact
        List<ItemStack> saved = new ArrayList<>(items.size());
        // Copied so later edits to the caller's stacks cannot change what is stored.
        for (ItemStack s : items) saved.add(s.copy());
        while (!saved.isEmpty() && saved.get(saved.size() - 1).isEmpty()) {
            saved.remove(saved.size() - 1);
        }
        // Example: items only in slots 0 and 3 store 4 entries. An all-empty box drops the
        // component entirely.
        if (saved.isEmpty()) {
            boxStack.remove(ModDataComponents.CONTAINMENT_BOX_ITEMS.get());
        } else {
            boxStack.set(ModDataComponents.CONTAINMENT_BOX_ITEMS.get(), saved);
        }
    }
}
