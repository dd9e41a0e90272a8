/*
 * Builds every English translation entry the mod needs into one in-memory JSON object and saves it
 * as the mod's en_us language file when data generation runs. The run method adds fixed keys for
 * tabs, tools, reactor parts, casings and fluids. It then adds generated keys from ModGases.ALL,
 * from each MaterialsList material and the forms it has, and from each MineralsList mineral.
 * Config screen keys come last, then the single save call. Generated display text comes from
 * ResourceLabels.displayName. The mineral entries also depend on whether Mekanism is loaded when
 * generation runs, so the output can differ between environments.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.google.gson.JsonObject;
import com.valnoro.resourceoverhaul.MaterialsList;
import com.valnoro.resourceoverhaul.MineralsList;
import com.valnoro.resourceoverhaul.fluid.ModGases;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Writes assets/resourceoverhaul/lang/en_us.json with translations for the mod's items, blocks,
 * fluids, {@link MaterialsList} forms, {@link MineralsList} entries and config screen entries.
 */
public class MaterialLanguageProvider implements DataProvider {
    /**
     * Pack output root, used only at the end of run to resolve where the language file goes.
     */
    private final PackOutput output;

    /**
     * Only stores the output; nothing is built or written until the generator calls run.
     */
    public MaterialLanguageProvider(PackOutput output) {
        this.output = output;
    }

