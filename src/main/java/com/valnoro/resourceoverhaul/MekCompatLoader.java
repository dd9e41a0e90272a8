package com.valnoro.resourceoverhaul;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

/**
 * Registers Mekanism slurry chemicals when Mekanism is loaded.
 * The registrar class is looked up by reflection, so there is no
 * compile-time dependency on it.
 */
public final class MekCompatLoader {

    private static final String SLURRY_REGISTRAR =
            "com.valnoro.resourceoverhaul.compat.mek.MekSlurryRegistration";

    private MekCompatLoader() {}

    public static void registerSlurryChemicalsIfPresent(final IEventBus modEventBus) {
        if (!ModList.get().isLoaded("mekanism")) return;

        try {
            Class<?> clazz = Class.forName(SLURRY_REGISTRAR);
            clazz.getMethod("register", IEventBus.class).invoke(null, modEventBus);
        } catch (ReflectiveOperationException e) {
            ResourceOverhaul.LOGGER.error("Failed to register Mekanism slurry chemicals", e);
        }
    }
}
