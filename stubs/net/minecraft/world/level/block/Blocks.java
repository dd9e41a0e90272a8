// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the world needs, registered under minecraft: ids. */
public final class Blocks {
    /**
     * A plain Block here, unlike Minecraft's AirBlock.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NONE).air()));

    private Blocks() {}

    private static Block register(String path, Block block) {
        BuiltInRegistries.BLOCK.put(ResourceLocation.withDefaultNamespace(path), block);
        return block;
    }
}
