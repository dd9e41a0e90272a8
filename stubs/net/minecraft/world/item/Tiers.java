// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item;

/** Tool tiers; which blocks a tier may mine lives in tag data the stand-in does not load (STAND-IN.md 5). */
public enum Tiers implements Tier {
    WOOD(59), STONE(131), IRON(250), DIAMOND(1561), GOLD(32), NETHERITE(2031);

    private final int uses;

    Tiers(int uses) { this.uses = uses; }

    @Override
    public int getUses() { return uses; }
}
