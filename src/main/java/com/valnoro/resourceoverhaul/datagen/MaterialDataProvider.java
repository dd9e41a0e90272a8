/*
 * Builds the JSON item models, block models and blockstates for the mod's material items and
 * storage blocks during data generation. run walks MaterialsList.MATERIALS and, for each form that
 * MaterialsList.hasForm reports for a material, calls one of the private builders. Each builder
 * assembles a small JsonObject and appends its DataProvider.saveStable write to a shared futures
 * list. Two tool models are queued after the loop, and run returns a future that finishes when
 * every queued write has finished. All files go through one path provider rooted at the resource
 * pack, so each builder writes the models/ or blockstates/ prefix into its own ResourceLocation.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.MaterialsList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates item models, block models and blockstates
 * for every material + form combination in the mod.
 *
 * When you add a new material in MaterialsList, just re-run datagen —
 * all models appear automatically.
 */
public class MaterialDataProvider implements DataProvider {

    /**
     * Output root of the pack being generated; set once in the constructor and only read in run to
     * create the path provider.
     */
    private final PackOutput output;

    public MaterialDataProvider(PackOutput output) {
        this.output = output;
    }

    /**
     * Only queues writes and returns immediately; the files exist only once the returned future
     * completes, so the caller has to wait on it.
     */
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        // The empty kind means PathProvider.file adds no folder of its own: it resolves
        // assets/{namespace}/{path}.json. For example, resourceoverhaul:models/item/iron_bolt
        // becomes assets/resourceoverhaul/models/item/iron_bolt.json, which lets one provider
        // write both models and blockstates.
        PackOutput.PathProvider itemModelPaths = output.createPathProvider(
                PackOutput.Target.RESOURCE_PACK, ""
        );
        // Every builder appends its pending saveStable future here, and run joins them all at the
        // end.
        List<CompletableFuture<?>> futures = new ArrayList<>();

