/*
 * Generates the mod's crafting, smelting and blasting recipes at data-generation time from the
 * material and mineral registries and from fixed tables. buildRecipes hands the one shared
 * RecipeOutput to one builder per family. Each builder checks, entry by entry, which forms exist
 * and writes the recipes that apply through small helpers. Most ingredients are "c"-namespace item
 * tags built by cTag, so any item in the tag is accepted. Results are concrete items, and id
 * places every recipe id in the mod's namespace. Dust lookups go through dust, which throws when
 * nothing matches; that exception leaves buildRecipes unless the caller catches it, and only the
 * depletion chain does.
 */
package com.valnoro.resourceoverhaul.datagen;

import com.valnoro.resourceoverhaul.MaterialsList;
import com.valnoro.resourceoverhaul.MineralYieldTable;
import com.valnoro.resourceoverhaul.ModMaterials;
import com.valnoro.resourceoverhaul.ModMinerals;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.block.ModMachineBlocks;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Extends the vanilla RecipeProvider, whose has(...) helper builds the inventory criteria passed
 * to every unlockedBy call below.
 */
public class MaterialRecipeProvider extends RecipeProvider {

    /**
     * Passes the pack output and the pending registry lookup straight to RecipeProvider. This
     * class keeps no fields of its own, so each builder reads only static registries and tables.
     */
    public MaterialRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * All seven builders write into the same output, so recipe paths must not repeat across them.
     * A dust lookup that throws inside buildAlloyRecipes stops the fuel rod, machine block and
     * canister builders from running.
     */
    @Override
    protected void buildRecipes(RecipeOutput output) {
        buildToolRecipes(output);
        buildMaterialRecipes(output);
        buildMineralRecipes(output);
        buildAlloyRecipes(output);
        buildFuelRodRecipes(output);
        buildMachineBlockRecipes(output);
        buildCanisterRecipes(output);
    }

    // -----------------------------------------------------------------------
    // Materials
    // -----------------------------------------------------------------------

    /**
     * Conversion and shaping recipes for every material set, depending on which forms it has.
     */
    private void buildMaterialRecipes(RecipeOutput output) {
        // Each set is handled on its own. Every recipe below is guarded by the forms on both of
        // its sides, so a set that lacks a form just gets fewer recipes instead of a failure.
        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
            String name = set.name;

            // Ingot, nugget, dust and storage-block presence come from MaterialsList. The finer
            // forms are read from whether the set's own field is non-null.
            boolean hasIngot      = MaterialsList.hasForm(name, MaterialsList.Form.INGOT);
            boolean hasNugget     = MaterialsList.hasForm(name, MaterialsList.Form.NUGGET);
            boolean hasDust       = MaterialsList.hasForm(name, MaterialsList.Form.DUST);
            boolean hasSmallDust  = set.smallDust != null;
            boolean hasTinyDust   = set.tinyDust != null;
            boolean hasPlate      = set.plate != null;
            boolean hasCurvedPlate = set.curvedPlate != null;
            boolean hasDensePlate = set.densePlate != null;
            boolean hasLargePlate = set.largePlate != null;
            boolean hasFoil       = set.foil != null;
            boolean hasGear       = set.gear != null;
            boolean hasBolt       = set.bolt != null;
            boolean hasRod        = set.rod != null;
            boolean hasWire       = set.wire != null;
            boolean hasFineWire   = set.fineWire != null;
            boolean hasCoil       = set.coil != null;
            boolean hasBlock      = MaterialsList.hasForm(name, MaterialsList.Form.STORAGE_BLOCK);

            // Tags stay null for absent forms, and every use below sits inside a guard that
            // requires that form, so none of these nulls reaches a builder. Names take the
            // c:<form>/<material> shape; a set named tin gives c:ingots/tin.
            TagKey<Item> ingotTag = hasIngot ? cTag("ingots/" + name) : null;
            TagKey<Item> nuggetTag = hasNugget ? cTag("nuggets/" + name) : null;
            TagKey<Item> dustTagKey = hasDust ? cTag("dusts/" + name) : null;
            TagKey<Item> smallDustTag = hasSmallDust ? cTag("small_dusts/" + name) : null;
            TagKey<Item> tinyDustTag = hasTinyDust ? cTag("tiny_dusts/" + name) : null;
            TagKey<Item> plateTag = hasPlate ? cTag("plates/" + name) : null;
            TagKey<Item> rodTag = hasRod ? cTag("rods/" + name) : null;
            TagKey<Item> wireTag = hasWire ? cTag("wires/" + name) : null;

            // Each item is fetched from ModMaterials only when MaterialsList reports the form, and
            // like the tags each is used only under the matching guard.
            ItemLike ingot = hasIngot ? ModMaterials.getIngotItem(name) : null;
            ItemLike nugget = hasNugget ? ModMaterials.getNuggetItem(name) : null;
            ItemLike dust = hasDust ? ModMaterials.getDustItem(name) : null;
            ItemLike block = hasBlock ? ModMaterials.getStorageBlockItem(name) : null;

            // ingot ↔ nugget (tag-based)
            if (hasIngot && hasNugget) {
                // Nine items from the nugget tag make one ingot, and one tagged ingot splits back
                // into nine nuggets, so the pair round-trips. For a set named tin the ids are
                // resourceoverhaul:tin_ingot_from_nuggets and tin_nugget_from_ingot.
                shaped3x3Tag(output, nuggetTag, ingot, 1, id(name + "_ingot_from_nuggets"));
                shapelessTagToMany(output, ingotTag, nugget, 9, id(name + "_nugget_from_ingot"));
            }

            // ingot ↔ storage block
            if (hasIngot && hasBlock) {
                // Packing accepts anything in the ingot tag, but unpacking takes only this set's
                // own block item, not a storage-block tag.
                shaped3x3Tag(output, ingotTag, block, 1, id(name + "_block"));
                shapelessOneToMany(output, block, ingot, 9, id(name + "_ingot_from_block"));
            }

            // dust ↔ storage block (materials without ingots)
            if (!hasIngot && hasDust && hasBlock) {
                // Used only when the material has no ingot form, so a dust-only material still
                // gets a block. Unlike the ingot branch, unpacking here accepts anything in
                // c:storage_blocks/<name> and yields nine dust.
                shaped3x3Tag(output, dustTagKey, block, 1, id(name + "_block_from_dust"));
                shapelessTagToMany(output, cTag("storage_blocks/" + name), dust, 9, id(name + "_dust_from_block"));
            }

            // dust → ingot (smelting / blasting)
            if (hasDust && hasIngot) {
                // One tag ingredient feeds both furnace types. The blast furnace takes 100 ticks
                // against 200 for smelting, and neither gives experience.
                Ingredient dustIngredient = Ingredient.of(dustTagKey);
                cookingIngredient(output, dustIngredient, dustTagKey, ingot, 0.0f, 200, true, id(name + "_ingot_from_smelting_dust"));
                cookingIngredient(output, dustIngredient, dustTagKey, ingot, 0.0f, 100, false, id(name + "_ingot_from_blasting_dust"));
            }

            // small_dust ↔ dust
            if (hasDust && hasSmallDust) {
                // Nine small dusts make one dust, and one dust splits into nine small dusts. The
                // tiny-dust pair below repeats the 9:1 step one size down, so one dust equals 81
                // tiny dusts.
                shaped3x3Tag(output, smallDustTag, dust, 1, id(name + "_dust_from_small_dust"));
                shapelessTagToMany(output, dustTagKey, set.smallDust.get(), 9, id(name + "_small_dust_from_dust"));
            }

            // tiny_dust ↔ small_dust
            if (hasSmallDust && hasTinyDust) {
                shaped3x3Tag(output, tinyDustTag, set.smallDust.get(), 1, id(name + "_small_dust_from_tiny_dust"));
                shapelessTagToMany(output, smallDustTag, set.tinyDust.get(), 9, id(name + "_tiny_dust_from_small_dust"));
            }

            // ingot → plate (flattening)
            if (hasIngot && hasPlate) {
                // Two ingots side by side, with the hammer above the left one, make one plate.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.plate.get(), 1)
                        .pattern("H ")
                        .pattern("II")
                        .define('H', ResourceOverhaul.HAMMER.get())
                        .define('I', ingotTag)
                        .unlockedBy("has_ingot", has(ingotTag))
                        .save(output, id(name + "_plate"));
            }

            // ingot → rod
            if (hasIngot && hasRod) {
                // The hammer sits at the top right, with one ingot below it on the left and one
                // below that on the right; two ingots make one rod.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.rod.get(), 1)
                        .pattern(" H")
                        .pattern("I ")
                        .pattern(" I")
                        .define('H', ResourceOverhaul.HAMMER.get())
                        .define('I', ingotTag)
                        .unlockedBy("has_ingot", has(ingotTag))
                        .save(output, id(name + "_rod"));
            }

            // hammer ingot -> dust
            if (hasDust && hasIngot) {
                // Hammer plus one ingot gives one dust, the crafting-grid reverse of the
                // dust-to-ingot furnace recipes above.
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, dust, 1)
                        .requires(ResourceOverhaul.HAMMER.get())
                        .requires(ingotTag)
                        .unlockedBy("has_ingot", has(ingotTag))
                        .save(output, id(name + "_dust_from_hammer_ingot"));
            }

