// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.inventory;

/** Ints a menu shows (synced to the client in the game). */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
