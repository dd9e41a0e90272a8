/*
 * Hooks the mod's data providers into the data generation run. register adds gatherData as a
 * listener on the mod event bus, and gatherData then adds asset providers guarded by includeClient
 * and data providers guarded by includeServer.
 */
package com.valnoro.resourceoverhaul.datagen;

import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class DataGen {

	/**
	 * Private constructor: the class holds only static methods.
	 */
	private DataGen() {
	}

	public static void register(IEventBus modEventBus) {
		// Must be called with the mod event bus, since GatherDataEvent is fired there.
		modEventBus.addListener(DataGen::gatherData);
	}

	@SubscribeEvent
	public static void gatherData(GatherDataEvent event) {
		DataGenerator generator = event.getGenerator();

		// These providers write resource-pack assets, so they run only when the client side of
		// generation is requested.
		generator.addProvider(event.includeClient(), MaterialDataProvider::new);
		generator.addProvider(event.includeClient(), MineralDataProvider::new);
		generator.addProvider(event.includeClient(), MachineBlockDataProvider::new);
		generator.addProvider(event.includeClient(), GasDataProvider::new);
		generator.addProvider(event.includeClient(), ReactorItemDataProvider::new);
		generator.addProvider(event.includeClient(), MaterialLanguageProvider::new);

		generator.addProvider(event.includeServer(), MineralLootTableProvider::new);
		// Built directly rather than by constructor reference because it also needs the lookup
		// provider and existing file helper from the event.
		generator.addProvider(event.includeServer(),
				new ModBlockTagProvider(generator.getPackOutput(), event.getLookupProvider(), event.getExistingFileHelper()));
		generator.addProvider(event.includeServer(), ResourceTagDataProvider::new);
		generator.addProvider(event.includeServer(), MineralWorldGenProvider::new);
		// The lambda captures the event's lookup provider so the recipe provider can resolve
		// registry entries.
		generator.addProvider(event.includeServer(), output -> new MaterialRecipeProvider(output, event.getLookupProvider()));
	}
}
