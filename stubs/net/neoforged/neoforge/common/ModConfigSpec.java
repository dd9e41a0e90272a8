// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.common;

// The mod's spec defines no values, so the spec keeps nothing.
public class ModConfigSpec {
    private ModConfigSpec() {}

    public static class Builder {
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
}
