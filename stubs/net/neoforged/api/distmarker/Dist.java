// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
