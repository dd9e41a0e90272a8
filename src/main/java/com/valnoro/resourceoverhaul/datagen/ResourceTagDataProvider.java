/*
 * Generates the data-pack tag JSON files for the mod's minerals, materials and fuel items, under
 * the "c" namespace plus a few under "mekanism". run walks the mineral list, then the material
 * list, then every material set; for each form present it writes a leaf tag naming the concrete
 * item or block id and records a "#namespace:path" reference to that leaf. After each walk it
 * writes parent tags listing the collected references, so the parents link to the leaves rather
 * than to items. Every file goes through saveTag, and run returns one future that joins all the
 * writes.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.MaterialsList;
import com.valnoro.resourceoverhaul.MineralsList;
import com.valnoro.resourceoverhaul.ModMaterials;
import com.valnoro.resourceoverhaul.ModMinerals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Data generator provider; it keeps no state between runs beyond the pack output it was built
 * with.
 */
public class ResourceTagDataProvider implements DataProvider {
    /**
     * Root output of the data run; run derives the data-pack path provider from it.
     */
    private final PackOutput output;

    public ResourceTagDataProvider(PackOutput output) {
        this.output = output;
    }

    /**
     * Leaf tags are saved as soon as each form is seen, but parent tags are saved only after the
     * matching loop ends, because they need the full list of leaf references. Moving a parent save
     * above its loop would write it with too few entries.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // An empty folder prefix means a tag with namespace N and path "tags/P" is written to
        // data/N/tags/P.json. The namespace is taken from each ResourceLocation saveTag builds.
        PackOutput.PathProvider data = output.createPathProvider(PackOutput.Target.DATA_PACK, "");
        List<CompletableFuture<?>> futures = new ArrayList<>();
        // Forms every mod-owned item and chemical id below; a value that differs from the
        // registered mod id would produce entries naming items that do not exist.
        String modId = "resourceoverhaul";

        // One reference list per parent tag filled by the mineral loop, each entry shaped like
        // "#c:clumps/<mineral>".
        List<String> clumpRefs = new ArrayList<>();
        List<String> crystalRefs = new ArrayList<>();
        List<String> shardRefs = new ArrayList<>();
        List<String> dirtyDustRefs = new ArrayList<>();
        List<String> rawMaterialRefs = new ArrayList<>();
        List<String> dirtySlurryRefs = new ArrayList<>();
        List<String> cleanSlurryRefs = new ArrayList<>();
        List<String> oreBlockRefs = new ArrayList<>();
        List<String> oreItemRefs = new ArrayList<>();
        List<String> rawStorageBlockRefs = new ArrayList<>();
        List<String> rawStorageItemRefs = new ArrayList<>();
        List<String> crushedRefs = new ArrayList<>();
        List<String> purifiedRefs = new ArrayList<>();
        List<String> mineralDustRefs = new ArrayList<>();
        List<String> mineralSmallDustRefs = new ArrayList<>();
        List<String> mineralTinyDustRefs = new ArrayList<>();

        // Plain chemical ids rather than tag references, because the two Mekanism chemical tags
        // list chemicals directly.
        List<String> dirtyChemIds = new ArrayList<>();
        List<String> cleanChemIds = new ArrayList<>();

        // Collects the material-side references, which are merged into the shared dust and
        // storage-block parents after both loops.
        MaterialParentRefs matParents = new MaterialParentRefs();

        // For a mineral "tin", the first save writes data/c/tags/block/ores/tin.json with values
        // ["resourceoverhaul:tin_ore"], and "#c:ores/tin" is added to the ore parent lists.
        for (String mineral : MineralsList.MINERALS) {
            String rl = modId + ":";
            boolean isGem = MineralsList.isGemMineral(mineral);

            // Ore block and ore item tags are written for every mineral, gems included, so both
            // ore parents cover the whole mineral list.
            futures.add(
                    saveTag(cache, data, "c", "block/ores/" + mineral, false, List.of(rl + mineral + "_ore")));
            oreBlockRefs.add("#c:ores/" + mineral);
            futures.add(
                    saveTag(cache, data, "c", "item/ores/" + mineral, false, List.of(rl + mineral + "_ore")));
            oreItemRefs.add("#c:ores/" + mineral);

            // Gem minerals stop here, so they get no clump, crystal, shard, dirty dust, raw
            // material, raw storage block, slurry, crushed, purified or dust tags, and do not
            // appear in those parents.
            if (isGem) {
                continue;
            }

            // Clump, crystal, shard and dirty dust leaves; their reference lists feed both the c
            // parents and the Mekanism parents later.
            futures.add(saveTag(cache, data, "c", "item/clumps/" + mineral, false,
                    List.of(rl + mineral + "_clump")));
            clumpRefs.add("#c:clumps/" + mineral);
            futures.add(saveTag(cache, data, "c", "item/crystals/" + mineral, false,
                    List.of(rl + mineral + "_crystal")));
            crystalRefs.add("#c:crystals/" + mineral);
            futures.add(saveTag(cache, data, "c", "item/shards/" + mineral, false,
                    List.of(rl + mineral + "_shard")));
            shardRefs.add("#c:shards/" + mineral);
            futures.add(saveTag(cache, data, "c", "item/dirty_dusts/" + mineral, false,
                    List.of(rl + "dirty_" + mineral + "_dust")));
            dirtyDustRefs.add("#c:dirty_dusts/" + mineral);

            // The raw storage block id appears in both a block tag and an item tag, each with its
            // own reference list for the separate block and item parents.
            futures.add(saveTag(cache, data, "c", "item/raw_materials/" + mineral, false,
                    List.of(rl + "raw_" + mineral)));
            rawMaterialRefs.add("#c:raw_materials/" + mineral);
            futures.add(saveTag(cache, data, "c", "block/storage_blocks/raw_" + mineral, false,
                    List.of(rl + "raw_" + mineral + "_block")));
            rawStorageBlockRefs.add("#c:storage_blocks/raw_" + mineral);
            futures.add(saveTag(cache, data, "c", "item/storage_blocks/raw_" + mineral, false,
                    List.of(rl + "raw_" + mineral + "_block")));
            rawStorageItemRefs.add("#c:storage_blocks/raw_" + mineral);

            // For "tin" these become "resourceoverhaul:dirty_tin" and
            // "resourceoverhaul:clean_tin".
            dirtyChemIds.add(modId + ":dirty_" + mineral);
            cleanChemIds.add(modId + ":clean_" + mineral);

            futures.add(saveTag(cache, data, "c", "item/dirty_slurries/" + mineral, false,
                    List.of(rl + "dirty_" + mineral + "_slurry")));
            dirtySlurryRefs.add("#c:dirty_slurries/" + mineral);
            futures.add(saveTag(cache, data, "c", "item/clean_slurries/" + mineral, false,
                    List.of(rl + "clean_" + mineral + "_slurry")));
            cleanSlurryRefs.add("#c:clean_slurries/" + mineral);

            // Minerals for which isDirectOre returns true get no crushed, purified or mineral dust
            // tags from this loop.
            if (!ModMinerals.isDirectOre(mineral)) {
                futures.add(saveTag(cache, data, "c", "item/crushed_ores/" + mineral, false,
                        List.of(rl + "crushed_" + mineral + "_ore")));
                crushedRefs.add("#c:crushed_ores/" + mineral);
                futures.add(saveTag(cache, data, "c", "item/purified_ores/" + mineral, false,
                        List.of(rl + "purified_" + mineral + "_ore")));
                purifiedRefs.add("#c:purified_ores/" + mineral);

                // When usesMaterialDustChain is true, dust, small dust and tiny dust leaves for
                // this name can only come from the material loop, if the material has those forms.
                if (!ModMinerals.usesMaterialDustChain(mineral)) {
                    futures.add(saveTag(cache, data, "c", "item/dusts/" + mineral, false,
                            List.of(rl + mineral + "_dust")));
                    mineralDustRefs.add("#c:dusts/" + mineral);
                    futures.add(saveTag(cache, data, "c", "item/small_dusts/" + mineral, false,
                            List.of(rl + "small_" + mineral + "_dust")));
                    mineralSmallDustRefs.add("#c:small_dusts/" + mineral);
                    futures.add(saveTag(cache, data, "c", "item/tiny_dusts/" + mineral, false,
                            List.of(rl + "tiny_" + mineral + "_dust")));
                    mineralTinyDustRefs.add("#c:tiny_dusts/" + mineral);
                }
            }
        }

        // Parent tags are written with the replace flag set to false, and their values are tag
        // references, so they only add entries to tags of the same name.
        futures.add(
                saveTag(cache, data, "c", "item/raw_materials", true, rawMaterialRefs));
        futures.add(saveTag(cache, data, "c", "item/clumps", true, clumpRefs));
        futures.add(saveTag(cache, data, "c", "item/crystals", true, crystalRefs));
        futures.add(saveTag(cache, data, "c", "item/shards", true, shardRefs));
        futures.add(saveTag(cache, data, "c", "item/dirty_dusts", true, dirtyDustRefs));
        futures.add(saveTag(cache, data, "c", "item/dirty_slurries", true, dirtySlurryRefs));
        futures.add(saveTag(cache, data, "c", "item/clean_slurries", true, cleanSlurryRefs));
        futures.add(saveTag(cache, data, "c", "item/crushed_ores", true, crushedRefs));
        futures.add(saveTag(cache, data, "c", "item/purified_ores", true, purifiedRefs));

        // Both ore parents hold one reference per mineral in list order, since ore leaves are
        // written before the gem check.
        futures.add(saveTag(cache, data, "c", "block/ores", true, oreBlockRefs));
        futures.add(saveTag(cache, data, "c", "item/ores", true, oreItemRefs));
        futures.add(saveTag(
                cache, data, "c", "block/storage_blocks/raw", true, rawStorageBlockRefs));
        futures.add(saveTag(
                cache, data, "c", "item/storage_blocks/raw", true, rawStorageItemRefs));

        // The same reference lists are reused for the Mekanism-namespace parents; this is safe
        // because saveTag turns each list into JSON before the call returns.
        futures.add(saveTag(cache, data, "mekanism", "item/clumps", true, clumpRefs));
        futures.add(saveTag(cache, data, "mekanism", "item/crystals", true, crystalRefs));
        futures.add(saveTag(cache, data, "mekanism", "item/shards", true, shardRefs));
        futures.add(saveTag(cache, data, "mekanism", "item/dirty_dusts", true, dirtyDustRefs));
        // Written under data/mekanism/tags/mekanism/chemical/, naming the dirty and clean chemical
        // ids gathered in the mineral loop.
        futures.add(
                saveTag(cache, data, "mekanism", "mekanism/chemical/dirty", true, dirtyChemIds));
        futures.add(
                saveTag(cache, data, "mekanism", "mekanism/chemical/clean", true, cleanChemIds));

        // addMaterialItemTags handles every form except storage blocks, which are handled here
        // because their references go to separate block and item parents.
        for (String m : MaterialsList.MATERIALS) {
            addMaterialItemTags(futures, cache, data, modId, m, matParents);
            // When a material maps to a vanilla storage block item, that item's registry key is
            // used; otherwise the id falls back to "resourceoverhaul:<m>_block". The same id goes
            // into both the block tag and the item tag.
            if (MaterialsList.hasForm(m, MaterialsList.Form.STORAGE_BLOCK)) {
                Item vanillaBlock = MaterialsList.getVanillaStorageBlockItem(m);
                String blockId = vanillaBlock != null
                        ? BuiltInRegistries.ITEM.getKey(vanillaBlock).toString()
                        : modId + ":" + m + "_block";
                futures.add(saveTag(
                        cache, data, "c", "block/storage_blocks/" + m, false, List.of(blockId)));
                matParents.storageBlocks.add("#c:storage_blocks/" + m);
                futures.add(saveTag(
                        cache, data, "c", "item/storage_blocks/" + m, false, List.of(blockId)));
                matParents.storageBlockItems.add("#c:storage_blocks/" + m);
            }
        }

        // Mineral dust references come first and material dust references second. Both are copied
        // into a new list so the mineral and material lists stay unchanged.
        List<String> allDustRefs = new ArrayList<>(mineralDustRefs);
        allDustRefs.addAll(matParents.dusts);
        futures.add(saveTag(cache, data, "c", "item/dusts", true, allDustRefs));
        List<String> allSmall = new ArrayList<>(mineralSmallDustRefs);
        allSmall.addAll(matParents.smallDusts);
        futures.add(saveTag(cache, data, "c", "item/small_dusts", true, allSmall));
        List<String> allTiny = new ArrayList<>(mineralTinyDustRefs);
        allTiny.addAll(matParents.tinyDusts);
        futures.add(saveTag(cache, data, "c", "item/tiny_dusts", true, allTiny));

        // These parents draw only on the material side, so a form no material has yields a parent
        // with an empty values array.
        futures.add(saveTag(cache, data, "c", "item/ingots", true, matParents.ingots));
        futures.add(saveTag(cache, data, "c", "item/hot_ingots", true, matParents.hotIngots));
        futures.add(saveTag(cache, data, "c", "item/nuggets", true, matParents.nuggets));
        futures.add(saveTag(cache, data, "c", "item/plates", true, matParents.plates));
        futures.add(
                saveTag(cache, data, "c", "item/curved_plates", true, matParents.curvedPlates));
        futures.add(saveTag(cache, data, "c", "item/dense_plates", true, matParents.densePlates));
        futures.add(
                saveTag(cache, data, "c", "item/large_plates", true, matParents.largePlates));
        futures.add(saveTag(cache, data, "c", "item/rods", true, matParents.rods));
        futures.add(saveTag(cache, data, "c", "item/bolts", true, matParents.bolts));
        futures.add(saveTag(cache, data, "c", "item/gears", true, matParents.gears));
        futures.add(saveTag(cache, data, "c", "item/wires", true, matParents.wires));
        futures.add(
                saveTag(cache, data, "c", "item/fine_wires", true, matParents.fineWires));
        futures.add(saveTag(cache, data, "c", "item/coils", true, matParents.coils));
        futures.add(saveTag(cache, data, "c", "item/foils", true, matParents.foils));

        // Joins the raw storage blocks from the mineral loop with the material storage blocks into
        // one block parent, and does the same for the item parent below.
        List<String> blockStorageParent = new ArrayList<>(rawStorageBlockRefs);
        blockStorageParent.addAll(matParents.storageBlocks);
        futures.add(
                saveTag(cache, data, "c", "block/storage_blocks", true, blockStorageParent));
        List<String> itemStorageParent = new ArrayList<>(rawStorageItemRefs);
        itemStorageParent.addAll(matParents.storageBlockItems);
        futures.add(
                saveTag(cache, data, "c", "item/storage_blocks", true, itemStorageParent));

        // These two tags list item ids directly instead of tag references, with no per-material
        // leaf tags.
        List<String> fuelRodRefs = new ArrayList<>();
        List<String> pelletRefs = new ArrayList<>();
        // Each non-null variant adds one id. A set named "u" with only fuelRod and pellet set adds
        // "resourceoverhaul:u_fuel_rod" and "resourceoverhaul:u_pellet".
        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
            if (set.fuelRod != null) {
                fuelRodRefs.add(modId + ":" + set.name + "_fuel_rod");
            }
            if (set.fuelRodDouble != null) {
                fuelRodRefs.add(modId + ":" + set.name + "_fuel_rod_double");
            }
            if (set.fuelRodQuad != null) {
                fuelRodRefs.add(modId + ":" + set.name + "_fuel_rod_quad");
            }
            if (set.fuelRodDepleted != null) {
                fuelRodRefs.add(modId + ":" + set.name + "_fuel_rod_depleted");
            }
            if (set.pellet != null) {
                pelletRefs.add(modId + ":" + set.name + "_pellet");
            }
        }
        // Passing false leaves out the replace key, so these files carry only a values array.
        futures.add(saveTag(cache, data, "c", "item/fuel_rods", false, fuelRodRefs));
        futures.add(saveTag(cache, data, "c", "item/pellets", false, pelletRefs));

        // Completes once every queued write is done, and completes exceptionally if any write
        // failed.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Mutable accumulator that addMaterialItemTags fills with one list per parent tag; run reads
     * the lists once the material loop has finished.
     */
    private static final class MaterialParentRefs {
        final List<String> ingots = new ArrayList<>();
        final List<String> hotIngots = new ArrayList<>();
        final List<String> nuggets = new ArrayList<>();
        final List<String> dusts = new ArrayList<>();
        final List<String> smallDusts = new ArrayList<>();
        final List<String> tinyDusts = new ArrayList<>();
        final List<String> plates = new ArrayList<>();
        final List<String> curvedPlates = new ArrayList<>();
        final List<String> densePlates = new ArrayList<>();
        final List<String> largePlates = new ArrayList<>();
        final List<String> rods = new ArrayList<>();
        final List<String> bolts = new ArrayList<>();
        final List<String> gears = new ArrayList<>();
        final List<String> wires = new ArrayList<>();
        final List<String> fineWires = new ArrayList<>();
        final List<String> coils = new ArrayList<>();
        final List<String> foils = new ArrayList<>();
        final List<String> storageBlocks = new ArrayList<>();
        final List<String> storageBlockItems = new ArrayList<>();
    }

