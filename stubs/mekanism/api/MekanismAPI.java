// Stand-in for Mekanism's API (not the real class): only what Resource Overhaul calls.
package mekanism.api;

import mekanism.api.chemical.Chemical;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MekanismAPI {
    public static final String MEKANISM_MODID = "mekanism";
    public static final ResourceKey<Registry<Chemical>> CHEMICAL_REGISTRY_NAME =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(MEKANISM_MODID, "chemical"));
    // Joins BuiltInRegistries.REGISTRY when this class is first touched (only the Mekanism compat touches it).
    public static final MappedRegistry<Chemical> CHEMICAL_REGISTRY = new MappedRegistry<>(CHEMICAL_REGISTRY_NAME);

    static {
        BuiltInRegistries.REGISTRY.put(CHEMICAL_REGISTRY_NAME.location(), CHEMICAL_REGISTRY);
    }

    private MekanismAPI() {}
}
