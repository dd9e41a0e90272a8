// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's answers go (a player's chat, the console). */
@FunctionalInterface
public interface CommandSource {
    void sendSystemMessage(Component message);
}