            // plate -> curved plate
            if (hasPlate && hasCurvedPlate) {
                // Three plates in a V give one curved plate. The canister recipe at the end asks
                // for c:curved_plates/steel by tag.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.curvedPlate.get(), 1)
                        .pattern("P P")
                        .pattern(" P ")
                        .define('P', plateTag)
                        .unlockedBy("has_plate", has(plateTag))
                        .save(output, id(name + "_curved_plate"));
            }

            // plate -> dense plate (box/perimeter)
            if (hasPlate && hasDensePlate) {
                // Eight plates around an empty centre give one dense plate. Lead's dense plate
                // item is the extra input of the nuclear alloy recipe.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.densePlate.get(), 1)
                        .pattern("PPP")
                        .pattern("P P")
                        .pattern("PPP")
                        .define('P', plateTag)
                        .unlockedBy("has_plate", has(plateTag))
                        .save(output, id(name + "_dense_plate"));
            }

            // plate -> large plate (2x2)
            if (hasPlate && hasLargePlate) {
                // Four plates in a square give one large plate.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.largePlate.get(), 1)
                        .pattern("PP")
                        .pattern("PP")
                        .define('P', plateTag)
                        .unlockedBy("has_plate", has(plateTag))
                        .save(output, id(name + "_large_plate"));
            }

            // plate -> foil (one row)
            if (hasPlate && hasFoil) {
                // Three plates in a single row give one foil.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.foil.get(), 1)
                        .pattern("PPP")
                        .define('P', plateTag)
                        .unlockedBy("has_plate", has(plateTag))
                        .save(output, id(name + "_foil"));
            }

            // plate -> gear
            if (hasPlate && hasGear) {
                // Four plates in a diamond give one gear. The casing recipes ask for steel and
                // several alloy gears by tag.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.gear.get(), 1)
                        .pattern(" P ")
                        .pattern("P P")
                        .pattern(" P ")
                        .define('P', plateTag)
                        .unlockedBy("has_plate", has(plateTag))
                        .save(output, id(name + "_gear"));
            }

