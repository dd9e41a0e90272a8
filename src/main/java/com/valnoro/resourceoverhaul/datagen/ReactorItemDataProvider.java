/*
 * Writes one item-model JSON into the resource pack for each id in ITEMS. Each model uses the
 * item/generated parent with a single layer0 texture at resourceoverhaul:item/<id>. run collects
 * one saveStable future per model and returns a future that completes when all of them are
 * written.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Generates the flat item-model JSON for the reactor part items.
 *
 * Item models written here go in the resource pack and point at
 * textures under item/<name>.
 */
public class ReactorItemDataProvider implements DataProvider {
    /**
     * Each id becomes both the model's file name and its texture path, so an entry must equal the
     * item's registry path for the model to apply to that item.
     */
    private static final String[] ITEMS = {
        "fuse", "iridium_fuse", "flux_stabilized_fuse",
        "basic_heat_vent", "advanced_heat_vent", "industrial_heat_vent",
        "overclocked_heat_vent", "heat_vent_booster", "heat_dissipator",
        "graphite_control_rod",
    };

    private final PackOutput output;

    public ReactorItemDataProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // With an empty kind, the path models/item/<id> gives the full location of each model
        // within the resource pack.
        PackOutput.PathProvider assets = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "");
        List<CompletableFuture<?>> futures = new ArrayList<>();
        final String modId = "resourceoverhaul";

        for (String id : ITEMS) {
            JsonObject model = new JsonObject();
            // item/generated renders the layer0 texture as a flat sprite.
            model.addProperty("parent", "minecraft:item/generated");
            JsonObject textures = new JsonObject();
            textures.addProperty("layer0", modId + ":item/" + id);
            model.add("textures", textures);

            futures.add(DataProvider.saveStable(cache, model,
                assets.file(ResourceLocation.parse(modId + ":models/item/" + id), "json")));
        }

        // Completes once every model write has finished.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Resource Overhaul Reactor Items (item models)";
    }
}
