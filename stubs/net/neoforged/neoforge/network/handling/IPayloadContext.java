// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The sender (server-bound) or the client player (client-bound).
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
