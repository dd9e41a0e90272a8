package com.valnoro.resourceoverhaul;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Central tag declarations for Resource Overhaul.
 */
public final class ModTags {
    private ModTags() {}

    /**
     * Item tags in the {@code resourceoverhaul} namespace.
     */
    public static final class Items {
        /**
         * Hazmat/radiation-protection helmet items.
         */
        public static final TagKey<Item> HAZMAT_HELMETS = tag("hazmat_helmets");

        /**
         * Hazmat/radiation-protection chestplate items.
         */
        public static final TagKey<Item> HAZMAT_CHESTPLATES = tag("hazmat_chestplates");

        /**
         * Hazmat/radiation-protection leggings items.
         */
        public static final TagKey<Item> HAZMAT_LEGGINGS = tag("hazmat_leggings");

        /**
         * Hazmat/radiation-protection boots items.
         */
        public static final TagKey<Item> HAZMAT_BOOTS = tag("hazmat_boots");

        private static TagKey<Item> tag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath(
                    "resourceoverhaul", name));
        }
    }
}
