/*
 * Builds three linked JSON files for every entry of MineralsList.MINERALS: an ore configured
 * feature, a placed feature that refers to it by id, and a NeoForge add_features biome modifier
 * that refers to the placed feature. The mineral's tier from MineralYieldTable chooses its vein
 * rarity. Its name and tier choose a Terrain, and the Terrain decides which blocks are replaced,
 * the Y range and the biome tag. run issues one saveStable write per file and returns a future
 * that completes only when all of those writes have finished.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.MineralYieldTable;
import com.valnoro.resourceoverhaul.MineralsList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates per-mineral world-generation JSON: an ore configured feature, a
 * placed feature (count + in-square + height range + biome filter) and a
 * NeoForge biome modifier hooking it into the underground ore stage.
 *
 * Everything here is written as raw JSON via the PathProvider, matching the
 * codec format of each registry type.
 *
 * Overworld minerals go into overworld biomes, Nether minerals into Nether
 * biomes and End minerals into End biomes.
 */
public class MineralWorldGenProvider implements DataProvider {
    /**
     * The only state the provider keeps; run uses it to build the data-pack path provider.
     */
    private final PackOutput output;

    public MineralWorldGenProvider(PackOutput output) {
        this.output = output;
    }

    /**
     * Vein size, veins per chunk and discard-on-air-exposure chance by tier.
     * Higher tiers get smaller and fewer veins; only the highest tier discards
     * exposed ore.
     */
    private record TierRarity(int size, int count, float discard) {}

    /**
     * Any tier outside 1..3 (0, 4 or a negative) falls to the default, which is identical to tier
     * 1: size 9, 12 veins and no discard. For example, tier 3 gives size 5, 3 veins and a 0.5
     * chance of dropping an ore block that touches air.
     */
    private static TierRarity rarityFor(int tier) {
        return switch (tier) {
            case 1 -> new TierRarity(9, 12, 0.0f);
            case 2 -> new TierRarity(7, 6, 0.0f);
            case 3 -> new TierRarity(5, 3, 0.5f);
            default -> new TierRarity(9, 12, 0.0f);
        };
    }

    /** Which underground material the ore replaces. */
    private enum Terrain { STONE, DEEPSLATE, NETHERRACK, END_STONE }

    /**
     * Four names are pinned to a terrain whatever their tier. Every other mineral uses STONE at
     * tier 1 or below and DEEPSLATE above that, so a tier 0 mineral becomes stone ore and a tier 4
     * mineral becomes deepslate ore.
     */
    private static Terrain terrainFor(String name, int tier) {
        return switch (name) {
            case "vibranium" -> Terrain.NETHERRACK;
            case "unobtainium" -> Terrain.END_STONE;
            case "allthemodium", "naquadah" -> Terrain.DEEPSLATE;
            default -> tier <= 1 ? Terrain.STONE : Terrain.DEEPSLATE;
        };
    }

    /**
     * The named minerals get fixed ranges that match their pinned terrain. Other minerals take
     * their range from the terrain, and deepslate narrows to -64..-32 from tier 3 up. For example,
     * an unnamed tier 2 mineral gets DEEPSLATE and -64..0, while a tier 3 one gets -64..-32.
     */
    private static HeightRange heightFor(String name, int tier, Terrain terrain) {
        return switch (name) {
            case "allthemodium", "naquadah" -> new HeightRange(-64, -32);
            case "vibranium" -> new HeightRange(8, 110);
            case "unobtainium" -> new HeightRange(30, 80);
            default -> switch (terrain) {
                case STONE -> new HeightRange(0, 192);
                case DEEPSLATE -> tier >= 3 ? new HeightRange(-64, -32) : new HeightRange(-64, 0);
                case NETHERRACK -> new HeightRange(8, 110);
                case END_STONE -> new HeightRange(30, 80);
            };
        };
    }

    /**
     * The leading # marks a biome tag rather than a single biome. Stone and deepslate share the
     * overworld tag because both are overworld terrains.
     */
    private static String biomeTagFor(Terrain terrain) {
        return switch (terrain) {
            case STONE, DEEPSLATE -> "#minecraft:is_overworld";
            case NETHERRACK -> "#minecraft:is_nether";
            case END_STONE -> "#minecraft:is_end";
        };
    }

