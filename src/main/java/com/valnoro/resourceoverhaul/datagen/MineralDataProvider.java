/*
 * Writes item model, block model and blockstate JSON files for each mineral in
 * MineralsList.MINERALS during data generation. run picks which item models each mineral gets from
 * whether it is a gem, a direct ore or neither. It then writes an ore block's item model, block
 * model and blockstate for every mineral, plus a raw storage block for non-gems. Each helper
 * builds one JsonObject and adds its saveStable future to a shared list, which run joins with
 * allOf so the returned future finishes only once every file is saved.
 */
package com.valnoro.resourceoverhaul.datagen;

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
 * Generates item models, block models, and blockstate definitions for every {@link MineralsList}
 * entry. Texture names come from {@link MaterialDataProvider#toTextureName(String)}.
 */
public class MineralDataProvider implements DataProvider {
	private final PackOutput output;

	public MineralDataProvider(PackOutput output) {
		this.output = output;
	}

	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		// The prefix is empty because every location passed to assets.file already carries its own
		// models/item, models/block or blockstates segment.
		PackOutput.PathProvider assets = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "");
		List<CompletableFuture<?>> futures = new ArrayList<>();
		// Used both as the asset namespace and as the prefix that GEM_DROPS ids must have before a
		// gem item model is written.
		String modId = "resourceoverhaul";

		for (String mineral : MineralsList.MINERALS) {
			String oreBlockId = mineral + "_ore";

			boolean directOre = com.valnoro.resourceoverhaul.ModMinerals.isDirectOre(mineral);
			boolean isGem = MineralsList.isGemMineral(mineral);
			String tex = MaterialDataProvider.toTextureName(mineral);

			if (isGem) {
				String dropId = MineralsList.GEM_DROPS.get(mineral);
				// A null drop, or a drop in another namespace, gets no item model here; for
				// example "resourceoverhaul:x" gives itemPath "x".
				if (dropId != null && dropId.startsWith(modId + ":")) {
					String itemPath = dropId.substring((modId + ":").length());
					// Ids that isMaterialItemId accepts are skipped, so this provider writes no
					// model for them.
					if (!com.valnoro.resourceoverhaul.ModMinerals.isMaterialItemId(itemPath)) {
						itemModel(futures, cache, assets, modId, itemPath, "gem", itemPath);
					}
				}
				
			} else if (directOre) {
				// A direct ore gets only the raw item; the crushed, purified and dust stages below
				// are not written for it.
				itemModel(futures, cache, assets, modId, "raw_" + mineral, "raw", "raw_" + tex);

			} else {
				String rawItemId = "raw_" + mineral;
				itemModel(futures, cache, assets, modId, rawItemId, "raw", "raw_" + tex);
				itemModel(futures, cache, assets, modId, "crushed_" + mineral + "_ore", "crushed_ore", "crushed_" + tex + "_ore");
				itemModel(futures, cache, assets, modId, "purified_" + mineral + "_ore", "purified_ore", "purified_" + tex + "_ore");
				
				// The three dust sizes are written only when usesMaterialDustChain is false for
				// this mineral.
				if (!com.valnoro.resourceoverhaul.ModMinerals.usesMaterialDustChain(mineral)) {
					itemModel(futures, cache, assets, modId, mineral + "_dust", "dust", tex + "_dust");
					itemModel(futures, cache, assets, modId, "small_" + mineral + "_dust", "small_dust", "small_" + tex + "_dust");
					itemModel(futures, cache, assets, modId, "tiny_" + mineral + "_dust", "tiny_dust", "tiny_" + tex + "_dust");
				}
			}
			
			// Covers both direct ores and other non-gem minerals, so both get the clump-to-slurry
			// items.
			if (!isGem) {
				itemModel(futures, cache, assets, modId, mineral + "_clump", "clump", tex + "_clump");
				itemModel(futures, cache, assets, modId, mineral + "_crystal", "crystal", tex + "_crystal");
				itemModel(futures, cache, assets, modId, mineral + "_shard", "shard", tex + "_shard");
				itemModel(futures, cache, assets, modId, "dirty_" + mineral + "_dust", "dirty_dust", "dirty_" + tex + "_dust");
				itemModel(futures, cache, assets, modId, "dirty_" + mineral + "_slurry", "dirty_slurry", "dirty_" + tex + "_slurry");
				itemModel(futures, cache, assets, modId, "clean_" + mineral + "_slurry", "clean_slurry", "clean_" + tex + "_slurry");
			}

			// Ore block: item model inherits block model; block model uses cube_all.
			itemBlockModel(futures, cache, assets, modId, oreBlockId, "block/" + oreBlockId);
			// For a texture name t this points at resourceoverhaul:block/ore/t_ore.
			blockModel(futures, cache, assets, modId, oreBlockId, "ore", tex + "_ore");
			blockstate(futures, cache, assets, modId, oreBlockId);

			// Raw-material storage block for non-gem minerals. Gems have no raw block.
			if (!isGem) {
				String rawBlockId = "raw_" + mineral + "_block";
				itemBlockModel(futures, cache, assets, modId, rawBlockId, "block/" + rawBlockId);
				blockModel(futures, cache, assets, modId, rawBlockId, "raw_ore_block", "raw_" + tex + "_block");
				blockstate(futures, cache, assets, modId, rawBlockId);
			}
		}

		return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
	}

	/**
	 * Writes models/item/<itemPath>.json as a flat generated item whose layer0 texture lives under
	 * item/<textureFolder>/; for example, folder "raw" and name "raw_t" give
	 * resourceoverhaul:item/raw/raw_t.
	 */
	private void itemModel(List<CompletableFuture<?>> futures, CachedOutput cache, PackOutput.PathProvider assets,
			String modId, String itemPath, String textureFolder, String textureName) {
		JsonObject json = new JsonObject();
		json.addProperty("parent", "minecraft:item/generated");
		JsonObject textures = new JsonObject();
		textures.addProperty("layer0", modId + ":item/" + textureFolder + "/" + textureName);
		json.add("textures", textures);
		futures.add(DataProvider.saveStable(cache, json,
				assets.file(ResourceLocation.parse(modId + ":models/item/" + itemPath), "json")));
	}

	/**
	 * The item model holds only a parent, so the item is drawn with the block model of that path.
	 */
	private void itemBlockModel(List<CompletableFuture<?>> futures, CachedOutput cache, PackOutput.PathProvider assets,
			String modId, String itemPath, String parentBlockPath) {
		JsonObject json = new JsonObject();
		json.addProperty("parent", modId + ":" + parentBlockPath);
		futures.add(DataProvider.saveStable(cache, json,
				assets.file(ResourceLocation.parse(modId + ":models/item/" + itemPath), "json")));
	}

	private void blockModel(List<CompletableFuture<?>> futures, CachedOutput cache, PackOutput.PathProvider assets,
			String modId, String blockPath, String textureFolder, String textureName) {
		JsonObject json = new JsonObject();
		json.addProperty("parent", "minecraft:block/cube_all");
		JsonObject textures = new JsonObject();
		// A null or empty folder drops the folder segment, giving block/<textureName>; every call
		// in run passes a non-empty folder.
		String all = (textureFolder == null || textureFolder.isEmpty())
				? modId + ":block/" + textureName
				: modId + ":block/" + textureFolder + "/" + textureName;
		textures.addProperty("all", all);
		json.add("textures", textures);
		futures.add(DataProvider.saveStable(cache, json,
				assets.file(ResourceLocation.parse(modId + ":models/block/" + blockPath), "json")));
	}

	private void blockstate(List<CompletableFuture<?>> futures, CachedOutput cache, PackOutput.PathProvider assets,
			String modId, String blockPath) {
		JsonObject variants = new JsonObject();
		JsonObject variant = new JsonObject();
		variant.addProperty("model", modId + ":block/" + blockPath);
		// The empty-string key is the variant for a block with no state properties, so every state
		// of the block maps to one model.
		variants.add("", variant);
		JsonObject root = new JsonObject();
		root.add("variants", variants);
		futures.add(DataProvider.saveStable(cache, root,
				assets.file(ResourceLocation.parse(modId + ":blockstates/" + blockPath), "json")));
	}

	@Override
	public String getName() {
		// Label the data generator reports for this provider.
		return "Resource Overhaul Minerals (ore blocks, raw items)";
	}
}
