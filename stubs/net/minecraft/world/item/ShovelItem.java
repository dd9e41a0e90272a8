// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item;

/** Not the correct tool for blocks that require one (those need a pickaxe here: STAND-IN.md 5). */
public class ShovelItem extends Item {
    private final Tier tier;

    public ShovelItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Tier getTier() { return tier; }
}
