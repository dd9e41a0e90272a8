/*
 * Writes one item model JSON per gas canister into the resource pack. Two fixed canister ids are
 * written first, then one model for each entry in ModGases.ALL that has a canister. Each save
 * returns a future, and run finishes when all of them have completed.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.fluid.ModGases;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates item models for the gas canisters: the base {@code minecraft:item/generated} model
 * plus a {@code layer0} texture ({@code models/item/<gas>_canister.json}).
 */
public class GasDataProvider implements DataProvider {

	private final PackOutput output;

	public GasDataProvider(PackOutput output) {
		this.output = output;
	}

	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		// An empty kind means each file path must carry its own folder, so models/item/<id> with
		// extension json lands at assets/resourceoverhaul/models/item/<id>.json.
		PackOutput.PathProvider assets = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "");
		List<CompletableFuture<?>> futures = new ArrayList<>();
		String modId = "resourceoverhaul";

		// These two models are written whatever ModGases.ALL contains.
		for (String id : new String[]{"empty_canister", "uranium_hexafluoride_canister"}) {
			futures.add(DataProvider.saveStable(cache, buildModel(modId + ":item/" + id),
					assets.file(ResourceLocation.parse(modId + ":models/item/" + id), "json")));
		}
		for (var gas : ModGases.ALL) {
			// Gases with no canister item get no model.
			if (gas.canister() == null) {
				continue;
			}
			// A gas named foo yields foo_canister, whose texture is
			// resourceoverhaul:item/foo_canister.
			String id = gas.name() + "_canister";
			futures.add(DataProvider.saveStable(cache, buildModel(modId + ":item/" + id),
					assets.file(ResourceLocation.parse(modId + ":models/item/" + id), "json")));
		}
		// Completes only once every queued write is done; if any write fails, the combined future
		// fails too.
		return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
	}

	@Override
	public String getName() {
		return "Resource Overhaul Gas Canisters (item models)";
	}

	/**
	 * For resourceoverhaul:item/empty_canister this gives parent minecraft:item/generated with a
	 * textures object whose layer0 is that id.
	 */
	private static JsonObject buildModel(String textureId) {
		JsonObject model = new JsonObject();
		model.addProperty("parent", "minecraft:item/generated");
		JsonObject textures = new JsonObject();
		textures.addProperty("layer0", textureId);
		model.add("textures", textures);
		return model;
	}
}
