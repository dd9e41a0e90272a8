// Stand-in for Mekanism's API (not the real class): only what Resource Overhaul calls.
package mekanism.api.chemical;

import net.minecraft.resources.ResourceLocation;

public class Chemical {
    private final ResourceLocation texture;
    private final int tint;

    public Chemical(ChemicalBuilder builder) {
        this.texture = builder.getTexture();
        this.tint = builder.getTint();
    }

    public ResourceLocation getIcon() { return texture; }

    public int getTint() { return tint; }
}
