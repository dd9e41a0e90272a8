// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.client.model.geom.builders;

public record CubeDefinition(int texU, int texV, float originX, float originY, float originZ, float dimensionX,
                             float dimensionY, float dimensionZ, CubeDeformation grow, boolean mirror) {
}