            // nugget -> bolt
            if (hasNugget && hasBolt) {
                // Four nuggets in a zig-zag give two bolts, so each bolt costs two nuggets. The
                // machine hulls ask for copper, steel, stainless steel, titanium and iridium bolts
                // by tag.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.bolt.get(), 2)
                        .pattern(" N ")
                        .pattern(" NN")
                        .pattern("N  ")
                        .define('N', nuggetTag)
                        .unlockedBy("has_nugget", has(nuggetTag))
                        .save(output, id(name + "_bolt"));
            }

            // rod -> wire
            if (hasRod && hasWire) {
                // The wire cutter plus one rod gives two wires. Fine wire below repeats this from
                // wire, so one rod yields four fine wires.
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, set.wire.get(), 2)
                        .requires(ResourceOverhaul.WIRE_CUTTER.get())
                        .requires(rodTag)
                        .unlockedBy("has_rod", has(rodTag))
                        .save(output, id(name + "_wire"));
            }

            // wire -> fine wire
            if (hasWire && hasFineWire) {
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, set.fineWire.get(), 2)
                        .requires(ResourceOverhaul.WIRE_CUTTER.get())
                        .requires(wireTag)
                        .unlockedBy("has_wire", has(wireTag))
                        .save(output, id(name + "_fine_wire_from_wire"));
            }

            // wire -> coil
            if (hasWire && hasCoil) {
                // Four wires in a diamond give one coil, which is two rods' worth of wire.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.coil.get(), 1)
                        .pattern(" W ")
                        .pattern("W W")
                        .pattern(" W ")
                        .define('W', wireTag)
                        .unlockedBy("has_wire", has(wireTag))
                        .save(output, id(name + "_coil"));
            }
        }
    }

    /**
     * Raw material block ↔ raw material, plus smelting/blasting raw mineral → ingot.
     */
    private void buildMineralRecipes(RecipeOutput output) {
        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            // Gem minerals and minerals without a raw item get nothing here, not even the hammer
            // recipe at the end of the loop.
            if (set.isGem || set.rawItem == null) continue;
            String mineral = set.name;

            // raw_material ↔ raw material block
            if (set.rawOreStorageBlockItem != null) {
                // Nine raw items make one raw block, and a block splits back into nine. Both
                // directions use the set's own items rather than tags, giving ids
                // raw_<mineral>_block and raw_<mineral>_from_block.
                shaped3x3(output, set.rawItem.get(), set.rawOreStorageBlockItem.get(), 1, id("raw_" + mineral + "_block"));
                shapelessOneToMany(output, set.rawOreStorageBlockItem.get(), set.rawItem.get(), 9, id("raw_" + mineral + "_from_block"));
            }

            // smelt/blast raw mineral → terminal material's ingot, small dust or dust
            String primaryMaterialId = MineralYieldTable.get(mineral).primaryMaterialId();
            // A mineral listed in RADIOACTIVE_DUST_SOURCE is redirected to the material named
            // there. Every other mineral cooks toward its primary material from MineralYieldTable.
            String terminalId = ModMinerals.RADIOACTIVE_DUST_SOURCE.getOrDefault(mineral, primaryMaterialId);
            // This continue, and the ones below it, also skip the hammer raw-to-dust recipe at the
            // bottom of the loop, because that recipe comes after them.
            if (!MaterialsList.MATERIALS.contains(terminalId)) continue;

            ModMaterials.MaterialSet mat = findMaterial(terminalId);
            if (mat == null) continue;

            ItemLike ingot = ModMaterials.getIngotItem(terminalId);
            boolean isRadioactive = ModMinerals.RADIOACTIVE_DUST_SOURCE.containsKey(mineral);
            ItemLike result;
            String outputLabel;

            // The first match wins. The result is the ingot if the terminal material has one; else
            // its small dust, but only for a radioactive mineral; else its full dust; otherwise
            // there is no cooking recipe. So a radioactive mineral whose target has no ingot but
            // has small dust cooks into small dust, labelled small_<target>_dust.
            if (ingot != null) {
                result = ingot;
                outputLabel = terminalId + "_ingot";
            } else if (isRadioactive && mat.smallDust != null) {
                result = mat.smallDust.get();
                outputLabel = "small_" + terminalId + "_dust";
            } else if (mat.dust != null) {
                result = mat.dust.get();
                outputLabel = terminalId + "_dust";
            } else {
                continue;
            }

            // Cooking accepts anything tagged c:raw_materials/<mineral>, not only this set's raw
            // item. Both recipes give 0.7 experience, and blasting takes half the smelting time.
            // For mineral m with ingot target t, the ids are t_ingot_from_smelting_raw_m and
            // t_ingot_from_blasting_raw_m.
            TagKey<Item> rawTag = cTag("raw_materials/" + mineral);
            Ingredient rawIngredient = Ingredient.of(rawTag);
            cookingIngredient(output, rawIngredient, rawTag, result, 0.7f, 200, true,
                    id(outputLabel + "_from_smelting_raw_" + mineral));
            cookingIngredient(output, rawIngredient, rawTag, result, 0.7f, 100, false,
                    id(outputLabel + "_from_blasting_raw_" + mineral));
            
            // hammer raw -> dust
            if (set.dust != null) {
                // Uses the mineral's own dust, not the terminal material's. Hammer plus one raw
                // item gives two dust, while the ingot hammer recipe gives one.
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, set.dust.get(), 2)
                        .requires(ResourceOverhaul.HAMMER.get())
                        .requires(rawTag)
                        .unlockedBy("has_raw", has(rawTag))
                        .save(output, id(mineral + "_dust_from_hammer_raw_" + mineral));
            }
        }
    }

    /**
     * All shapeless dust-combination recipes.
     */
    private void buildAlloyRecipes(RecipeOutput output) {
        // Each call gives the result dust name and count, then ingredient/count pairs. A String
        // means anything in c:dusts/<name>; an item means that exact item. Brass takes 3 copper
        // dust and 1 zinc dust for 4 brass dust, with id brass_alloy, and unlocks on holding
        // copper dust. Counts in every call here add up to at most nine, the size of the crafting
        // grid.
        recipe(output, "brass", 4, "copper", 3, "zinc", 1);
        recipe(output, "bronze", 4, "copper", 3, "tin", 1);
        recipe(output, "constantan", 2, "copper", 1, "nickel", 1);
        recipe(output, "cupronickel", 4, "copper", 3, "nickel", 1);
        recipe(output, "electrum", 2, "gold", 1, "silver", 1);
        recipe(output, "invar", 1, "iron", 2, "nickel", 1);
        recipe(output, "rose_gold", 2, "copper", 1, "gold", 1);
        recipe(output, "steel", 1, "coal", 1, "iron", 1);

        recipe(output, "refined_obsidian", 2, "diamond", 1, Items.OBSIDIAN, 2, Items.GLOWSTONE_DUST, 3);
        recipe(output, "redstone_alloy", 2, "redstone", 3, "tin", 1, "silicon", 1);

        recipe(output, "enderium", 2, "diamond", 1, "lead", 3, Items.ENDER_PEARL, 2);
        recipe(output, "lumium", 4, "silver", 1, "tin", 3, Items.GLOWSTONE_DUST, 2);
        recipe(output, "signalum", 1, "silver", 1, "copper", 3, "redstone", 4);

        // Several of these take other alloys' dusts as inputs, such as stainless steel in kanthal
        // and titanium alloy. Each result name goes through dust and must resolve, but inputs
        // after the first one are used only as tags and are not looked up.
        recipe(output, "blastproof_alloy", 1, "titanium", 1, "tungsten", 1, "stainless_steel", 1);
        recipe(output, "frostproof_alloy", 2, "aluminum", 4, Items.BLUE_ICE, 1);
        recipe(output, "heatproof_alloy", 2, "invar", 4, Items.FIRE_CHARGE, 1);
        recipe(output, "kanthal", 3, "chromium", 1, "stainless_steel", 1, "aluminum", 1);
        recipe(output, "stainless_steel", 4, "iron", 4, "chromium", 2, "nickel", 2, "manganese", 1);
        recipe(output, "titanium_alloy", 4, "titanium", 4, "aluminum", 1, "stainless_steel", 1);
        recipe(output, "vanadium_alloy", 4, "vanadium", 4, "stainless_steel", 2, "tungsten", 1);
        recipe(output, "superconductor", 4, "iridium", 1, "copper", 3, "yttrium", 3, "neodymium", 2);
        recipe(output, "manyullyn", 4, Items.NETHERITE_SCRAP, 1, "cobalt", 3);

        recipe(output, "silicon", 2, "quartz", 2, "carbon", 1);
        recipe(output, "hepatizon", 2, "copper", 2, "cobalt", 1, Items.OBSIDIAN, 1);

        recipe(output, "abyssal", 2, "ancient", 2, "netherite", 1, Items.ECHO_SHARD, 1);
        recipe(output, "dragonsteel", 2, "cinnabar", 1, "ancient", 2, "enderium", 1);
        recipe(output, "twinite", 2, Items.BLAZE_ROD, 1, "tin", 2, Items.OBSIDIAN, 1);
        recipe(output, "shellite", 2, "lead", 1, Items.SHULKER_SHELL, 2, "nickel", 1);
        recipe(output, "soul_infused", 2, "iron", 1, "soul_sand", 2, "copper", 1);
        recipe(output, "stellarium", 4, Items.NETHER_STAR, 1, "netherite", 4, Items.CLAY_BALL, 4);
        recipe(output, "melodium", 1, Items.CHORUS_FRUIT, 2, Items.AMETHYST_SHARD, 2, "gold", 1);
        recipe(output, "prismalium", 2, Items.PRISMARINE_SHARD, 3, Items.PRISMARINE_CRYSTALS, 1, "nickel", 2);

        // These chain alloy into alloy. Elyndrite needs comerald, elinvonze and mithrydium, and
        // manyedrite then needs elyndrite, manyerium and manronium steel, so the deepest dusts are
        // several crafting steps away from raw metals.
        recipe(output, "fayronium", 2, "hepatizon", 2, "lumium", 2, "iron", 2);
        recipe(output, "comerald", 2, "constantan", 4, "diamond", 2, "emerald", 2);
        recipe(output, "mithrydium", 4, "platinum", 2, "mithril", 4, "iridium", 2);
        recipe(output, "elinvonze", 2, "electrum", 2, "bronze", 2, "invar", 2);
        recipe(output, "elyndrite", 2, "comerald", 2, "elinvonze", 2, "mithrydium", 2);
        recipe(output, "manyerium", 1, "signalum", 2, "enderium", 2, "manyullyn", 2);
        recipe(output, "manronium_steel", 1, "stainless_steel", 2, "manyerium", 2, "fayronium", 2);
        recipe(output, "manyedrite", 4, "elyndrite", 4, "manyerium", 4, "manronium_steel", 1);

        // Nuclear alloy needs a lead dense plate
        ModMaterials.MaterialSet lead = findMaterial("lead");
        // Written out by hand so it can be skipped when lead has no dense-plate form; otherwise
        // densePlate.get() would be called on null. One of each input gives one nuclear alloy
        // dust, and the id keeps recipe's <name>_alloy shape.
        if (lead != null && lead.densePlate != null) {
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, dust("nuclear_alloy"), 1)
                    .requires(cTag("dusts/blastproof_alloy"))
                    .requires(lead.densePlate.get())
                    .requires(cTag("dusts/heatproof_alloy"))
                    .unlockedBy("has_blastproof_alloy_dust", has(cTag("dusts/blastproof_alloy")))
                    .save(output, id("nuclear_alloy_alloy"));
        }

        // Smelting
        smelt(output, dust("coal"), dust("carbon"), 0f, 200, "carbon_dust_from_smelting_coal_dust");
        // Both are furnace-only recipes with no blasting variant and no experience. The ancient
        // dust made from the dragon head is an input of abyssal and dragonsteel.
        smelt(output, Items.DRAGON_HEAD, dust("ancient"), 0f, 200, "ancient_dust_from_smelting_dragon_head");
    }

    // -----------------------------------------------------------------------
    // Fuel rods
    // -----------------------------------------------------------------------

    private void buildFuelRodRecipes(RecipeOutput output) {
        // Three stages follow the fuel's life: enriched dusts first, then pellets assembled into
        // rods, then spent rods reprocessed into the next material's dust.
        buildEnrichmentRecipes(output);
        buildFuelRodAssemblyRecipes(output);
        buildDepletionChainRecipes(output);
    }

    private void buildEnrichmentRecipes(RecipeOutput output) {
        TagKey<Item> u235Dust = cTag("dusts/uranium_235");
        TagKey<Item> u238Dust = cTag("dusts/uranium_238");

        // Nine U-238 ingots give one natural uranium pellet directly. The recipe is skipped when
        // ne_uranium has no pellet form.
        ModMaterials.MaterialSet neUranium = findMaterial("ne_uranium");
        if (neUranium != null && neUranium.pellet != null) {
            shaped3x3Tag(output, cTag("ingots/uranium_238"), neUranium.pellet.get(), 1, id("ne_uranium_pellet_from_u238"));
        }

        // Low enrichment mixes 8 U-238 dust with 1 U-235 dust, and high enrichment reverses the
        // ratio. The mox pair does the same with U-235 and plutonium, each filling all nine grid
        // slots for one dust.
        enrichDust(output, "le_uranium", u238Dust, 8, u235Dust, 1, id("le_uranium_dust_enriched"));
        enrichDust(output, "he_uranium", u235Dust, 8, u238Dust, 1, id("he_uranium_dust_enriched"));

        TagKey<Item> puDust = cTag("dusts/plutonium");
        enrichDust(output, "le_mox", u235Dust, 8, puDust, 1, id("le_mox_dust_enriched"));
        enrichDust(output, "he_mox", puDust, 8, u235Dust, 1, id("he_mox_dust_enriched"));
    }

    /**
     * The target dust is resolved by name through dust, so an unknown target throws. The recipe
     * unlocks on the major input's tag.
     */
    private void enrichDust(RecipeOutput output, String target, TagKey<Item> majorTag, int majorCount, TagKey<Item> minorTag, int minorCount, ResourceLocation recipeId) {
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, dust(target), 1)
                .requires(Ingredient.of(majorTag), majorCount)
                .requires(Ingredient.of(minorTag), minorCount)
                .unlockedBy("has_input", has(majorTag))
                .save(output, recipeId);
    }

    private void buildFuelRodAssemblyRecipes(RecipeOutput output) {
        TagKey<Item> leadRodTag = cTag("rods/lead");

        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
            // Only materials marked as fuel-rod materials reach the tiers below. Each tier is made
            // only when both it and the tier it consumes exist, so a missing form ends the chain
            // at that point.
            if (!MaterialsList.isFuelRodMaterial(set.name)) continue;
            String name = set.name;

            if (set.pellet != null && MaterialsList.hasForm(name, MaterialsList.Form.INGOT)) {
                TagKey<Item> ingotTag = cTag("ingots/" + name);
                // Six tagged ingots in two rows give one pellet.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.pellet.get(), 1)
                        .pattern("III")
                        .pattern("III")
                        .define('I', ingotTag)
                        .unlockedBy("has_ingot", has(ingotTag))
                        .save(output, id(name + "_pellet_from_ingot"));
            }

            if (set.fuelRod != null && set.pellet != null) {
                // Three pellets in the middle column, flanked by six lead rods, give one fuel rod.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.fuelRod.get(), 1)
                        .pattern("LPL")
                        .pattern("LPL")
                        .pattern("LPL")
                        .define('L', leadRodTag)
                        .define('P', set.pellet.get())
                        .unlockedBy("has_pellet", has(set.pellet.get()))
                        .save(output, id(name + "_fuel_rod_from_pellet"));
            }

            if (set.fuelRodDouble != null && set.fuelRod != null) {
                // Two rods stacked with a lead rod between them give a double. Below, two doubles
                // beside two lead rods give a quad, so a quad holds four rods, or twelve pellets.
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.fuelRodDouble.get(), 1)
                        .pattern("R")
                        .pattern("L")
                        .pattern("R")
                        .define('R', set.fuelRod.get())
                        .define('L', leadRodTag)
                        .unlockedBy("has_fuel_rod", has(set.fuelRod.get()))
                        .save(output, id(name + "_fuel_rod_double_from_rods"));
            }

            if (set.fuelRodQuad != null && set.fuelRodDouble != null) {
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, set.fuelRodQuad.get(), 1)
                        .pattern("DL")
                        .pattern("DL")
                        .define('D', set.fuelRodDouble.get())
                        .define('L', leadRodTag)
                        .unlockedBy("has_fuel_rod_double", has(set.fuelRodDouble.get()))
                        .save(output, id(name + "_fuel_rod_quad_from_doubles"));
            }
        }
    }

    private void buildDepletionChainRecipes(RecipeOutput output) {
        // Each entry maps a fuel material to the material whose dust its spent rod yields. Entries
        // whose source material has no depleted-rod form are skipped.
        for (Map.Entry<String, String> entry : MaterialsList.DEPLETION_YIELDS.entrySet()) {
            String from = entry.getKey();
            String to   = entry.getValue();

            ModMaterials.MaterialSet fromSet = findMaterial(from);
            if (fromSet == null || fromSet.fuelRodDepleted == null) continue;

            ItemLike nextDust;
            // dust throws IllegalStateException when neither registry has a dust for the target.
            // Only here is that caught, and it drops just this one chain step.
            try {
                nextDust = dust(to);
            } catch (IllegalStateException e) {
                // No dust exists for the target material; skip this chain step.
                continue;
            }

            // One depleted rod gives one dust with 1.0 experience: 400 ticks in a furnace or 200
            // in a blast furnace, twice the raw-mineral times.
            cooking(output, fromSet.fuelRodDepleted.get(), nextDust, 1.0f, 400, true,
                    id(from + "_depleted_reprocess_smelt"));
            cooking(output, fromSet.fuelRodDepleted.get(), nextDust, 1.0f, 200, false,
                    id(from + "_depleted_reprocess_blast"));
        }
    }

    // -----------------------------------------------------------------------
    // Machine blocks
    // -----------------------------------------------------------------------

    private void buildMachineBlockRecipes(RecipeOutput output) {
        // The tiers form a chain. Each hull wraps its own tier's casing, and each higher casing
        // wraps the hull below it, so a quantum hull contains every earlier casing and hull. The
        // steel casing starts the chain from plates and a gear.
        machineCasingBase(output, "steel_machine_casing",
                ModMachineBlocks.STEEL_MACHINE_CASING_ITEM.get(),
                cTag("plates/steel"), cTag("gears/steel"));
        machineHull(output, "basic_machine_hull",
                ModMachineBlocks.BASIC_MACHINE_HULL_ITEM.get(),
                cTag("coils/iron"), cTag("bolts/copper"),
                ModMachineBlocks.STEEL_MACHINE_CASING_ITEM.get());
        machineCasingUpgrade(output, "advanced_machine_casing",
                ModMachineBlocks.ADVANCED_MACHINE_CASING_ITEM.get(),
                cTag("plates/aluminum"),
                ModMachineBlocks.BASIC_MACHINE_HULL_ITEM.get());
        machineHull(output, "advanced_machine_hull",
                ModMachineBlocks.ADVANCED_MACHINE_HULL_ITEM.get(),
                cTag("coils/copper"), cTag("bolts/steel"),
                ModMachineBlocks.ADVANCED_MACHINE_CASING_ITEM.get());
        machineCasingUpgrade(output, "turbo_machine_casing",
                ModMachineBlocks.TURBO_MACHINE_CASING_ITEM.get(),
                cTag("plates/stainless_steel"),
                ModMachineBlocks.ADVANCED_MACHINE_HULL_ITEM.get());
        machineHull(output, "turbo_machine_hull",
                ModMachineBlocks.TURBO_MACHINE_HULL_ITEM.get(),
                cTag("coils/aluminum"), cTag("bolts/stainless_steel"),
                ModMachineBlocks.TURBO_MACHINE_CASING_ITEM.get());
        // The highly advanced casing uses its own shape instead of machineCasingUpgrade: titanium
        // plates at the corners and chromium plates at the edges, around a turbo hull.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                ModMachineBlocks.HIGHLY_ADVANCED_MACHINE_CASING_ITEM.get(), 1)
                .pattern("TCT")
                .pattern("CHC")
                .pattern("TCT")
                .define('T', cTag("plates/titanium"))
                .define('C', cTag("plates/chromium"))
                .define('H', ModMachineBlocks.TURBO_MACHINE_HULL_ITEM.get())
                .unlockedBy("has_turbo_hull", has(ModMachineBlocks.TURBO_MACHINE_HULL_ITEM.get()))
                .save(output, id("highly_advanced_machine_casing"));
        machineHull(output, "highly_advanced_machine_hull",
                ModMachineBlocks.HIGHLY_ADVANCED_MACHINE_HULL_ITEM.get(),
                cTag("coils/stainless_steel"), cTag("bolts/titanium"),
                ModMachineBlocks.HIGHLY_ADVANCED_MACHINE_CASING_ITEM.get());
        machineCasingUpgrade(output, "quantum_machine_casing",
                ModMachineBlocks.QUANTUM_MACHINE_CASING_ITEM.get(),
                cTag("plates/iridium"),
                ModMachineBlocks.HIGHLY_ADVANCED_MACHINE_HULL_ITEM.get());
        machineHull(output, "quantum_machine_hull",
                ModMachineBlocks.QUANTUM_MACHINE_HULL_ITEM.get(),
                cTag("coils/titanium"), cTag("bolts/iridium"),
                ModMachineBlocks.QUANTUM_MACHINE_CASING_ITEM.get());

        // These four casings share the plate-and-gear shape but sit outside the tier chain.
        machineCasingBase(output, "nuclear_alloy_casing",
                ModMachineBlocks.NUCLEAR_ALLOY_CASING_ITEM.get(),
                cTag("plates/nuclear_alloy"), cTag("gears/nuclear_alloy"));
        machineCasingBase(output, "blastproof_casing",
                ModMachineBlocks.BLASTPROOF_CASING_ITEM.get(),
                cTag("plates/blastproof_alloy"), cTag("gears/blastproof_alloy"));
        machineCasingBase(output, "frostproof_casing",
                ModMachineBlocks.FROSTPROOF_CASING_ITEM.get(),
                cTag("plates/frostproof_alloy"), cTag("gears/frostproof_alloy"));
        machineCasingBase(output, "heatproof_casing",
                ModMachineBlocks.HEATPROOF_CASING_ITEM.get(),
                cTag("plates/heatproof_alloy"), cTag("gears/heatproof_alloy"));

        // Four nuclear alloy plates around one gear give the reactor casing. Each reactor part
        // after it is built around one reactor casing and unlocks when the player holds one.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_CASING_ITEM.get(), 1)
                .pattern(" P ")
                .pattern("PGP")
                .pattern(" P ")
                .define('P', cTag("plates/nuclear_alloy"))
                .define('G', cTag("gears/nuclear_alloy"))
                .unlockedBy("has_nuclear_alloy_plate", has(cTag("plates/nuclear_alloy")))
                .save(output, id("reactor_casing"));

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_POWER_TAP_ITEM.get(), 1)
                .pattern(" R ")
                .pattern("RCR")
                .pattern(" R ")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('R', Items.REDSTONE)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("reactor_power_tap"));

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_ACCESS_PORT_ITEM.get(), 1)
                .pattern(" P ")
                .pattern("RCR")
                .pattern(" H ")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('R', Items.REDSTONE)
                .define('P', Items.PISTON)
                .define('H', Items.HOPPER)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("reactor_access_port"));

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_CONTROL_ROD_ITEM.get(), 1)
                .pattern(" G ")
                .pattern("RCR")
                .pattern(" D ")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('R', Items.REDSTONE)
                .define('G', ResourceOverhaul.GRAPHITE_CONTROL_ROD.get())
                .define('D', Items.GLOWSTONE_DUST)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("reactor_control_rod"));

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.NUCLEAR_REACTOR_ITEM.get(), 1)
                .pattern("GRG")
                .pattern("DCD")
                .pattern("GRG")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('D', Items.DIAMOND)
                .define('R', Items.REDSTONE)
                .define('G', Items.GLASS)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("nuclear_reactor"));

        // Uranium-238 rods are asked for by tag here. This recipe is separate from the fuel rods
        // made in buildFuelRodAssemblyRecipes.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_FUEL_ROD_ITEM.get(), 1)
                .pattern(" R ")
                .pattern("UCU")
                .pattern(" R ")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('U', cTag("rods/uranium_238"))
                .define('R', Items.REDSTONE)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("reactor_fuel_rod"));

        // Vanilla gives the water bucket an empty bucket as its crafting remainder, so each cooler
        // hands back two empty buckets.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.REACTOR_COOLER_ITEM.get(), 1)
                .pattern(" R ")
                .pattern("WCW")
                .pattern(" R ")
                .define('C', ResourceOverhaul.REACTOR_CASING_ITEM.get())
                .define('W', Items.WATER_BUCKET)
                .define('R', Items.REDSTONE)
                .unlockedBy("has_reactor_casing", has(ResourceOverhaul.REACTOR_CASING_ITEM.get()))
                .save(output, id("reactor_cooler"));
    }

    /**
     * Eight plates around one gear give one casing, unlocked by the plate tag.
     */
    private void machineCasingBase(RecipeOutput output, String idPath, ItemLike result,
                                   TagKey<Item> plateTag, TagKey<Item> gearTag) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, result, 1)
                .pattern("PPP")
                .pattern("PGP")
                .pattern("PPP")
                .define('P', plateTag)
                .define('G', gearTag)
                .unlockedBy("has_plate", has(plateTag))
                .save(output, id(idPath));
    }

    /**
     * Eight plates around the previous tier's hull give the next casing. Unlocking waits for that
     * hull, so each tier appears in the recipe book only after the one below it.
     */
    private void machineCasingUpgrade(RecipeOutput output, String idPath, ItemLike result,
                                      TagKey<Item> plateTag, ItemLike previousHull) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, result, 1)
                .pattern("PPP")
                .pattern("PHP")
                .pattern("PPP")
                .define('P', plateTag)
                .define('H', previousHull)
                .unlockedBy("has_hull", has(previousHull))
                .save(output, id(idPath));
    }

    /**
     * Four bolts at the corners, four coils at the edges and the tier's casing in the centre give
     * one hull.
     */
    private void machineHull(RecipeOutput output, String idPath, ItemLike result,
                             TagKey<Item> coilTag, TagKey<Item> boltTag, ItemLike casing) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, result, 1)
                .pattern("BCB")
                .pattern("CSC")
                .pattern("BCB")
                .define('B', boltTag)
                .define('C', coilTag)
                .define('S', casing)
                .unlockedBy("has_casing", has(casing))
                .save(output, id(idPath));
    }

    // -----------------------------------------------------------------------
    // Tools
    // -----------------------------------------------------------------------

    private void buildToolRecipes(RecipeOutput output) {
        // Two iron ingots and two sticks make the hammer. The plate, rod and both hammer-to-dust
        // recipes require it.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ResourceOverhaul.HAMMER.get(), 1)
                .pattern(" I ")
                .pattern(" SI")
                .pattern("S  ")
                .define('I', Items.IRON_INGOT)
                .define('S', Items.STICK)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output, id("hammer"));

        // One iron ingot over two sticks makes the wire cutter, which the wire and fine-wire
        // recipes require.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ResourceOverhaul.WIRE_CUTTER.get(), 1)
                .pattern(" I ")
                .pattern("S S")
                .define('I', Items.IRON_INGOT)
                .define('S', Items.STICK)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output, id("wire_cutter"));
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    private void shaped3x3Tag(RecipeOutput output, TagKey<Item> inputTag,
                               ItemLike result, int resultCount, ResourceLocation id) {
        // Nine of anything in the tag give resultCount results, with unlocking tied to the same
        // tag. Every tag-based 9:1 packing recipe here goes through this helper.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, result, resultCount)
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', inputTag)
                .unlockedBy("has_input", has(inputTag))
                .save(output, id);
    }

    private void shapelessTagToMany(RecipeOutput output, TagKey<Item> inputTag,
                                    ItemLike result, int resultCount, ResourceLocation id) {
        // One tagged item gives resultCount results; this is the unpacking half of the tag-based
        // 9:1 pairs.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, result, resultCount)
                .requires(inputTag)
                .unlockedBy("has_input", has(inputTag))
                .save(output, id);
    }

    private void cookingIngredient(RecipeOutput output, Ingredient input, TagKey<Item> unlockTag,
                                   ItemLike result, float xp, int time, boolean smelting,
                                   ResourceLocation id) {
        // The flag picks furnace or blast furnace. The unlock criterion takes the tag separately
        // from the ingredient, so callers pass both, here always built from the same tag.
        SimpleCookingRecipeBuilder builder = smelting
                ? SimpleCookingRecipeBuilder.smelting(input, RecipeCategory.MISC, result, xp, time)
                : SimpleCookingRecipeBuilder.blasting(input, RecipeCategory.MISC, result, xp, time);
        builder.unlockedBy("has_input", has(unlockTag))
                .save(output, id);
    }

    /**
     * Creates only a tag key; cTag("plates/steel") names c:plates/steel. Which items carry that
     * tag is not decided here.
     */
    private static TagKey<Item> cTag(String path) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    private void shaped3x3(RecipeOutput output, ItemLike input, ItemLike result,
                            int resultCount, ResourceLocation id) {
        // Item-based twin of shaped3x3Tag, used for raw mineral blocks so that only the set's own
        // raw item counts.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, result, resultCount)
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', input)
                .unlockedBy("has_input", has(input))
                .save(output, id);
    }

    private void shapelessOneToMany(RecipeOutput output, ItemLike input, ItemLike result,
                                     int resultCount, ResourceLocation id) {
        // Item-based unpacking, used for storage blocks and raw blocks.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, result, resultCount)
                .requires(input)
                .unlockedBy("has_input", has(input))
                .save(output, id);
    }

    private void cooking(RecipeOutput output, ItemLike input, ItemLike result,
                         float xp, int time, boolean smelting, ResourceLocation id) {
        // Item-based twin of cookingIngredient, used for depleted fuel rods.
        SimpleCookingRecipeBuilder builder = smelting
                ? SimpleCookingRecipeBuilder.smelting(Ingredient.of(input), RecipeCategory.MISC, result, xp, time)
                : SimpleCookingRecipeBuilder.blasting(Ingredient.of(input), RecipeCategory.MISC, result, xp, time);
        builder.unlockedBy("has_input", has(input))
                .save(output, id);
    }

    /**
     * inputs must alternate a String or ItemLike with an Integer count. An odd length throws
     * ArrayIndexOutOfBoundsException at inputs[i + 1], and a non-Integer count makes the cast
     * throw ClassCastException.
     */
    private void recipe(RecipeOutput output, String resultName, int resultCount, Object... inputs) {
        ItemLike result = dust(resultName);
        ShapelessRecipeBuilder builder = ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, result, resultCount);
        ItemLike unlockTrigger = null;
        for (int i = 0; i < inputs.length; i += 2) {
            Object key = inputs[i];
            int count = (int) inputs[i + 1];
            if (key instanceof String matName) {
                builder.requires(Ingredient.of(cTag("dusts/" + matName)), count);
                // Only the first input, dust or item, sets the unlock trigger. For a String it
                // resolves the real dust item, so that first dust must exist even though the
                // ingredient itself is just a tag.
                if (unlockTrigger == null) unlockTrigger = dust(matName);
            } else if (key instanceof ItemLike il) {
                builder.requires(il, count);
                if (unlockTrigger == null) unlockTrigger = il;
            } else {
                throw new IllegalArgumentException("Unexpected recipe input type for " + resultName + ": " + key);
            }
        }
        // Reached only with an empty inputs array, since any pair sets the trigger.
        if (unlockTrigger == null) throw new IllegalStateException("Recipe " + resultName + " has no inputs");
        builder.unlockedBy("has_input", has(unlockTrigger))
                .save(output, id(resultName + "_alloy"));
    }

    /**
     * Furnace only, with no blasting twin; used for the two fixed conversions in
     * buildAlloyRecipes.
     */
    private void smelt(RecipeOutput output, ItemLike input, ItemLike result, float xp, int time, String idPath) {
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(input), RecipeCategory.MISC, result, xp, time)
                .unlockedBy("has_input", has(input))
                .save(output, id(idPath));
    }

    /**
     * Resolves a dust item by material/mineral name.
     * Checks the material sets first; falls back to process-ore minerals.
     */
    private static ItemLike dust(String name) {
        // ModMaterials is checked first, so a name known to both registries resolves to the
        // material's dust. The mineral scan then returns the first set with that exact name and a
        // dust.
        ItemLike fromMaterials = ModMaterials.getDustItem(name);
        if (fromMaterials != null) return fromMaterials;
        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            if (set.name.equals(name) && set.dust != null) return set.dust.get();
        }
        throw new IllegalStateException("No dust found for: " + name + " (not in MaterialsList or process-ore mineral)");
    }

    /** Finds a MaterialSet by name, or null if not found. */
    private static ModMaterials.MaterialSet findMaterial(String name) {
        // A linear scan that returns the first exact name match. Callers treat null as a missing
        // material and skip the recipe.
        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
            if (set.name.equals(name)) return set;
        }
        return null;
    }

    // -----------------------------------------------------------------------
    // Canisters
    // -----------------------------------------------------------------------

    private void buildCanisterRecipes(RecipeOutput output) {
        // Three steel curved plates in one column give four empty canisters.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ResourceOverhaul.EMPTY_CANISTER.get(), 4)
                .pattern(" X ")
                .pattern(" X ")
                .pattern(" X ")
                .define('X', cTag("curved_plates/steel"))
                .unlockedBy("has_steel_curved_plate", has(cTag("curved_plates/steel")))
                .save(output, id("empty_canister"));
    }

    /**
     * Every recipe id lands in the resourceoverhaul namespace. The vanilla RecipeProvider throws
     * on a duplicate id, so new recipes need paths that no other call here produces.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("resourceoverhaul", path);
    }
}
