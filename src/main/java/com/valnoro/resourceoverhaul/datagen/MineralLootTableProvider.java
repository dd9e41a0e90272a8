/*
 * Writes one JSON block loot table per mineral ore, plus one for the raw storage block of each
 * non-gem mineral, into the data pack output. run walks MineralsList.MINERALS and picks the drop
 * id. It builds each JSON tree with the oreTable, table and item helpers and hands it to
 * DataProvider.saveStable. The future that run returns completes once every file write has
 * finished. An ore table is an alternatives entry: its first child (the ore itself) is gated on a
 * Silk Touch tool check, and its second child is the normal drop.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.MineralsList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates block loot tables for every {@link MineralsList} entry, matching the
 * blocks' own drops:
 * <ul>
 *   <li>{@code $x_ore}: the ore itself with Silk Touch, otherwise {@code raw_$x}
 *       (gem minerals: the item from {@link MineralsList#GEM_DROPS});</li>
 *   <li>{@code raw_$x_block} (non-gem minerals): itself.</li>
 * </ul>
 */
public class MineralLootTableProvider implements DataProvider {
    private final PackOutput output;

    public MineralLootTableProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // The folder kind is empty, so each file's location comes entirely from the
        // ResourceLocation passed to file(); "resourceoverhaul:loot_table/blocks/<name>_ore" ends
        // up as resourceoverhaul/loot_table/blocks/<name>_ore.json under the data pack root.
        PackOutput.PathProvider data = output.createPathProvider(PackOutput.Target.DATA_PACK, "");
        List<CompletableFuture<?>> futures = new ArrayList<>();
        // This literal namespace is used both for the block and item ids inside the tables and for
        // the output paths.
        final String modId = "resourceoverhaul";

        for (String name : MineralsList.MINERALS) {
            String oreBlockId = name + "_ore";
            // Gem minerals take their drop id, already namespaced, from GEM_DROPS; every other
            // mineral drops the mod's raw_<name> item.
            String drop = MineralsList.isGemMineral(name)
                    ? MineralsList.GEM_DROPS.get(name)
                    : modId + ":raw_" + name;
            // saveStable returns a future for the write; collecting the futures lets run report
            // completion only after all files are written.
            futures.add(DataProvider.saveStable(cache, oreTable(modId + ":" + oreBlockId, drop),
                    data.file(ResourceLocation.parse(modId + ":loot_table/blocks/" + oreBlockId), "json")));

            // Raw-ore storage block for non-gem minerals: drops itself.
            if (!MineralsList.isGemMineral(name)) {
                String rawBlockId = "raw_" + name + "_block";
                futures.add(DataProvider.saveStable(cache, table(item(modId + ":" + rawBlockId)),
                        data.file(ResourceLocation.parse(modId + ":loot_table/blocks/" + rawBlockId), "json")));
            }
        }

        // allOf completes when the last write does, and it completes exceptionally if any write
        // fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /** Silk Touch -> the ore itself, otherwise the drop item. */
    private static JsonObject oreTable(String oreId, String dropId) {
        JsonObject silkTouch = new JsonObject();
        // Combined with the min-1 level range below, any Silk Touch level on the breaking tool
        // satisfies the check.
        silkTouch.addProperty("enchantments", "minecraft:silk_touch");
        JsonObject levels = new JsonObject();
        levels.addProperty("min", 1);
        silkTouch.add("levels", levels);
        JsonArray enchantments = new JsonArray();
        enchantments.add(silkTouch);
        JsonObject predicates = new JsonObject();
        predicates.add("minecraft:enchantments", enchantments);
        JsonObject predicate = new JsonObject();
        predicate.add("predicates", predicates);
        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:match_tool");
        condition.add("predicate", predicate);
        JsonArray conditions = new JsonArray();
        conditions.add(condition);

        // Only the self entry carries the Silk Touch condition; the plain drop entry added after
        // it has none.
        JsonObject self = item(oreId);
        self.add("conditions", conditions);

        // An alternatives entry yields the first child whose conditions pass, so the order
        // matters: if the unconditioned drop came first it would always win, and Silk Touch could
        // never return the ore.
        JsonArray children = new JsonArray();
        children.add(self);
        children.add(item(dropId));
        JsonObject alternatives = new JsonObject();
        alternatives.addProperty("type", "minecraft:alternatives");
        alternatives.add("children", children);
        return table(alternatives);
    }

    private static JsonObject item(String itemId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", itemId);
        return entry;
    }

    /** A block loot table with one pool of one roll holding the given entry. */
    private static JsonObject table(JsonObject entry) {
        // One pool with a single roll, so breaking the block yields exactly one evaluation of the
        // entry.
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1);
        pool.add("entries", entries);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:block");
        root.add("pools", pools);
        return root;
    }

    @Override
    public String getName() {
        return "Resource Overhaul Mineral Loot Tables";
    }
}
