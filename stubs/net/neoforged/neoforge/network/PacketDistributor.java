// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// One process plays both sides: a payload is encoded with its codec, decoded and handed to its handler.
public final class PacketDistributor {
    private static Player clientPlayer;
    private static ServerPlayer clientServerPlayer;

    private PacketDistributor() {}

    // Host extra: the client's player; server-bound payloads come from its server-side player (itself if a ServerPlayer).
    public static void setClientPlayer(Player player) {
        setClientPlayer(player, player instanceof ServerPlayer sp ? sp : null);
    }

    public static void setClientPlayer(Player player, ServerPlayer serverSide) {
        clientPlayer = player;
        clientServerPlayer = serverSide;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (clientServerPlayer == null) throw new IllegalStateException("No client player to send from");
        deliver(PayloadRegistrar.toServer(payload.type()), payload, clientServerPlayer, clientServerPlayer);
        for (CustomPacketPayload other : payloads) deliver(PayloadRegistrar.toServer(other.type()), other, clientServerPlayer, clientServerPlayer);
    }

    // Only the client player has a client: payloads to another player are encoded and dropped.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player receiver = clientServerPlayer == null || player == clientServerPlayer ? clientPlayer : null;
        deliver(PayloadRegistrar.toClient(payload.type()), payload, player, receiver);
        for (CustomPacketPayload other : payloads) deliver(PayloadRegistrar.toClient(other.type()), other, player, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload,
                                                                ServerPlayer serverSide, Player receiver) {
        if (registration == null) throw new IllegalStateException("No handler registered for " + payload.type() + " in this direction");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(serverSide.level().registryAccess());
        registration.codec().encode(buf, (T) payload);
        T decoded = registration.codec().decode(buf);
        if (receiver == null) return;
        registration.handler().handle(decoded, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
