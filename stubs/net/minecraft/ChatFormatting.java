// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft;

/** The text colours Resource Overhaul names. */
public enum ChatFormatting {
    DARK_AQUA,
    DARK_RED,
    DARK_GRAY,
    GRAY,
    GREEN,
    AQUA,
    RED,
    GOLD,
    YELLOW,
    WHITE
}
