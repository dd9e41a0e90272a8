// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A plain non-player living entity (for the host to place around radioactive blocks). */
public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }
}
