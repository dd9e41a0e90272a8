// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    // One registration per payload type and direction.
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    /** The version is what the game compares with the other side's; one side here. */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_SERVER, new Registration<>(type, codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_CLIENT, new Registration<>(type, codec, handler));
        return this;
    }

    private static void add(Map<CustomPacketPayload.Type<?>, Registration<?>> map, Registration<?> registration) {
        if (map.putIfAbsent(registration.type(), registration) != null) {
            throw new IllegalStateException("Payload " + registration.type() + " registered twice");
        }
    }

    /**
     * These static lookups exist only in this stub, for PacketDistributor; NeoForge's
     * PayloadRegistrar offers no query of what was registered.
     */
    @Nullable
    public static Registration<?> toServer(CustomPacketPayload.Type<?> type) { return TO_SERVER.get(type); }

    @Nullable
    public static Registration<?> toClient(CustomPacketPayload.Type<?> type) { return TO_CLIENT.get(type); }
}
