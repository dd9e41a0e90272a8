// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.network.chat;

/** A text style; the stand-in draws no text, so only the empty style exists. */
public final class Style {
    public static final Style EMPTY = new Style();

    private Style() {}
}