    /**
     * The three tag-based terrains use tag_match with a "tag" key. End stone is matched as one
     * block through block_match, so it needs a "block" key instead.
     */
    private static JsonObject rulePredicateFor(Terrain terrain) {
        JsonObject rule = new JsonObject();
        switch (terrain) {
            case STONE -> {
                rule.addProperty("predicate_type", "minecraft:tag_match");
                rule.addProperty("tag", "minecraft:stone_ore_replaceables");
            }
            case DEEPSLATE -> {
                rule.addProperty("predicate_type", "minecraft:tag_match");
                rule.addProperty("tag", "minecraft:deepslate_ore_replaceables");
            }
            case NETHERRACK -> {
                rule.addProperty("predicate_type", "minecraft:tag_match");
                rule.addProperty("tag", "minecraft:base_stone_nether");
            }
            case END_STONE -> {
                rule.addProperty("predicate_type", "minecraft:block_match");
                rule.addProperty("block", "minecraft:end_stone");
            }
        }
        return rule;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // With an empty kind, each ResourceLocation path carries the full subfolder, for example
        // worldgen/placed_feature/<name>_ore_placed.
        PackOutput.PathProvider data = output.createPathProvider(PackOutput.Target.DATA_PACK, "");
        List<CompletableFuture<?>> futures = new ArrayList<>();
        final String modId = "resourceoverhaul";

        for (String name : MineralsList.MINERALS) {
            // This id is reused as the configured feature id and the biome modifier file name, and
            // it is the prefix of the placed feature id, so renaming it shifts all three files
            // together.
            String oreBlockId = name + "_ore";
            int tier = MineralYieldTable.get(name).tier();
            Terrain terrain = terrainFor(name, tier);
            TierRarity r = rarityFor(tier);
            HeightRange h = heightFor(name, tier, terrain);

            // Configured feature: ore with a single replacement target.
            JsonObject config = new JsonObject();
            config.addProperty("size", r.size());
            JsonArray targets = new JsonArray();
            JsonObject target = new JsonObject();
            target.add("target", rulePredicateFor(terrain));
            JsonObject state = new JsonObject();
            // Only Name is set and no Properties are given, so the ore block's default state is
            // what gets placed.
            state.addProperty("Name", modId + ":" + oreBlockId);
            target.add("state", state);
            targets.add(target);
            config.add("targets", targets);
            // The value is 0.5 for tier 3 and 0.0 for every other tier, and it is written as a
            // JSON number.
            config.addProperty("discard_chance_on_air_exposure", r.discard());
            JsonObject configured = new JsonObject();
            configured.addProperty("type", "minecraft:ore");
            configured.add("config", config);
            String configuredId = oreBlockId;
            String placedId = oreBlockId + "_placed";
            // The file path must match the id used by the placed feature below
            // (resourceoverhaul:<name>_ore); otherwise the reference would not resolve.
            futures.add(DataProvider.saveStable(cache, configured,
                    data.file(ResourceLocation.parse(modId + ":worldgen/configured_feature/" + configuredId), "json")));

            // Placed feature: per-chunk count + horizontal scatter + Y range + biome check.
            JsonObject placed = new JsonObject();
            placed.addProperty("feature", modId + ":" + configuredId);
            JsonArray placement = new JsonArray();

            // Placement modifiers apply in array order: count repeats the origin r.count() times,
            // in_square scatters each copy within the chunk, height_range sets Y, and biome
            // filters last.
            JsonObject count = new JsonObject();
            count.addProperty("type", "minecraft:count");
            count.addProperty("count", r.count());
            placement.add(count);

            JsonObject inSquare = new JsonObject();
            inSquare.addProperty("type", "minecraft:in_square");
            placement.add(inSquare);

            JsonObject heightRange = new JsonObject();
            heightRange.addProperty("type", "minecraft:height_range");
            JsonObject height = new JsonObject();
            height.addProperty("type", "minecraft:uniform");
            JsonObject min = new JsonObject();
            // Both bounds are absolute Y values and inclusive, and uniform picks evenly between
            // them.
            min.addProperty("absolute", h.min());
            JsonObject max = new JsonObject();
            max.addProperty("absolute", h.max());
            height.add("min_inclusive", min);
            height.add("max_inclusive", max);
            heightRange.add("height", height);
            placement.add(heightRange);

            // The biome filter takes no arguments; it keeps only positions whose biome lists this
            // placed feature, which the biome modifier below provides.
            JsonObject biome = new JsonObject();
            biome.addProperty("type", "minecraft:biome");
            placement.add(biome);

            placed.add("placement", placement);
            futures.add(DataProvider.saveStable(cache, placed,
                    data.file(ResourceLocation.parse(modId + ":worldgen/placed_feature/" + placedId), "json")));

            // Biome modifier: hook the placed feature into every matching biome.
            JsonObject modifier = new JsonObject();
            // Adds the placed feature, by id, to every biome in the terrain's tag during the
            // underground_ores decoration step.
            modifier.addProperty("type", "neoforge:add_features");
            modifier.addProperty("biomes", biomeTagFor(terrain));
            modifier.addProperty("features", modId + ":" + placedId);
            modifier.addProperty("step", "underground_ores");
            futures.add(DataProvider.saveStable(cache, modifier,
                    data.file(ResourceLocation.parse(modId + ":neoforge/biome_modifier/" + oreBlockId), "json")));
        }

        // allOf completes once every queued write has finished, and it completes exceptionally if
        // any write failed.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Holds absolute, inclusive Y bounds; in every range heightFor builds, min is below max.
     */
    private record HeightRange(int min, int max) {}

    @Override
    public String getName() {
        // Label the data generator uses to identify this provider.
        return "Resource Overhaul Mineral WorldGen";
    }
}
