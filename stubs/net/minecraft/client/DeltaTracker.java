// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
