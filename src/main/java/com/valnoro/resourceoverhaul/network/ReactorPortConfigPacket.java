/*
 * Carries a client's settings for one reactor redstone port to the server and applies them to the
 * block entity at that position. The codec writes the position, then seven variable-length ints in
 * a fixed order, and the decoder must read them back in that same order. On the main thread, the
 * handler checks that the position is loaded, that a redstone port is there, and that the sending
 * player still passes the block entity validity check. Only then does it call applyConfig.
 */
package com.valnoro.resourceoverhaul.network;

import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: configuration fields for a reactor redstone port in a single
 * payload. Uses VAR_INT for small-range integers to save bytes.
 */
public record ReactorPortConfigPacket(
        BlockPos pos,
        int inputMode,
        int outputType,
        int outputModifier,
        int outputCondition,
        int thresholdPercent,
        int deactivatePercent,
        int savedTab
) implements CustomPacketPayload {

    public static final Type<ReactorPortConfigPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "reactor_port_config")
    );

    @SuppressWarnings("unchecked")
    public static final StreamCodec<RegistryFriendlyByteBuf, ReactorPortConfigPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        // The write order here must match the decoder's argument order exactly.
                        // Swapping two VAR_INT lines on only one side would silently put values
                        // into the wrong fields.
                        BlockPos.STREAM_CODEC.encode(buf, pkt.pos());
                        // VAR_INT uses one byte for values 0 to 127, so a percentage such as 75
                        // costs one byte instead of four. Negative values take five bytes.
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.inputMode());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.outputType());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.outputModifier());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.outputCondition());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.thresholdPercent());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.deactivatePercent());
                        ByteBufCodecs.VAR_INT.encode(buf, pkt.savedTab());
                    },
                    buf -> new ReactorPortConfigPacket(
                            BlockPos.STREAM_CODEC.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf),
                            ByteBufCodecs.VAR_INT.decode(buf)
                    )
            );

    @Override
    public Type<ReactorPortConfigPacket> type() { return TYPE; }

    public static void handle(ReactorPortConfigPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var level = ctx.player().level();
            // Returns early when the client-supplied position is not loaded, so no block entity
            // lookup is made there.
            if (!level.isLoaded(pkt.pos())) return;
            BlockEntity be = level.getBlockEntity(pkt.pos());
            // The port is changed only if the block entity at the position is a redstone port and
            // stillValidBlockEntity accepts this player for it. Otherwise the packet is dropped
            // silently.
            if (be instanceof ReactorRedstonePortBlockEntity port
                    && Container.stillValidBlockEntity(be, ctx.player())) {
                port.applyConfig(
                        pkt.inputMode(), pkt.outputType(), pkt.outputModifier(), pkt.outputCondition(),
                        pkt.thresholdPercent(), pkt.deactivatePercent(), pkt.savedTab()
                );
            }
        });
    }
}
