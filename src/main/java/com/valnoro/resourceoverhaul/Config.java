package com.valnoro.resourceoverhaul;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config of the mod. It holds no values yet.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
