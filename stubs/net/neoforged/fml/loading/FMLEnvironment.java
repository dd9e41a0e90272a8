// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    // The host sets this before constructing the mods (client mode: Dist.CLIENT).
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}
}
