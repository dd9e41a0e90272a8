// Stand-in for Mojang's Brigadier (not the real class): only what Resource Overhaul calls.
package com.mojang.brigadier;

/** A message text (Minecraft's Component is one). */
public interface Message {
    String getString();
}
