// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON
    }
}