    /**
     * Each form check is independent, so a material gets exactly the leaf tags for the forms
     * hasForm reports. Each leaf write is paired with an add to the matching list in p, and the
     * leaf path and the reference string must stay in step.
     */
    private static void addMaterialItemTags(
            List<CompletableFuture<?>> futures,
            CachedOutput cache,
            PackOutput.PathProvider data,
            String modId,
            String m,
            MaterialParentRefs p) {
        // Ingots, nuggets and dusts prefer a vanilla item when one is returned; a null result
        // gives a mod id such as "resourceoverhaul:bronze_ingot" for m "bronze".
        if (MaterialsList.hasForm(m, MaterialsList.Form.INGOT)) {
            Item vanillaIngot = MaterialsList.getVanillaIngotItem(m);
            // The key comes from the item registry, so its namespace is whatever that item was
            // registered under.
            String ingotId = vanillaIngot != null
                    ? BuiltInRegistries.ITEM.getKey(vanillaIngot).toString()
                    : modId + ":" + m + "_ingot";
            futures.add(saveTag(cache, data, "c", "item/ingots/" + m, false, List.of(ingotId)));
            p.ingots.add("#c:ingots/" + m);
        }
        // Hot ingots have no vanilla lookup and always use the mod id pattern.
        if (MaterialsList.hasForm(m, MaterialsList.Form.HOT_INGOT)) {
            futures.add(saveTag(cache, data, "c", "item/hot_ingots/" + m, false,
                    List.of(modId + ":" + m + "_hot_ingot")));
            p.hotIngots.add("#c:hot_ingots/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.NUGGET)) {
            Item vanillaNugget = MaterialsList.getVanillaNuggetItem(m);
            String nuggetId = vanillaNugget != null
                    ? BuiltInRegistries.ITEM.getKey(vanillaNugget).toString()
                    : modId + ":" + m + "_nugget";
            futures.add(saveTag(cache, data, "c", "item/nuggets/" + m, false, List.of(nuggetId)));
            p.nuggets.add("#c:nuggets/" + m);
        }
        // A material dust leaf shares the "c:dusts/<m>" path with a mineral dust leaf of the same
        // name; the mineral loop skips its dust tags when usesMaterialDustChain is true.
        if (MaterialsList.hasForm(m, MaterialsList.Form.DUST)) {
            Item vanillaDust = MaterialsList.getVanillaDustItem(m);
            String dustId = vanillaDust != null
                    ? BuiltInRegistries.ITEM.getKey(vanillaDust).toString()
                    : modId + ":" + m + "_dust";
            futures.add(saveTag(cache, data, "c", "item/dusts/" + m, false, List.of(dustId)));
            p.dusts.add("#c:dusts/" + m);
        }
        // Small and tiny dust ids put the size prefix first, for example
        // "resourceoverhaul:small_bronze_dust", unlike the suffix pattern used by the other forms.
        if (MaterialsList.hasForm(m, MaterialsList.Form.SMALL_DUST)) {
            futures.add(saveTag(cache, data, "c", "item/small_dusts/" + m, false,
                    List.of(modId + ":small_" + m + "_dust")));
            p.smallDusts.add("#c:small_dusts/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.TINY_DUST)) {
            futures.add(saveTag(cache, data, "c", "item/tiny_dusts/" + m, false,
                    List.of(modId + ":tiny_" + m + "_dust")));
            p.tinyDusts.add("#c:tiny_dusts/" + m);
        }
        // The plate, rod, bolt, gear, wire, coil and foil forms below all build their ids as
        // "<modId>:<m>_<form>" with no vanilla substitution.
        if (MaterialsList.hasForm(m, MaterialsList.Form.PLATE)) {
            futures.add(saveTag(cache, data, "c", "item/plates/" + m, false,
                    List.of(modId + ":" + m + "_plate")));
            p.plates.add("#c:plates/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.CURVED_PLATE)) {
            futures.add(saveTag(cache, data, "c", "item/curved_plates/" + m, false,
                    List.of(modId + ":" + m + "_curved_plate")));
            p.curvedPlates.add("#c:curved_plates/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.DENSE_PLATE)) {
            futures.add(saveTag(cache, data, "c", "item/dense_plates/" + m, false,
                    List.of(modId + ":" + m + "_dense_plate")));
            p.densePlates.add("#c:dense_plates/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.LARGE_PLATE)) {
            futures.add(saveTag(cache, data, "c", "item/large_plates/" + m, false,
                    List.of(modId + ":" + m + "_large_plate")));
            p.largePlates.add("#c:large_plates/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.ROD)) {
            futures.add(saveTag(
                    cache, data, "c", "item/rods/" + m, false, List.of(modId + ":" + m + "_rod")));
            p.rods.add("#c:rods/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.BOLT)) {
            futures.add(saveTag(
                    cache, data, "c", "item/bolts/" + m, false, List.of(modId + ":" + m + "_bolt")));
            p.bolts.add("#c:bolts/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.GEAR)) {
            futures.add(saveTag(
                    cache, data, "c", "item/gears/" + m, false, List.of(modId + ":" + m + "_gear")));
            p.gears.add("#c:gears/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.WIRE)) {
            futures.add(saveTag(
                    cache, data, "c", "item/wires/" + m, false, List.of(modId + ":" + m + "_wire")));
            p.wires.add("#c:wires/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.FINE_WIRE)) {
            futures.add(saveTag(cache, data, "c", "item/fine_wires/" + m, false,
                    List.of(modId + ":" + m + "_fine_wire")));
            p.fineWires.add("#c:fine_wires/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.COIL)) {
            futures.add(saveTag(
                    cache, data, "c", "item/coils/" + m, false, List.of(modId + ":" + m + "_coil")));
            p.coils.add("#c:coils/" + m);
        }
        if (MaterialsList.hasForm(m, MaterialsList.Form.FOIL)) {
            futures.add(saveTag(
                    cache, data, "c", "item/foils/" + m, false, List.of(modId + ":" + m + "_foil")));
            p.foils.add("#c:foils/" + m);
        }
    }

    /**
     * Builds one tag file from a namespace, a path under "tags/", and entries written verbatim,
     * where a leading "#" marks a tag reference and anything else an item, block or chemical id.
     * Values are written in the order given, and duplicates are not removed.
     */
    private static CompletableFuture<?> saveTag(
            CachedOutput cache,
            PackOutput.PathProvider data,
            String namespace,
            String tagPathUnderTags,
            boolean replaceFalse,
            Collection<String> values) {
        JsonObject json = new JsonObject();
        // When the flag is false no replace key is written at all, so the value read by the loader
        // is whatever it uses when the key is missing.
        if (replaceFalse) {
            json.addProperty("replace", false);
        }
        JsonArray arr = new JsonArray();
        // The collection is read once here, so the caller may change or reuse it after the call
        // without altering this file.
        for (String v : values) {
            arr.add(v);
        }
        json.add("values", arr);
        // For namespace "c" and path "item/ores" this resolves to data/c/tags/item/ores.json
        // through the path provider.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                namespace, "tags/" + tagPathUnderTags);
        // saveStable writes through the cache, which can skip a file whose content has not changed
        // since the last run.
        return DataProvider.saveStable(cache, json, data.file(id, "json"));
    }

    /**
     * Label that identifies this provider in data generator output.
     */
    @Override
    public String getName() {
        return "Resource Overhaul Tags (c: + Mekanism merges)";
    }
}
