// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.network.chat;

/** Text that can be measured and split by a Font. */
public interface FormattedText {
    String getString();
}
