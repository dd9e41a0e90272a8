package com.valnoro.resourceoverhaul.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Shared block properties for the mod's generated blocks. Each call returns a
 * new {@link BlockBehaviour.Properties}.
 */
public final class ModBlockProperties {
    private ModBlockProperties() {}

    /** Mineral and material ores; they drop only with the correct tool. */
    public static BlockBehaviour.Properties mineralOre() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(3.0f, 3.0f)
                .sound(SoundType.STONE)
                .requiresCorrectToolForDrops();
    }

    /** Raw-ore storage blocks; they drop only with the correct tool. */
    public static BlockBehaviour.Properties rawMineralStorage() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(5.0f, 6.0f)
                .sound(SoundType.STONE)
                .requiresCorrectToolForDrops();
    }

    /** Metal storage blocks; they drop only with the correct tool. */
    public static BlockBehaviour.Properties metalStorage() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(5.0f, 6.0f)
                .sound(SoundType.METAL)
                .requiresCorrectToolForDrops();
    }

    /** Machine casings. */
    public static BlockBehaviour.Properties machineCasing() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(5.0f, 20.0f)
                .sound(SoundType.METAL);
    }

    /** Machine hulls. */
    public static BlockBehaviour.Properties machineHull() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(5.0f, 6.0f)
                .sound(SoundType.METAL);
    }
}
