// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.sounds;

/** The sound categories Resource Overhaul plays in. */
public enum SoundSource {
    BLOCKS,
    AMBIENT
}
