package com.valnoro.resourceoverhaul;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data run of the example host: one file of each provider, and the tier rules of tags and world gen. */
class DataRunTest {
    @TempDir
    static Path out;

    @BeforeAll
    static void run() throws Exception {
        ExampleHost.start("data", out.toString());
    }

    private static JsonObject json(String path) throws IOException {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    private static boolean tagHas(String tag, String id) throws IOException {
        return json("data/minecraft/tags/block/" + tag + ".json").getAsJsonArray("values").toString()
                .contains("\"resourceoverhaul:" + id + "\"");
    }

    @Test
    void everyProviderWrites() throws IOException {
        // models and blockstates (material, mineral, machine block, gas, reactor item providers)
        assertEquals("resourceoverhaul:item/plate/iron_plate", json("assets/resourceoverhaul/models/item/iron_plate.json")
                .getAsJsonObject("textures").get("layer0").getAsString());
        assertTrue(Files.exists(out.resolve("assets/resourceoverhaul/blockstates/uraninite_ore.json")));
        assertTrue(Files.exists(out.resolve("assets/resourceoverhaul/models/block/uraninite_ore.json")));
        assertEquals("resourceoverhaul:block/nuclear_alloy_casing", json("assets/resourceoverhaul/blockstates/nuclear_alloy_casing.json")
                .getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
        assertEquals("resourceoverhaul:item/oxygen_canister", json("assets/resourceoverhaul/models/item/oxygen_canister.json")
                .getAsJsonObject("textures").get("layer0").getAsString());
        assertEquals("resourceoverhaul:item/fuel_rod/le_uranium_fuel_rod", json("assets/resourceoverhaul/models/item/le_uranium_fuel_rod.json")
                .getAsJsonObject("textures").get("layer0").getAsString());
        assertEquals("LE Uranium Fuel Rod", json("assets/resourceoverhaul/lang/en_us.json")
                .get("item.resourceoverhaul.le_uranium_fuel_rod").getAsString());

        // recipes with their advancements
        JsonObject plate = json("data/resourceoverhaul/recipe/iron_plate.json");
        assertEquals("minecraft:crafting_shaped", plate.get("type").getAsString());
        assertEquals("resourceoverhaul:iron_plate", plate.getAsJsonObject("result").get("id").getAsString());
        assertEquals("c:ingots/iron", plate.getAsJsonObject("key").getAsJsonObject("I").get("tag").getAsString());
        assertTrue(Files.exists(out.resolve("data/resourceoverhaul/advancement/recipes/misc/iron_plate.json")));

        // tags, world gen, loot tables
        assertTrue(tagHas("mineable/pickaxe", "uraninite_ore"));
        assertEquals("[\"resourceoverhaul:aluminum_ingot\"]", json("data/c/tags/item/ingots/aluminum.json").getAsJsonArray("values").toString());
        assertEquals("resourceoverhaul:uraninite_ore_placed", json("data/resourceoverhaul/neoforge/biome_modifier/uraninite_ore.json")
                .get("features").getAsString());
        JsonArray pools = json("data/resourceoverhaul/loot_table/blocks/uraninite_ore.json").getAsJsonArray("pools");
        assertTrue(pools.toString().contains("resourceoverhaul:raw_uraninite"));
        assertTrue(pools.toString().contains("minecraft:silk_touch"));
    }

    @Test
    void mineralTierGivesToolTierOreSizeAndCount() throws IOException {
        // autunite tier 1, uraninite tier 2, rutile tier 3 (MineralYieldTable)
        assertTrue(tagHas("needs_stone_tool", "autunite_ore"));
        assertTrue(tagHas("needs_iron_tool", "uraninite_ore"));
        assertTrue(tagHas("needs_diamond_tool", "rutile_ore"));
        assertFalse(tagHas("needs_iron_tool", "autunite_ore"));

        int[][] sizeCount = {{9, 12}, {7, 6}, {5, 3}};
        String[] ores = {"autunite_ore", "uraninite_ore", "rutile_ore"};
        for (int tier = 0; tier < 3; tier++) {
            JsonObject config = json("data/resourceoverhaul/worldgen/configured_feature/" + ores[tier] + ".json").getAsJsonObject("config");
            assertEquals(sizeCount[tier][0], config.get("size").getAsInt(), ores[tier]);
            JsonObject count = json("data/resourceoverhaul/worldgen/placed_feature/" + ores[tier] + "_placed.json")
                    .getAsJsonArray("placement").get(0).getAsJsonObject();
            assertEquals(sizeCount[tier][1], count.get("count").getAsInt(), ores[tier]);
        }
    }
}
