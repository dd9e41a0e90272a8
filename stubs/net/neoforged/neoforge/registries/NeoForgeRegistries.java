// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.fluids.FluidType;

// The host touches this class (not only Keys) before posting the RegisterEvents.
public final class NeoForgeRegistries {
    public static final MappedRegistry<FluidType> FLUID_TYPES = add(new MappedRegistry<>(Keys.FLUID_TYPES));
    public static final MappedRegistry<AttachmentType<?>> ATTACHMENT_TYPES = add(new MappedRegistry<>(Keys.ATTACHMENT_TYPES));

    private NeoForgeRegistries() {}

    /**
     * Adds each registry to the root registry as this class loads; NeoForge builds them with
     * RegistryBuilder and adds them during its own registry setup.
     */
    private static <T> MappedRegistry<T> add(MappedRegistry<T> registry) {
        BuiltInRegistries.REGISTRY.put(registry.key().location(), registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("fluid_type");
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");

        private Keys() {}

        private static <T> ResourceKey<Registry<T>> key(String path) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", path));
        }
    }
}
