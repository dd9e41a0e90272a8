// Stand-in for Mekanism's API (not the real class): only what Resource Overhaul calls.
package mekanism.api.chemical;

import net.minecraft.resources.ResourceLocation;

public class ChemicalBuilder {
    private final ResourceLocation texture;
    private int tint = 0xFFFFFF;

    protected ChemicalBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    public static ChemicalBuilder cleanSlurry() { return new ChemicalBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "slurry/clean")); }

    public static ChemicalBuilder dirtySlurry() { return new ChemicalBuilder(ResourceLocation.fromNamespaceAndPath("mekanism", "slurry/dirty")); }

    public ChemicalBuilder tint(int tint) {
        this.tint = tint;
        return this;
    }

    public ResourceLocation getTexture() { return texture; }

    public int getTint() { return tint; }
}
