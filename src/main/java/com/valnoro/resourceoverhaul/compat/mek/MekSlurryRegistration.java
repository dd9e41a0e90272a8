package com.valnoro.resourceoverhaul.compat.mek;

import com.valnoro.resourceoverhaul.MineralsList;

import java.util.HashMap;
import java.util.Map;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalBuilder;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers a pair of Mekanism slurries (dirty + clean) for every non-gem mineral.
 * Gem minerals are skipped.
 */
public final class MekSlurryRegistration {

	private MekSlurryRegistration() {
	}

	private static final DeferredRegister<Chemical> CHEMICALS =
			DeferredRegister.create(MekanismAPI.CHEMICAL_REGISTRY_NAME, "resourceoverhaul");

	public record SlurryPair(
			DeferredHolder<Chemical, Chemical> dirty,
			DeferredHolder<Chemical, Chemical> clean) {
	}

	/**
	 * Keyed by mineral name.
	 */
	private static final Map<String, SlurryPair> BY_MINERAL = new HashMap<>();

	/**
	 * Registers the slurries on the given mod event bus; does nothing if they are already registered.
	 */
	public static void register(IEventBus modEventBus) {
		if (!BY_MINERAL.isEmpty()) {
			return;
		}
		for (String name : MineralsList.MINERALS) {
			if (MineralsList.isGemMineral(name)) {
				continue;
			}
			int tint = slurryTint(name);
			var dirty = CHEMICALS.register("dirty_" + name,
					() -> new Chemical(ChemicalBuilder.dirtySlurry().tint(tint)));
			var clean = CHEMICALS.register("clean_" + name,
					() -> new Chemical(ChemicalBuilder.cleanSlurry().tint(tint)));
			BY_MINERAL.put(name, new SlurryPair(dirty, clean));
		}
		CHEMICALS.register(modEventBus);
	}

	// Colour derived from the name's hash; near-black results are brightened
	private static int slurryTint(String mineralName) {
		int rgb = Math.abs(mineralName.hashCode()) & 0x00FFFFFF;
		if ((rgb & 0x00F0F0F0) == 0) {
			rgb = rgb | 0x00808080;
		}
		return 0xFF000000 | rgb;
	}
}
