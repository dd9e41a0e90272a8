/*
 * Carries one float radiation dose from the server to the client, where it is handed to the HUD
 * overlay's cached dose. The codec writes and reads only that float. The handler defers the update
 * to the main thread through the payload context.
 */
package com.valnoro.resourceoverhaul.network;

import com.valnoro.resourceoverhaul.client.GeigerCounterOverlay;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → Client: update the client's cached radiation dose for HUD rendering. */
public record RadiationSyncPacket(float dose) implements CustomPacketPayload {

    public static final Type<RadiationSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_sync"));

    /**
     * Serialises only the dose as a four-byte float; on decode, the record constructor rebuilds
     * the packet from it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RadiationSyncPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, RadiationSyncPacket::dose,
                    RadiationSyncPacket::new
            );

    @Override
    public Type<RadiationSyncPacket> type() { return TYPE; }

    public static void handle(RadiationSyncPacket packet, IPayloadContext ctx) {
        // Deferring the update keeps the overlay write off the network thread and puts it on the
        // main thread.
        ctx.enqueueWork(() -> {
            // Only runs on client — do a dist check because the class is also loaded on server
            if (FMLEnvironment.dist == Dist.CLIENT) {
                GeigerCounterOverlay.setClientDose(packet.dose());
            }
        });
    }
}
