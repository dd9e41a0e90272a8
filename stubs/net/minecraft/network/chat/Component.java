// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** A chat text: literal text or a translation key with arguments, plus appended siblings. */
public interface Component extends Message, FormattedText {
    /** The literal text or the translation key, followed by the siblings' strings. */
    @Override
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent empty() { return literal(""); }
}
