// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.food;

/** A player's hunger; only the exhaustion it was caused is kept (capped at 40 as in the game). */
public class FoodData {
    private float exhaustionLevel;

    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }

    public float getExhaustionLevel() { return exhaustionLevel; }
}
