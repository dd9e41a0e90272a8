// Stand-in for Jade's API (not the real class): only what Resource Overhaul calls.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

// What the player is looking at.
public interface BlockAccessor {
    Block getBlock();
}
