package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A reusable card that lets you open a pattern-marking GUI and click slots to
 * declare which item (fuel rod, coolant cell or heat vent) each reactor slot should hold.
 *
 * <p>Storage format (CUSTOM_DATA):
 * <pre>{ Pattern: [ { id: ..., ... }, { }, ... ] }</pre>
 * Once written, the list holds 37 entries.
 * An empty compound {@code {}} means "no item expected here".
 * A non-empty compound holds a template item stack (count always 1).
 */
public class ReactorPatternItem extends Item {

    static final String NBT_PATTERN  = "Pattern";

    public ReactorPatternItem(Properties props) {
        super(props);
    }

    // ------------------------------------------------------------------ right-click

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack card = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide()) {
                card.remove(DataComponents.CUSTOM_DATA);
                player.displayClientMessage(
                        Component.translatable("item.resourceoverhaul.reactor_pattern.cleared"), true);
            }
            return InteractionResultHolder.sidedSuccess(card, level.isClientSide());
        }
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            sp.openMenu(
                    new SimpleMenuProvider(
                            (id, inv, p) -> new ReactorPatternMenu(id, inv, hand),
                            Component.translatable("container.resourceoverhaul.reactor_pattern")),
                    buf -> buf.writeBoolean(hand == InteractionHand.OFF_HAND));
        }
        return InteractionResultHolder.sidedSuccess(card, level.isClientSide());
    }

    // ------------------------------------------------------------------ pattern helpers

    /** Reads the ghost ItemStack at {@code slot} from {@code patternCard}.
     *  Returns {@link ItemStack#EMPTY} when the slot is unset. */
    public static ItemStack getPatternSlot(ItemStack patternCard, int slot,
                                           HolderLookup.Provider registries) {
        if (patternCard.isEmpty() || !(patternCard.getItem() instanceof ReactorPatternItem)) {
            return ItemStack.EMPTY;
        }
        if (slot < 0 || slot >= 37) return ItemStack.EMPTY;
        CompoundTag tag = patternCard.getOrDefault(
                DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains(NBT_PATTERN, Tag.TAG_LIST)) return ItemStack.EMPTY;
        ListTag list = tag.getList(NBT_PATTERN, Tag.TAG_COMPOUND);
        if (slot >= list.size()) return ItemStack.EMPTY;
        CompoundTag entry = list.getCompound(slot);
        if (entry.isEmpty()) return ItemStack.EMPTY;
        return ItemStack.parseOptional(registries, entry);
    }

    /** Sets or clears the ghost ItemStack at {@code slot} in {@code patternCard}. */
    public static void setPatternSlot(ItemStack patternCard, int slot, ItemStack ghost,
                                      HolderLookup.Provider registries) {
        if (patternCard.isEmpty() || !(patternCard.getItem() instanceof ReactorPatternItem)) return;
        if (slot < 0 || slot >= 37) return;

        CompoundTag tag = patternCard.getOrDefault(
                DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        ListTag list;
        if (tag.contains(NBT_PATTERN, Tag.TAG_LIST)) {
            list = tag.getList(NBT_PATTERN, Tag.TAG_COMPOUND);
        } else {
            list = new ListTag();
        }
        // Pad list to 37 entries with empty compounds
        while (list.size() < 37) list.add(new CompoundTag());

        if (ghost.isEmpty()) {
            list.set(slot, new CompoundTag()); // empty compound = no expectation
        } else {
            Tag saved = ghost.copyWithCount(1).save(registries);
            list.set(slot, saved instanceof CompoundTag ct ? ct : new CompoundTag());
        }

        tag.put(NBT_PATTERN, list);
        patternCard.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** Clears the ghost at {@code slot}. */
    public static void clearPatternSlot(ItemStack patternCard, int slot,
                                        HolderLookup.Provider registries) {
        setPatternSlot(patternCard, slot, ItemStack.EMPTY, registries);
    }

}
