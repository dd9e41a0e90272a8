/*
 * Registers a hazmat helmet, chestplate and leggings for each color in COLORS except orange. Each
 * color gets its own armor material, whose texture layer is named after that color. init must run
 * first: it queues the items on the given DeferredRegister and records each trio in ALL, keyed by
 * color. getAll and allItems then read that map, and allItems resolves each deferred item with
 * get(), which depends on registration having completed.
 */
package com.valnoro.resourceoverhaul;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Colored hazmat armor sets (helmet/chestplate/leggings), one per color except orange.
 */
public final class ModColoredHazmat {

    private ModColoredHazmat() {
    }

    /**
     * There are sixteen colors, but init skips orange, so at most 15 sets and 45 items are
     * registered.
     */
    public static final String[] COLORS = {
        "white", "light_gray", "gray", "black",
        "brown", "red", "orange", "yellow",
        "lime", "green", "cyan", "light_blue",
        "blue", "purple", "magenta", "pink"
    };

    /**
     * Each set has no boots. all() always returns the three pieces in the order helmet,
     * chestplate, leggings.
     */
    public record ColorSet(DeferredItem<ArmorItem> helmet,
                           DeferredItem<ArmorItem> chestplate,
                           DeferredItem<ArmorItem> leggings) {
        public List<DeferredItem<ArmorItem>> all() {
            return List.of(helmet, chestplate, leggings);
        }
    }

    /**
     * A LinkedHashMap keeps the sets in COLORS order. The map is static and mutable, and only init
     * fills it; a second put for the same color replaces the earlier set.
     */
    private static final Map<String, ColorSet> ALL = new LinkedHashMap<>();

    /** Registers a helmet, chestplate and leggings for every color except orange. */
    public static void init(DeferredRegister.Items items) {
        for (String color : COLORS) {
            if (color.equals("orange")) continue;
            // The material is built eagerly, once per color, and all three item suppliers capture
            // it, so every piece of a color shares one texture layer.
            Holder<ArmorMaterial> mat = makeArmorMaterial(color);
            // Registry names follow the pattern color + "_hazmat_" + piece, for example
            // "red_hazmat_helmet". Durabilities are 195, 284 and 267.
            ColorSet set = new ColorSet(
                items.register(color + "_hazmat_helmet",
                    () -> new ArmorItem(mat, ArmorItem.Type.HELMET, new Item.Properties().durability(195))),
                items.register(color + "_hazmat_chestplate",
                    () -> new ArmorItem(mat, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(284))),
                items.register(color + "_hazmat_leggings",
                    () -> new ArmorItem(mat, ArmorItem.Type.LEGGINGS, new Item.Properties().durability(267)))
            );
            ALL.put(color, set);
        }
    }

    private static Holder<ArmorMaterial> makeArmorMaterial(String color) {
        // Defense is 2/5/4/2 for helmet, chestplate, leggings and boots, with enchantment value 5.
        // The repair ingredient is empty, and toughness and knockback resistance are both 0. The
        // layer id is, for example, "resourceoverhaul:red_hazmat_custom". Holder.direct wraps the
        // material without registering it.
        return Holder.direct(new ArmorMaterial(
            Map.of(
                ArmorItem.Type.HELMET, 2,
                ArmorItem.Type.CHESTPLATE, 5,
                ArmorItem.Type.LEGGINGS, 4,
                ArmorItem.Type.BOOTS, 2
            ),
            5,
            SoundEvents.ARMOR_EQUIP_CHAIN,
            () -> Ingredient.EMPTY,
            List.of(new ArmorMaterial.Layer(
                ResourceLocation.fromNamespaceAndPath("resourceoverhaul", color + "_hazmat_custom"))),
            0f, 0f)
        );
    }

    /**
     * Returns a read-only view over the live map, so it reflects whatever init has added, even
     * after the call.
     */
    public static Map<String, ColorSet> getAll() {
        return Collections.unmodifiableMap(ALL);
    }

    /** Flat list of all registered color-hazmat ArmorItems. */
    public static List<Item> allItems() {
        // Items are ordered by color first, then helmet, chestplate and leggings, so the first
        // three are the white set.
        List<Item> out = new ArrayList<>();
        for (ColorSet set : ALL.values()) {
            out.add(set.helmet().get());
            out.add(set.chestplate().get());
            out.add(set.leggings().get());
        }
        return out;
    }
}