        // Used both as the namespace of every output path and as the prefix of every texture and
        // parent reference, so changing it moves the files and their references together.
        final var MOD_ID = "resourceoverhaul";
        for (String material : MaterialsList.MATERIALS) {
            // Item names below are built from material, while texture names are built from tex.
            // Since toTextureName returns its input unchanged, the two are equal for now, and
            // changing that method would rename only texture references.
            String tex = toTextureName(material);

            // Models
            if (MaterialsList.hasForm(material, MaterialsList.Form.BOLT)) {
                // Each form follows the same pattern; for a material id iron with BOLT this writes
                // models/item/iron_bolt.json whose layer0 is resourceoverhaul:item/bolt/iron_bolt,
                // so texture files are grouped in a subfolder per form.
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_bolt", "bolt", tex + "_bolt");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.COIL)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_coil", "coil", tex + "_coil");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.CURVED_PLATE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_curved_plate", "curved_plate", tex + "_curved_plate");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.DENSE_PLATE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_dense_plate", "dense_plate", tex + "_dense_plate");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.DUST)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_dust", "dust", tex + "_dust");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FINE_WIRE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_fine_wire", "fine_wire", tex + "_fine_wire");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FOIL)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_foil", "foil", tex + "_foil");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.GEAR)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_gear", "gear", tex + "_gear");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.INGOT)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_ingot", "ingot", tex + "_ingot");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.HOT_INGOT)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_hot_ingot", "hot_ingot", tex + "_hot_ingot");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.LARGE_PLATE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_large_plate", "large_plate", tex + "_large_plate");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.NUGGET)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_nugget", "nugget", tex + "_nugget");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.PLATE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_plate", "plate", tex + "_plate");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.ROD)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_rod", "rod", tex + "_rod");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.SMALL_DUST)) {
                // Small dust puts the size before the material rather than after it: for iron this
                // writes models/item/small_iron_dust.json pointing at
                // resourceoverhaul:item/small_dust/small_iron_dust.
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, "small_" + material + "_dust", "small_dust", "small_" + tex + "_dust");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.TINY_DUST)) {
                // Same prefix layout as small dust, giving tiny_iron_dust with a tiny_dust texture
                // folder for a material iron.
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, "tiny_" + material + "_dust", "tiny_dust", "tiny_" + tex + "_dust");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.WIRE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_wire", "wire", tex + "_wire");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.PELLET)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_pellet", "pellet", tex + "_pellet");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FUEL_ROD)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_fuel_rod", "fuel_rod", tex + "_fuel_rod");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FUEL_ROD_DOUBLE)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_fuel_rod_double", "fuel_rod_double", tex + "_fuel_rod_double");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FUEL_ROD_QUAD)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_fuel_rod_quad", "fuel_rod_quad", tex + "_fuel_rod_quad");
            }
            if (MaterialsList.hasForm(material, MaterialsList.Form.FUEL_ROD_DEPLETED)) {
                itemModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_fuel_rod_depleted", "fuel_rod_depleted", tex + "_fuel_rod_depleted");
            }

            // ── Storage Block ──
            if (MaterialsList.hasForm(material, MaterialsList.Form.STORAGE_BLOCK)) {
                // Item model parents to block model (cube_all)
                itemBlockModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_block", "block/" + material + "_block");
                // Block model with a single texture on all faces
                blockModel(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_block", "block", material + "_block");
                // Blockstate points to the block model
                blockstate(futures, cachedOutput, itemModelPaths, MOD_ID, material + "_block");
            }
        }

        // Hammer
        toolModel(futures, cachedOutput, itemModelPaths, MOD_ID, "hammer");
        // Wire Cutter
        toolModel(futures, cachedOutput, itemModelPaths, MOD_ID, "wire_cutter");

        // allOf completes once all queued writes are done; if any write fails, the combined future
        // completes exceptionally, and with an empty list it is already complete.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Generates a handheld tool model so the item is held like a tool.
     * Texture path: resourceoverhaul:item/{texture}
     */
    private void toolModel(List<CompletableFuture<?>> futures, CachedOutput cachedOutput, PackOutput.PathProvider paths, String modId, String texture) {
        // Unlike material items, tool textures sit directly under item/ with no form folder:
        // hammer yields models/item/hammer.json with layer0 resourceoverhaul:item/hammer.
        JsonObject model = new JsonObject();
        // The handheld parent sets the in-hand display transforms, which is why tools use it
        // instead of item/generated.
        model.addProperty("parent", "minecraft:item/handheld");
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", modId + ":item/" + texture);
        model.add("textures", textures);

        // saveStable serializes the JSON and writes it through the cached output; the future is
        // only collected here so that run can combine it with the others.
        futures.add(
                DataProvider.saveStable(cachedOutput, model,
                        paths.file(ResourceLocation.parse(modId + ":models/item/" + texture), "json")
                )
        );
    }

    /**
     * Generates: assets/resourceoverhaul/models/item/{itemName}.json
     * Uses "generated" parent → single-layer item texture lookup.
     * Texture path: resourceoverhaul:item/{textureFolder}/{textureName}
     */
    private void itemModel(List<CompletableFuture<?>> futures, CachedOutput cachedOutput, PackOutput.PathProvider paths, String modId, String itemName, String textureFolder, String textureName) {
        // itemName decides only the file name, while textureFolder and textureName decide only the
        // texture reference. Callers can therefore name an item and its texture differently, as
        // the small and tiny dust cases do.
        JsonObject model = new JsonObject();
        model.addProperty("parent", "minecraft:item/generated");
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", modId + ":item/" + textureFolder + "/" + textureName); // Path: item/{form}/{textureName}
        model.add("textures", textures);

        futures.add(
                DataProvider.saveStable(cachedOutput, model,
                        paths.file(ResourceLocation.parse(modId + ":models/item/" + itemName), "json")
                )
        );
    }

    /**
     * Item model for a block — just parents to the block model (cube_all).
     */
    private void itemBlockModel(List<CompletableFuture<?>> futures, CachedOutput cachedOutput, PackOutput.PathProvider paths, String modId, String itemName, String parentBlockModel) {
        // The model carries no textures and only inherits from its parent. For iron, run passes
        // block/iron_block, so the parent becomes resourceoverhaul:block/iron_block, which
        // blockModel writes in the same run.
        JsonObject model = new JsonObject();
        model.addProperty("parent", modId + ":" + parentBlockModel);

        futures.add(
                DataProvider.saveStable(cachedOutput, model,
                        paths.file(ResourceLocation.parse(modId + ":models/item/" + itemName), "json")
                )
        );
    }

    /**
     * Generates: assets/resourceoverhaul/models/block/{blockName}.json
     * Uses "cube_all" parent → single texture on all 6 faces.
     * Texture path: resourceoverhaul:block/{textureFolder}/{textureName}
     */
    private void blockModel(List<CompletableFuture<?>> futures, CachedOutput cachedOutput, PackOutput.PathProvider paths, String modId, String blockName, String textureFolder, String textureName) {
        // run passes block as textureFolder and material plus _block as textureName, so for iron
        // the texture reference is resourceoverhaul:block/block/iron_block. The name is built from
        // material, not tex, so toTextureName does not affect storage blocks.
        JsonObject model = new JsonObject();
        model.addProperty("parent", "minecraft:block/cube_all");
        JsonObject textures = new JsonObject();
        // cube_all reads the single all texture and applies it to every face of the cube.
        textures.addProperty("all", modId + ":block/" + textureFolder + "/" + textureName);
        model.add("textures", textures);

        futures.add(
                DataProvider.saveStable(cachedOutput, model,
                        paths.file(ResourceLocation.parse(modId + ":models/block/" + blockName), "json")
                )
        );
    }

    /**
     * Generates: assets/resourceoverhaul/blockstates/{blockName}.json
     * Simple single-variant blockstate pointing to the block model.
     */
    private void blockstate(List<CompletableFuture<?>> futures, CachedOutput cachedOutput, PackOutput.PathProvider paths, String modId, String blockName) {
        // The file holds a single entry under variants that names the block model by the same
        // blockName that blockModel used, so the two file names must stay in step.
        JsonObject variants = new JsonObject();
        JsonObject defaultVariant = new JsonObject();
        defaultVariant.addProperty("model", modId + ":block/" + blockName);
        variants.add("", defaultVariant);
        JsonObject json = new JsonObject();
        json.add("variants", variants);

        futures.add(
                DataProvider.saveStable(cachedOutput, json,
                        paths.file(ResourceLocation.parse(modId + ":blockstates/" + blockName), "json")
                )
        );
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Convert a material ID to the texture file name baked into the assets.
     * Currently identity mapping — IDs match file names.
     */
    static String toTextureName(String material) {
        return material;
    }

    /**
     * Fixed label the data generator uses to identify this provider; it also spells out the three
     * kinds of file that run writes.
     */
    public String getName() {
        return "Resource Overhaul Materials (items, blocks, blockstates)";
    }
}
