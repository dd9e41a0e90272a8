/*
 * Writes a block model, a blockstate and an item model for every casing and hull name listed
 * below, 14 names and 42 files in all. Each name goes through generate, which picks a texture
 * stem, possibly renamed by TEXTURE_OVERRIDE, and chooses a three-face or single-texture model
 * depending on MULTI_FACE. The blockstate and item model both point back at the block model, so
 * the three files for a name must stay in step.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates block models, blockstates, and item models for all machine casing and hull blocks.
 */
public class MachineBlockDataProvider implements DataProvider {

	/**
	 * Names listed here need separate side, top and bottom textures; any name from CASINGS or
	 * HULLS missing here, such as blastproof_casing, gets one texture on all six faces.
	 */
	private static final Set<String> MULTI_FACE = Set.of(
			"steel_machine_casing",
			"advanced_machine_casing",
			"turbo_machine_casing",
			"highly_advanced_machine_casing",
			"quantum_machine_casing",
			"basic_machine_hull",
			"advanced_machine_hull",
			"turbo_machine_hull",
			"highly_advanced_machine_hull",
			"quantum_machine_hull"
	);

	// Blocks whose texture name differs from the block name
	private static final Map<String, String> TEXTURE_OVERRIDE = Map.of(
			"heatproof_casing", "heatproof_machine_casing"
	);

	/**
	 * Every entry must have a matching texture under block/machine, under its override name if it
	 * has one.
	 */
	private static final String[] CASINGS = {
			"steel_machine_casing",
			"advanced_machine_casing",
			"turbo_machine_casing",
			"nuclear_alloy_casing",
			"highly_advanced_machine_casing",
			"quantum_machine_casing",
			"blastproof_casing",
			"frostproof_casing",
			"heatproof_casing",
	};

	private static final String[] HULLS = {
			"basic_machine_hull",
			"advanced_machine_hull",
			"turbo_machine_hull",
			"highly_advanced_machine_hull",
			"quantum_machine_hull",
	};

	private final PackOutput output;

	public MachineBlockDataProvider(PackOutput output) {
		this.output = output;
	}

	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		PackOutput.PathProvider assets = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "");
		List<CompletableFuture<?>> futures = new ArrayList<>();
		String modId = "resourceoverhaul";

		// Each name adds three futures to the shared list, and the loop order does not affect the
		// output.
		for (String name : CASINGS) {
			generate(futures, cache, assets, modId, name);
		}
		for (String name : HULLS) {
			generate(futures, cache, assets, modId, name);
		}

		return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
	}

	private void generate(List<CompletableFuture<?>> futures, CachedOutput cache,
	                      PackOutput.PathProvider assets, String modId, String name) {
		// heatproof_casing becomes resourceoverhaul:block/machine/heatproof_machine_casing; every
		// other name keeps its own name as the stem.
		String texStem = TEXTURE_OVERRIDE.getOrDefault(name, name);
		String texBase = modId + ":block/machine/" + texStem;

		// Block model
		JsonObject blockModel = new JsonObject();
		JsonObject textures = new JsonObject();
		// For steel_machine_casing the side is .../steel_machine_casing, the top is
		// .../steel_machine_casing_top and the bottom is .../steel_machine_casing_bottom, so all
		// three textures must exist.
		if (MULTI_FACE.contains(name)) {
			blockModel.addProperty("parent", "minecraft:block/cube_bottom_top");
			textures.addProperty("side", texBase);
			textures.addProperty("top", texBase + "_top");
			textures.addProperty("bottom", texBase + "_bottom");
		} else {
			blockModel.addProperty("parent", "minecraft:block/cube_all");
			textures.addProperty("all", texBase);
		}
		blockModel.add("textures", textures);
		futures.add(DataProvider.saveStable(cache, blockModel,
				assets.file(ResourceLocation.parse(modId + ":models/block/" + name), "json")));

		// Blockstate
		JsonObject variant = new JsonObject();
		variant.addProperty("model", modId + ":block/" + name);
		JsonObject variants = new JsonObject();
		// The empty variant key matches every block state, so the block always uses this one
		// model.
		variants.add("", variant);
		JsonObject blockstate = new JsonObject();
		blockstate.add("variants", variants);
		futures.add(DataProvider.saveStable(cache, blockstate,
				assets.file(ResourceLocation.parse(modId + ":blockstates/" + name), "json")));

		// Item model
		JsonObject itemModel = new JsonObject();
		// Parenting the item on the block model makes the inventory item render as the block with
		// no textures of its own.
		itemModel.addProperty("parent", modId + ":block/" + name);
		futures.add(DataProvider.saveStable(cache, itemModel,
				assets.file(ResourceLocation.parse(modId + ":models/item/" + name), "json")));
	}

	@Override
	public String getName() {
		return "Resource Overhaul Machine Blocks (models, blockstates)";
	}
}
