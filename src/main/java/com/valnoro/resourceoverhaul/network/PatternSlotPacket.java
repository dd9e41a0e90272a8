package com.valnoro.resourceoverhaul.network;

import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;
import com.valnoro.resourceoverhaul.reactor.ReactorPatternItem;
import com.valnoro.resourceoverhaul.reactor.ReactorPatternMenu;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: ghost item slot change for the Reactor Pattern Card.
 *
 * The actual card hand is NOT transmitted; the server asks the menu which
 * hand the card is in, so the packet cannot be used to target an arbitrary
 * hand via a crafted packet.
 */
public record PatternSlotPacket(int slot, ItemStack stack) implements CustomPacketPayload {

    public static final Type<PatternSlotPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "pattern_slot"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PatternSlotPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,               PatternSlotPacket::slot,
                    ItemStack.OPTIONAL_STREAM_CODEC,     PatternSlotPacket::stack,
                    PatternSlotPacket::new
            );

    @Override
    public Type<PatternSlotPacket> type() { return TYPE; }

    public static void handle(PatternSlotPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player().containerMenu instanceof ReactorPatternMenu menu)) return;

            int slot = packet.slot();
            ItemStack ghost = packet.stack();

            // Bounds check
            if (slot < 0 || slot >= 37) return;

            // Use the server-side hand from the menu, NOT a value from the packet
            Player player = ctx.player();
            InteractionHand hand = menu.getHand();
            ItemStack card = player.getItemInHand(hand);
            if (!(card.getItem() instanceof ReactorPatternItem)) return;

            RegistryAccess reg = player.level().registryAccess();

            if (ghost.isEmpty()) {
                ReactorPatternItem.clearPatternSlot(card, slot, reg);
            } else {
                // Only store valid grid items
                if (!NuclearReactorBlockEntity.isValidGridItem(ghost)) return;
                ReactorPatternItem.setPatternSlot(card, slot, ghost, reg);
            }
            player.getInventory().setChanged();
        });
    }
}