    /**
     * Builds the whole translation map first and touches the file system only in the final
     * saveStable call, whose future is returned to the generator.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Minecraft forms translation keys such as item.<namespace>.<path> from registry ids. This
        // literal therefore has to equal the namespace the entries are registered under. It is
        // also the namespace of the output ResourceLocation.
        String modId = "resourceoverhaul";
        // JsonObject.addProperty replaces the value of a key that is already present. If two
        // sections below produce the same key, the text added later is the one saved.
        JsonObject lang = new JsonObject();

        // Creative tabs.
        lang.addProperty("itemGroup." + modId, "Resource Overhaul Materials");
        // Tab keys add a suffix after the namespace, except the first, which is
        // itemGroup.resourceoverhaul with no suffix.
        lang.addProperty("itemGroup." + modId + ".blocks", "Resource Overhaul Blocks");
        lang.addProperty("itemGroup." + modId + ".items", "Resource Overhaul Items");
       lang.addProperty("itemGroup." + modId + ".alloys", "Resource Overhaul Alloys");
        lang.addProperty("itemGroup." + modId + ".radioactive", "Resource Overhaul Radioactive");
        lang.addProperty("itemGroup." + modId + ".gases", "Resource Overhaul Gases");

        // Tools and reactor components.
        lang.addProperty("item." + modId + ".hammer", "Hammer");
        lang.addProperty("item." + modId + ".wire_cutter", "Wire Cutter");
        lang.addProperty("item." + modId + ".empty_canister", "Empty Canister");

        // Reactor component items are listed by hand here; none of them come from the data-driven
        // lists further down.
        lang.addProperty("item." + modId + ".fuse", "Fuse");
        lang.addProperty("item." + modId + ".iridium_fuse", "Iridium Fuse");
        lang.addProperty("item." + modId + ".flux_stabilized_fuse", "Flux-Stabilized Fuse");
        lang.addProperty("item." + modId + ".basic_heat_vent", "Basic Heat Vent");
       lang.addProperty("item." + modId + ".advanced_heat_vent", "Advanced Heat Vent");
        lang.addProperty("item." + modId + ".industrial_heat_vent", "Industrial Heat Vent");
        lang.addProperty("item." + modId + ".overclocked_heat_vent", "Overclocked Heat Vent");
        lang.addProperty("item." + modId + ".heat_vent_booster", "Heat Vent Booster");
        lang.addProperty("item." + modId + ".heat_dissipator", "Heat Dissipator");
        lang.addProperty("item." + modId + ".small_coolant_cell", "Small Coolant Cell");
        lang.addProperty("item." + modId + ".medium_coolant_cell", "Medium Coolant Cell");
        lang.addProperty("item." + modId + ".large_coolant_cell", "Large Coolant Cell");
        lang.addProperty("item." + modId + ".small_cryofluid_coolant_cell", "Small Cryofluid Coolant Cell");
        lang.addProperty("item." + modId + ".medium_cryofluid_coolant_cell", "Medium Cryofluid Coolant Cell");
        lang.addProperty("item." + modId + ".large_cryofluid_coolant_cell", "Large Cryofluid Coolant Cell");
        lang.addProperty("item." + modId + ".graphite_control_rod", "Graphite Control Rod");


        // Blocks and their containers.
        lang.addProperty("block." + modId + ".permafrost_ice", "Permafrost Ice");

        lang.addProperty("block." + modId + ".nuclear_reactor", "Nuclear Reactor");
        // Block and container keys are separate namespaces of keys. The reactor is named once for
        // its block and once under container for its menu title. The access port below is handled
        // the same way.
        lang.addProperty("container." + modId + ".nuclear_reactor", "Nuclear Reactor");
        lang.addProperty("block." + modId + ".reactor_casing", "Reactor Casing");
        lang.addProperty("block." + modId + ".reactor_fuel_rod", "Reactor Fuel Rod");
        lang.addProperty("block." + modId + ".reactor_cooler", "Reactor Cooler");
        lang.addProperty("block." + modId + ".reactor_control_rod", "Reactor Control Rod");
        lang.addProperty("block." + modId + ".reactor_access_port", "Reactor Access Port");
        lang.addProperty("block." + modId + ".reactor_power_tap", "Reactor Power Tap");
        lang.addProperty("container." + modId + ".reactor_access_port", "Reactor Access Port");

        lang.addProperty("item." + modId + ".hazmat_helmet", "Hazmat Helmet");
        lang.addProperty("item." + modId + ".hazmat_chestplate", "Hazmat Chestplate");
        lang.addProperty("item." + modId + ".hazmat_leggings", "Hazmat Leggings");
       lang.addProperty("item." + modId + ".hazmat_boots", "Hazmat Boots");

        lang.addProperty("item." + modId + ".containment_box", "Containment Box");
        // The containment box is an item, yet it also gets a container key, which gives its menu a
        // title.
        lang.addProperty("container." + modId + ".containment_box", "Containment Box");


        lang.addProperty("item." + modId + ".geiger_counter", "Geiger Counter");

        // Machine casings and hulls.
        lang.addProperty("block." + modId + ".steel_machine_casing", "Steel Machine Casing");
        lang.addProperty("block." + modId + ".advanced_machine_casing", "Advanced Machine Casing");
        lang.addProperty("block." + modId + ".turbo_machine_casing", "Turbo Machine Casing");
        lang.addProperty("block." + modId + ".nuclear_alloy_casing", "Nuclear Alloy Casing");
        lang.addProperty("block." + modId + ".highly_advanced_machine_casing", "Highly Advanced Machine Casing");
        lang.addProperty("block." + modId + ".quantum_machine_casing", "Quantum Machine Casing");
        lang.addProperty("block." + modId + ".blastproof_casing", "Blastproof Casing");
        lang.addProperty("block." + modId + ".frostproof_casing", "Frostproof Casing");
        lang.addProperty("block." + modId + ".heatproof_casing", "Heatproof Casing");
        lang.addProperty("block." + modId + ".basic_machine_hull", "Basic Machine Hull");
        lang.addProperty("block." + modId + ".advanced_machine_hull", "Advanced Machine Hull");
        lang.addProperty("block." + modId + ".turbo_machine_hull", "Turbo Machine Hull");
        lang.addProperty("block." + modId + ".highly_advanced_machine_hull", "Highly Advanced Machine Hull");
        lang.addProperty("block." + modId + ".quantum_machine_hull", "Quantum Machine Hull");
        // If ModGases.ALL has an entry named uranium_hexafluoride with a non-null canister, the
        // loop below writes this same key. Its text then replaces this one.
        lang.addProperty("item." + modId + ".uranium_hexafluoride_canister", "Uranium Hexafluoride Canister");

        // Gas canisters.
        for (ModGases.GasEntry gas : ModGases.ALL) {
            // Gases whose canister() is null get no key. For a gas named steam with a canister,
            // the key is item.resourceoverhaul.steam_canister and the text is displayName("steam")
            // followed by " Canister".
            if (gas.canister() == null) {
                continue;
            }
            String displayName = com.valnoro.resourceoverhaul.ResourceLabels.displayName(gas.name());
            lang.addProperty("item." + modId + "." + gas.name() + "_canister", displayName + " Canister");
        }

        // These fluid_type keys are fixed lines and do not depend on ModGases.ALL. Adding a gas
        // there names only its canister, not its fluid type.
        lang.addProperty("fluid_type." + modId + ".oxygen", "Oxygen");
        lang.addProperty("fluid_type." + modId + ".hydrogen", "Hydrogen");
        lang.addProperty("fluid_type." + modId + ".helium", "Helium");
        lang.addProperty("fluid_type." + modId + ".nitrogen", "Nitrogen");
       lang.addProperty("fluid_type." + modId + ".chlorine", "Chlorine");
        lang.addProperty("fluid_type." + modId + ".hydrogen_fluoride", "Hydrogen Fluoride");
        lang.addProperty("fluid_type." + modId + ".sulfuric_acid", "Sulfuric Acid");
        lang.addProperty("fluid_type." + modId + ".sulfur_dioxide", "Sulfur Dioxide");
        lang.addProperty("fluid_type." + modId + ".sulfur_trioxide", "Sulfur Trioxide");
       lang.addProperty("fluid_type." + modId + ".carbon_dioxide", "Carbon Dioxide");
        lang.addProperty("fluid_type." + modId + ".steam", "Steam");
        lang.addProperty("fluid_type." + modId + ".cryofluid", "Cryofluid");
        lang.addProperty("fluid_type." + modId + ".deuterium", "Deuterium");
        lang.addProperty("fluid_type." + modId + ".tritium", "Tritium");
        lang.addProperty("fluid_type." + modId + ".uranium_hexafluoride", "Uranium Hexafluoride");
        // Jade plugin config entry.
        lang.addProperty("config.jade.plugin_resourceoverhaul.mineral_ore", "Mineral Ore (Material + Tier)");
        // Data-driven materials from MaterialsList.
        for (String type : MaterialsList.MATERIALS) {
            // The display name is computed once per material and reused by every form check below.
            String cap = com.valnoro.resourceoverhaul.ResourceLabels.displayName(type);
            // Each form is tested on its own, so a material gets exactly the keys for the forms
            // hasForm reports. The storage block uses the block. prefix and a <type>_block path
            // with the text "Block of <name>"; the others are items.
            if (MaterialsList.hasForm(type, MaterialsList.Form.STORAGE_BLOCK)) {
                lang.addProperty("block." + modId + "." + type + "_block", "Block of " + cap);
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.BOLT)) {
                lang.addProperty("item." + modId + "." + type + "_bolt", cap + " Bolt");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.COIL)) {
                lang.addProperty("item." + modId + "." + type + "_coil", cap + " Coil");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.CURVED_PLATE)) {
                lang.addProperty("item." + modId + "." + type + "_curved_plate", cap + " Curved Plate");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.DENSE_PLATE)) {
                // Key and text put the word in different places. For type tin, the key is
                // item.resourceoverhaul.tin_dense_plate and the text is "Dense " + cap + " Plate".
                // Fine wire, hot ingot and large plate follow the same pattern.
                lang.addProperty("item." + modId + "." + type + "_dense_plate", "Dense " + cap + " Plate");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.DUST)) {
                lang.addProperty("item." + modId + "." + type + "_dust", cap + " Dust");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.FINE_WIRE)) {
                lang.addProperty("item." + modId + "." + type + "_fine_wire", "Fine " + cap + " Wire");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.FOIL)) {
                lang.addProperty("item." + modId + "." + type + "_foil", cap + " Foil");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.GEAR)) {
                lang.addProperty("item." + modId + "." + type + "_gear", cap + " Gear");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.INGOT)) {
                lang.addProperty("item." + modId + "." + type + "_ingot", cap + " Ingot");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.HOT_INGOT)) {
                lang.addProperty("item." + modId + "." + type + "_hot_ingot", "Hot " + cap + " Ingot");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.LARGE_PLATE)) {
                lang.addProperty("item." + modId + "." + type + "_large_plate", "Large " + cap + " Plate");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.NUGGET)) {
                lang.addProperty("item." + modId + "." + type + "_nugget", cap + " Nugget");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.PLATE)) {
                lang.addProperty("item." + modId + "." + type + "_plate", cap + " Plate");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.ROD)) {
                lang.addProperty("item." + modId + "." + type + "_rod", cap + " Rod");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.SMALL_DUST)) {
                // Small and tiny dust put the size before the material in the key, as in
                // item.resourceoverhaul.small_tin_dust. Every other form appends a suffix after
                // the material.
                lang.addProperty("item." + modId + ".small_" + type + "_dust", "Small " + cap + " Dust");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.TINY_DUST)) {
                lang.addProperty("item." + modId + ".tiny_" + type + "_dust", "Tiny " + cap + " Dust");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.WIRE)) {
                lang.addProperty("item." + modId + "." + type + "_wire", cap + " Wire");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.PELLET)) {
                lang.addProperty("item." + modId + "." + type + "_pellet", cap + " Pellet");
            }
            // Nuclear fuel rods.
            if (MaterialsList.hasForm(type, MaterialsList.Form.FUEL_ROD)) {
                lang.addProperty("item." + modId + "." + type + "_fuel_rod", cap + " Fuel Rod");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.FUEL_ROD_DOUBLE)) {
                // Double, quad and depleted rods keep the _fuel_rod stem and add a suffix, while
                // the text puts the adjective first.
                lang.addProperty("item." + modId + "." + type + "_fuel_rod_double", "Double " + cap + " Fuel Rod");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.FUEL_ROD_QUAD)) {
                lang.addProperty("item." + modId + "." + type + "_fuel_rod_quad", "Quad " + cap + " Fuel Rod");
            }
            if (MaterialsList.hasForm(type, MaterialsList.Form.FUEL_ROD_DEPLETED)) {
                lang.addProperty("item." + modId + "." + type + "_fuel_rod_depleted", "Depleted " + cap + " Fuel Rod");
            }
        }

        for (String mineral : MineralsList.MINERALS) {
            // This loop runs after the materials loop. Any key it shares with that loop ends up
            // with the text written here.
            String cap = com.valnoro.resourceoverhaul.ResourceLabels.displayName(mineral);

            // Every mineral has an ore block. Gem minerals only name their own gem item instead of
            // the raw_/crushed_/purified_ chain.
            lang.addProperty("block." + modId + "." + mineral + "_ore", cap + " Ore");
            // Gem minerals get only the ore block and possibly their drop item. The continue below
            // skips the raw, Mekanism and crushed entries.
            if (MineralsList.isGemMineral(mineral)) {
                // A gem mineral with no GEM_DROPS entry yields null and gets no drop item key.
                String dropId = MineralsList.GEM_DROPS.get(mineral);
                // Only drops in this mod's namespace get a key here. A drop id in another
                // namespace is skipped because its translation key would not start with
                // item.resourceoverhaul.
                if (dropId != null && dropId.startsWith(modId + ":")) {
                    // Strips the namespace and colon, so resourceoverhaul:ruby becomes the path
                    // ruby and the key item.resourceoverhaul.ruby.
                    String itemPath = dropId.substring((modId + ":").length());
                    // Paths that ModMinerals.isMaterialItemId accepts get no entry from this
                    // branch. Only the remaining ones are named from their own path.
                    if (!com.valnoro.resourceoverhaul.ModMinerals.isMaterialItemId(itemPath)) {
                        lang.addProperty("item." + modId + "." + itemPath, com.valnoro.resourceoverhaul.ResourceLabels.displayName(itemPath));
                    }
                }

                continue;
            }

            // Every non-gem mineral always gets a raw storage block and a raw item, whatever
            // Mekanism or the direct-ore setting say.
            lang.addProperty("block." + modId + ".raw_" + mineral + "_block", "Block of Raw " + cap);
            lang.addProperty("item." + modId + ".raw_" + mineral, "Raw " + cap);

            // With Mekanism loaded, name the clump/crystal/shard/dirty dust items and the dirty/clean
            // slurry chemicals; otherwise the slurries are named as items.
            if (net.neoforged.fml.ModList.get().isLoaded("mekanism")) {
                // The Mekanism check runs in the data generation process. The keys written
                // therefore reflect the mods present at generation time, not at game time.
                lang.addProperty("item." + modId + "." + mineral + "_clump", cap + " Clump");
                lang.addProperty("item." + modId + "." + mineral + "_crystal", cap + " Crystal");
                lang.addProperty("item." + modId + "." + mineral + "_shard", cap + " Shard");
                lang.addProperty("item." + modId + ".dirty_" + mineral + "_dust", "Dirty " + cap + " Dust");
                // Slurries use chemical. keys with no suffix under Mekanism. The else branch uses
                // item. keys ending in _slurry, so the two branches never write the same keys.
                lang.addProperty("chemical." + modId + ".dirty_" + mineral, "Dirty " + cap + " Slurry");
                lang.addProperty("chemical." + modId + ".clean_" + mineral, "Clean " + cap + " Slurry");
            } else {
                lang.addProperty("item." + modId + ".dirty_" + mineral + "_slurry", "Dirty " + cap + " Slurry");
                lang.addProperty("item." + modId + ".clean_" + mineral + "_slurry", "Clean " + cap + " Slurry");
            }

            // Direct ores skip the crushed and purified stages. They also skip the dust tiers
            // nested inside this check.
            if (!com.valnoro.resourceoverhaul.ModMinerals.isDirectOre(mineral)) {
                lang.addProperty("item." + modId + ".crushed_" + mineral + "_ore", "Crushed " + cap + " Ore");
                lang.addProperty("item." + modId + ".purified_" + mineral + "_ore", "Purified " + cap + " Ore");
                
                // Minerals that don't use the material dust chain get their own dust tiers named here.
                if (!com.valnoro.resourceoverhaul.ModMinerals.usesMaterialDustChain(mineral)) {
                    // These dust keys have the same shape as the materials loop's dust, small and
                    // tiny dust keys. A name in both lists therefore shares them, and this later
                    // text wins.
                    lang.addProperty("item." + modId + "." + mineral + "_dust", cap + " Dust");
                    lang.addProperty("item." + modId + ".small_" + mineral + "_dust", "Small " + cap + " Dust");
                    lang.addProperty("item." + modId + ".tiny_" + mineral + "_dust", "Tiny " + cap + " Dust");
                }
            }
        }

        // NeoForge config screen entries.
        lang.addProperty("resourceoverhaul.configuration.title", "Resource Overhaul Configs");
        lang.addProperty("resourceoverhaul.configuration.section.resourceoverhaul.common.toml", "Resource Overhaul Configs");
        lang.addProperty("resourceoverhaul.configuration.section.resourceoverhaul.common.toml.title", "Resource Overhaul Configs");
        // Each config entry key is the mod id, then configuration, then the entry's name.
        lang.addProperty("resourceoverhaul.configuration.items", "Item List");
        lang.addProperty("resourceoverhaul.configuration.logDirtBlock", "Log Dirt Block");
        lang.addProperty("resourceoverhaul.configuration.magicNumberIntroduction", "Magic Number Text");
        lang.addProperty("resourceoverhaul.configuration.magicNumber", "Magic Number");

        // The RESOURCE_PACK target resolves under assets. The empty kind folder plus the namespace
        // and path give assets/resourceoverhaul/lang/en_us.json.
        java.nio.file.Path path = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "")
                .file(ResourceLocation.parse(modId + ":lang/en_us"), "json");
        // saveStable writes the JSON with keys in a fixed sorted order and records its hash in the
        // cache. The order in which keys were added above does not change the file.
        return DataProvider.saveStable(cache, lang, path);
    }

    /**
     * Returns the label the data generator shows for this provider.
     */
    @Override
    public String getName() {
        return "Resource Overhaul Language (en_us)";
    }
}
