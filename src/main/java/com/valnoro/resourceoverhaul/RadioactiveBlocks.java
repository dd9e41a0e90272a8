package com.valnoro.resourceoverhaul;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class RadioactiveBlocks {

    /** Radiation emitted by a radioactive ore block. */
    public static final int ORE_RADIATION = 2;
    /** Range of a radioactive ore block. */
    public static final int ORE_RANGE = 3;

    private RadioactiveBlocks() {}

    /** Returns the radiation dose for the given block, or 0 if not radioactive. */
    public static int getRadiation(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Only blocks in this mod's namespace can be radioactive; every other block gives 0.
        if (id == null || !id.getNamespace().equals("resourceoverhaul")) {
            return 0;
        }
        String path = id.getPath();

        if (path.endsWith("_block")) {
            String shortId = path.substring(0, path.length() - "_block".length());
            FuelRodStats.Stats stats = FuelRodStats.get(shortId);
            if (stats != null) {
                // Fuel stats take priority over the radioactive-materials list. A fuel storage
                // block emits four times the fuel's own radiation.
                return stats.radiation() * 4;
            }
            // Non-fuel radioactive metals: storage block emits a fixed base dose.
            if (MaterialsList.RADIOACTIVE_MATERIALS.contains(shortId)) {
                return 20;
            }
            return 0;
        }

        if (path.endsWith("_ore")) {
            String shortId = path.substring(0, path.length() - "_ore".length());
            // Ores of radioactive or fuel materials all emit the base ore dose.
            if (MaterialsList.RADIOACTIVE_MATERIALS.contains(shortId)
                    || FuelRodStats.get(shortId) != null) {
                return ORE_RADIATION;
            }
            return 0;
        }

        // Contamination blocks emit a fixed dose.
        if (path.equals("radioactive_contamination")) {
            return 50;
        }
        return 0;
    }

    /**
     * A dose of 0 or less gives range 0, and a dose up to ORE_RADIATION gives ORE_RANGE. Above
     * that, 50 gives 2+1=3, 200 gives 2+2=4, and 9800 and up reach the cap of 16. Every dose below
     * 200 lands on the floor of 3.
     */
    public static int getRange(int radiation) {
        if (radiation <= 0) return 0;
        if (radiation <= ORE_RADIATION) return ORE_RANGE;
        // Grows with the square root of the radiation; clamped to 3..16.
        return Math.min(16, Math.max(3, (int) (2 + Math.sqrt(radiation / 50.0))));
    }
}
