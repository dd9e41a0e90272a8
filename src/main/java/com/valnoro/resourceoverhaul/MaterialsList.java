/*
 * Catalogues materials by name, with the item forms each one gets, category sets, the depletion
 * chain and the vanilla items that back some materials. Helper methods build the form sets, union
 * joins them for fuel materials, and the results go into the immutable FORMS map when the class
 * loads. The query helpers only read these collections. The tables are tied together by identical
 * string keys, and a repeated key in any Map.ofEntries or Set.of call fails class initialization.
 */
package com.valnoro.resourceoverhaul;

import static java.util.Map.entry;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Single source of truth for all materials and their form sets.
 * FORMS maps every material name to an EnumSet of the Forms it should have.
 */
public final class MaterialsList {

    /**
     * Declaration order sets EnumSet iteration order, so the set from formsFor lists forms in this
     * order, e.g. DUST before INGOT before STORAGE_BLOCK. Reordering or inserting constants
     * changes that order for every caller.
     */
    public enum Form {
        BOLT, COIL, CURVED_PLATE, DENSE_PLATE, DUST, FINE_WIRE, FOIL, GEAR,
        INGOT, HOT_INGOT, LARGE_PLATE, NUGGET, PLATE, ROD,
        SMALL_DUST, TINY_DUST, WIRE, STORAGE_BLOCK,
        // nuclear cycle:
        FUEL_ROD,
        FUEL_ROD_DOUBLE,
        FUEL_ROD_QUAD,
        /**
         * FUEL_ROD_DEPLETED is the one nuclear form left out of fuelRodFormsNoDepleted, which only
         * unbihexium uses. This matches unbihexium being the end of DEPLETION_YIELDS and never a
         * key there.
         */
        FUEL_ROD_DEPLETED,
        /**
         * PELLET is in both fuel helpers, so unbihexium still gets pellets without a depleted rod.
         */
        PELLET
    }

    // ── Form set helpers ──────────────────────────────────────────────────────

    private static EnumSet<Form> fullSetWithBlock() {
        // Holds all 18 non-nuclear forms and none of the five fuel forms. Like every helper here
        // it builds a new set on each call, so no two FORMS entries share one EnumSet instance.
        return EnumSet.of(Form.BOLT, Form.COIL, Form.CURVED_PLATE, Form.DENSE_PLATE,
            Form.DUST, Form.FINE_WIRE, Form.FOIL, Form.GEAR, Form.INGOT,
            Form.HOT_INGOT, Form.LARGE_PLATE, Form.NUGGET, Form.PLATE,
            Form.ROD, Form.SMALL_DUST, Form.TINY_DUST, Form.WIRE,
            Form.STORAGE_BLOCK);
    }

    /**
     * Only the three dust sizes with no storage block, unlike dustOre; mercury, sulfur and the
     * other dust-only materials get just these.
     */
    private static EnumSet<Form> dustOnly() {
        return EnumSet.of(Form.DUST, Form.SMALL_DUST, Form.TINY_DUST);
    }

    /**
     * Adds STORAGE_BLOCK to the three dusts; only redstone and salt use it.
     */
    private static EnumSet<Form> dustOre() {
        return EnumSet.of(Form.DUST, Form.SMALL_DUST, Form.TINY_DUST, Form.STORAGE_BLOCK);
    }

    /**
     * Seven forms. Every reactor fuel entry unions this set with a fuel helper, while uranium_235
     * and uranium_238 use it alone, so they get rods but no fuel rods.
     */
    private static EnumSet<Form> dustIngotNuggetRod() {
        return EnumSet.of(Form.DUST, Form.SMALL_DUST, Form.TINY_DUST,
            Form.INGOT, Form.NUGGET, Form.ROD, Form.STORAGE_BLOCK);
    }

    /**
     * The same as dustIngotNuggetRod minus ROD; only plutonium uses it.
     */
    private static EnumSet<Form> dustIngotNugget() {
        return EnumSet.of(Form.DUST, Form.SMALL_DUST, Form.TINY_DUST,
            Form.INGOT, Form.NUGGET, Form.STORAGE_BLOCK);
    }

    /**
     * The same five forms as dustOre plus INGOT. getVanillaIngotItem also searches VANILLA_GEMS,
     * which fits gems being filed under the INGOT form.
     */
    private static EnumSet<Form> gems() {
        // Gems: the gem itself (as INGOT) plus dusts and storage block
        return EnumSet.of(Form.INGOT, Form.DUST, Form.SMALL_DUST, Form.TINY_DUST,
            Form.STORAGE_BLOCK);
    }

    /**
     * All five nuclear forms. They share no member with dustIngotNuggetRod, so their union gives
     * 12 forms, e.g. for thorium or naquadah.
     */
    private static EnumSet<Form> fuelRodForms() {
        return EnumSet.of(Form.FUEL_ROD, Form.FUEL_ROD_DOUBLE, Form.FUEL_ROD_QUAD,
                Form.FUEL_ROD_DEPLETED, Form.PELLET);
    }

    /** Fuel-rod forms without the depleted rod. */
    private static EnumSet<Form> fuelRodFormsNoDepleted() {
        return EnumSet.of(Form.FUEL_ROD, Form.FUEL_ROD_DOUBLE, Form.FUEL_ROD_QUAD,
                Form.PELLET);
    }

    /**
     * Copies a first, so neither argument is changed. Because a is typed EnumSet, the EnumSet
     * overload of copyOf is chosen, and it accepts an empty set. Example: dustIngotNuggetRod (7)
     * plus fuelRodFormsNoDepleted (4) gives 11 forms for unbihexium.
     */
    private static EnumSet<Form> union(EnumSet<Form> a, EnumSet<Form> b) {
        EnumSet<Form> result = EnumSet.copyOf(a);
        result.addAll(b);
        return result;
    }

    // ── FORMS map ─────────────────────────────────────────────────────────────

    public static final Map<String, EnumSet<Form>> FORMS = Map.ofEntries(
        // Vanilla ingot-backed + modded metals (full form set)
        entry("iron",               fullSetWithBlock()),
        entry("copper",             fullSetWithBlock()),
        entry("gold",               fullSetWithBlock()),
        entry("netherite",          fullSetWithBlock()),
        entry("tin",                fullSetWithBlock()),
        entry("lead",               fullSetWithBlock()),
        entry("silver",             fullSetWithBlock()),
        entry("nickel",             fullSetWithBlock()),
        entry("zinc",               fullSetWithBlock()),
        entry("cobalt",             fullSetWithBlock()),
        entry("chromium",           fullSetWithBlock()),
        entry("manganese",          fullSetWithBlock()),
        entry("tungsten",           fullSetWithBlock()),
        entry("molybdenum",         fullSetWithBlock()),
        entry("antimony",           fullSetWithBlock()),
        entry("bismuth",            fullSetWithBlock()),
        entry("platinum",           fullSetWithBlock()),
        entry("osmium",             fullSetWithBlock()),
        entry("iridium",            fullSetWithBlock()),
        entry("titanium",           fullSetWithBlock()),
        entry("aluminum",           fullSetWithBlock()),
        entry("vanadium",           fullSetWithBlock()),
        entry("niobium",            fullSetWithBlock()),
        entry("tantalum",           fullSetWithBlock()),
        entry("palladium",          fullSetWithBlock()),
        entry("rhenium",            fullSetWithBlock()),
        entry("beryllium",          fullSetWithBlock()),
        entry("indium",             fullSetWithBlock()),
        entry("gallium",            fullSetWithBlock()),
        entry("silicon",            fullSetWithBlock()),
        entry("neodymium",          fullSetWithBlock()),

        // Dust-only materials
        entry("mercury",            dustOnly()),
        entry("sulfur",             dustOnly()),
        entry("lithium",            dustOnly()),
        entry("yttrium",            dustOnly()),
        entry("calcium",            dustOnly()),
        entry("polonium",           dustOnly()),
        entry("yellow_cake",        dustOnly()),
        entry("carbon",             dustOnly()),
        entry("ancient",            dustOnly()),
        entry("soul_sand",          dustOnly()),
        entry("thorium",            union(dustIngotNuggetRod(), fuelRodForms())),
        entry("uranium_235",        dustIngotNuggetRod()),
        entry("uranium_238",        dustIngotNuggetRod()),
        entry("plutonium",          dustIngotNugget()),
        // Reactor fuel: dust/ingot/nugget/rod/block plus fuel rods,
        // depleted rod and pellets.
        entry("ne_uranium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("le_uranium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("he_uranium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("le_mox",             union(dustIngotNuggetRod(), fuelRodForms())),
        entry("he_mox",             union(dustIngotNuggetRod(), fuelRodForms())),
        entry("neptunium",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("americium",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("curium",             union(dustIngotNuggetRod(), fuelRodForms())),
        entry("berkelium",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("californium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("einsteinium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("fermium",            union(dustIngotNuggetRod(), fuelRodForms())),
        entry("mendelevium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("nobelium",           union(dustIngotNuggetRod(), fuelRodForms())),
        entry("lawrencium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("rutherfordium",      union(dustIngotNuggetRod(), fuelRodForms())),
        entry("dubnium",            union(dustIngotNuggetRod(), fuelRodForms())),
        entry("seaborgium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("bohrium",            union(dustIngotNuggetRod(), fuelRodForms())),
        entry("hassium",            union(dustIngotNuggetRod(), fuelRodForms())),
        entry("meitnerium",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("darmstadtium",       union(dustIngotNuggetRod(), fuelRodForms())),
        entry("roentgenium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("copernicium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("nihonium",           union(dustIngotNuggetRod(), fuelRodForms())),
        entry("flerovium",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("moscovium",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("livermorium",        union(dustIngotNuggetRod(), fuelRodForms())),
        entry("tennessine",         union(dustIngotNuggetRod(), fuelRodForms())),
        entry("oganesson",          union(dustIngotNuggetRod(), fuelRodForms())),
        entry("unbihexium",         union(dustIngotNuggetRod(), fuelRodFormsNoDepleted())),

        // Gems and minerals
        entry("emerald",            gems()),
        entry("coal",               gems()),
        entry("lignite",            gems()),
        entry("fluorite",           gems()),
        entry("graphite",           gems()),
        entry("quartz",             gems()),
        entry("diamond",            gems()),
        entry("lapis_lazuli",       gems()),
        entry("ruby",               gems()),
        entry("sapphire",           gems()),
        entry("peridot",            gems()),

        // Dust-ore-like (dusts + storage block only)
        entry("redstone",           dustOre()),
        entry("salt",               dustOre()),

        // Alloys — full form set including storage block
        entry("bronze",             fullSetWithBlock()),
        entry("brass",              fullSetWithBlock()),
        entry("steel",              fullSetWithBlock()),
        entry("invar",              fullSetWithBlock()),
        entry("electrum",           fullSetWithBlock()),
        entry("cupronickel",        fullSetWithBlock()),
        entry("constantan",         fullSetWithBlock()),
        entry("stainless_steel",    fullSetWithBlock()),
        entry("titanium_alloy",     fullSetWithBlock()),
        entry("superconductor",     fullSetWithBlock()),
        entry("kanthal",            fullSetWithBlock()),
        entry("blastproof_alloy",   fullSetWithBlock()),
        entry("frostproof_alloy",   fullSetWithBlock()),
        entry("heatproof_alloy",    fullSetWithBlock()),
        entry("nuclear_alloy",      fullSetWithBlock()),
        entry("vanadium_alloy",     fullSetWithBlock()),
        entry("naquadah",           union(dustIngotNuggetRod(), fuelRodForms())),

        // Modded alloys
        entry("enderium",           fullSetWithBlock()),
        entry("lumium",             fullSetWithBlock()),
        entry("signalum",           fullSetWithBlock()),
        entry("refined_obsidian",   fullSetWithBlock()),
        entry("redstone_alloy",     fullSetWithBlock()),

        // Modded metals and alloys
        entry("mithril",            fullSetWithBlock()),
        entry("manyullyn",          fullSetWithBlock()),
        entry("allthemodium",       fullSetWithBlock()),
        entry("vibranium",          fullSetWithBlock()),
        entry("unobtainium",        fullSetWithBlock()),
        entry("rose_gold",          fullSetWithBlock()),
        entry("stellarium",         fullSetWithBlock()),
        entry("prismalium",         fullSetWithBlock()),
        entry("melodium",           fullSetWithBlock()),
        entry("abyssal",            fullSetWithBlock()),
        entry("dragonsteel",        fullSetWithBlock()),
        entry("twinite",            fullSetWithBlock()),
        entry("shellite",           fullSetWithBlock()),

        entry("soul_infused",       fullSetWithBlock()),
        entry("comerald",           fullSetWithBlock()),
        entry("elinvonze",          fullSetWithBlock()),
        entry("elyndrite",          fullSetWithBlock()),
        entry("fayronium",          fullSetWithBlock()),
        entry("manronium_steel",    fullSetWithBlock()),
        entry("manyedrite",         fullSetWithBlock()),
        entry("manyerium",          fullSetWithBlock()),
        entry("mithrydium",         fullSetWithBlock()),
        entry("hepatizon",          fullSetWithBlock()),

        // Crafting materials
        entry("rubber",             EnumSet.of(Form.INGOT, Form.PLATE)),
        entry("carbon_fiber",       EnumSet.of(Form.PLATE, Form.ROD)),
        entry("plastic",            EnumSet.of(Form.INGOT, Form.PLATE, Form.ROD))
    );

    // ── MATERIALS list ────────────────────────────────────────────────────────

    public static final List<String> MATERIALS = List.of(
        // Metals
        "iron", "copper", "lead", "gold", "netherite", "titanium",
        "silver", "tin", "nickel", "zinc", "cobalt", "chromium",
        "manganese", "tungsten", "molybdenum", "antimony", "bismuth",
        "mercury", "platinum", "osmium", "iridium", "aluminum",
        "vanadium", "niobium", "tantalum", "palladium", "rhenium",
        "beryllium", "indium", "gallium", "silicon", "polonium",
        "neodymium",
        // Chemical / reagent
        "sulfur", "lithium", "yttrium", "calcium",
        // Radioactive
        "uranium_235", "uranium_238", "thorium", "plutonium", "yellow_cake",
        // Reactor fuel
        "ne_uranium", "le_uranium", "he_uranium", "le_mox", "he_mox",
        "neptunium", "americium", "curium", "berkelium", "californium",
        "einsteinium", "fermium", "mendelevium", "nobelium", "lawrencium",
        "rutherfordium", "dubnium", "seaborgium", "bohrium", "hassium",
        "meitnerium", "darmstadtium", "roentgenium", "copernicium",
        "nihonium", "flerovium", "moscovium", "livermorium", "tennessine",
        "oganesson", "unbihexium",
        // Gems
        "carbon", "ancient", "soul_sand",
        "emerald", "coal", "lignite", "fluorite", "graphite", "quartz",
        "diamond", "lapis_lazuli", "ruby", "sapphire", "peridot",
        // Dust-ore-like
        "redstone", "salt",
        // Alloys
        "bronze", "brass", "steel", "invar", "electrum",
        "cupronickel", "constantan", "stainless_steel", "titanium_alloy",
        "superconductor", "kanthal", "blastproof_alloy", "frostproof_alloy",
        "heatproof_alloy", "nuclear_alloy", "vanadium_alloy", "naquadah",
        // Modded alloys
        "enderium", "lumium", "signalum", "refined_obsidian", "redstone_alloy",
        // Modded metals and alloys
        "mithril", "manyullyn", "allthemodium", "vibranium", "unobtainium",
        "rose_gold", "stellarium", "prismalium", "melodium", "abyssal",
        "dragonsteel", "twinite", "shellite",
        "soul_infused", "comerald", "elinvonze", "elyndrite",
        "fayronium", "manronium_steel", "manyedrite", "manyerium",
        "mithrydium", "hepatizon",
        // Crafting materials
        "rubber",
        "carbon_fiber", "plastic"
    );

    // ── Alloy materials ───────────────────────────────────────────────────────

    public static final Set<String> ALLOYS = Set.of(
        "bronze", "brass", "steel", "invar", "electrum",
        "cupronickel", "constantan", "enderium", "lumium", "signalum",
        "refined_obsidian", "redstone_alloy",
        "kanthal", "blastproof_alloy", "frostproof_alloy", "heatproof_alloy",
        "nuclear_alloy", "stainless_steel", "titanium_alloy", "vanadium_alloy", "superconductor",
        "mithril", "manyullyn", "rose_gold", "stellarium", "prismalium",
        "melodium", "abyssal", "dragonsteel", "twinite", "shellite",
        "soul_infused", "comerald", "elinvonze", "elyndrite",
        "fayronium", "manronium_steel", "manyedrite", "manyerium",
        "mithrydium", "hepatizon"
    );

    // ── Fuel rod materials ────────────────────────────────────────────────────

    public static final Set<String> FUELROD_MATERIALS = Set.of(
        // Nuclear cycle
        "thorium", "ne_uranium", "le_uranium", "he_uranium",
        "le_mox", "he_mox",
        "neptunium", "americium", "curium", "berkelium", "californium",
        "einsteinium", "fermium", "mendelevium", "nobelium", "lawrencium",
        "rutherfordium", "dubnium", "seaborgium", "bohrium", "hassium",
        "meitnerium", "darmstadtium", "roentgenium", "copernicium",
        "nihonium", "flerovium", "moscovium", "livermorium", "tennessine",
        "oganesson", "unbihexium",
        // Not in the depletion chain
        "naquadah");

    /**
     * Contains every FUELROD_MATERIALS name plus five materials without fuel rods: uranium_235,
     * uranium_238, plutonium, yellow_cake and polonium. So isRadioactive("plutonium") is true
     * while isFuelRodMaterial("plutonium") is false.
     */
    public static final Set<String> RADIOACTIVE_MATERIALS = Set.of(
        "uranium_235", "uranium_238", "plutonium", "yellow_cake", "polonium",
        "thorium", "ne_uranium", "le_uranium", "he_uranium",
        "le_mox", "he_mox", "neptunium", "americium", "curium",
        "berkelium", "californium", "einsteinium", "fermium", "mendelevium",
        "nobelium", "lawrencium", "rutherfordium", "dubnium", "seaborgium",
        "bohrium", "hassium", "meitnerium", "darmstadtium", "roentgenium",
        "copernicium", "nihonium", "flerovium", "moscovium", "livermorium",
        "tennessine", "oganesson", "unbihexium", "naquadah");

    /** Material yielded by a depleted rod, keyed by the rod's material. */
    public static final Map<String, String> DEPLETION_YIELDS = Map.ofEntries(
        entry("thorium", "le_uranium"),
        entry("ne_uranium", "uranium_238"),
        entry("le_uranium", "plutonium"),
        entry("he_uranium", "plutonium"),
        entry("le_mox", "neptunium"),
        entry("he_mox", "neptunium"),
        entry("neptunium", "americium"),
        entry("americium", "curium"),
        entry("curium", "berkelium"),
        entry("berkelium", "californium"),
        entry("californium", "einsteinium"),
        entry("einsteinium", "fermium"),
        entry("fermium", "mendelevium"),
        entry("mendelevium", "nobelium"),
        entry("nobelium", "lawrencium"),
        entry("lawrencium", "rutherfordium"),
        entry("rutherfordium", "dubnium"),
        entry("dubnium", "seaborgium"),
        entry("seaborgium", "bohrium"),
        entry("bohrium", "hassium"),
        entry("hassium", "meitnerium"),
        entry("meitnerium", "darmstadtium"),
        entry("darmstadtium", "roentgenium"),
        entry("roentgenium", "copernicium"),
        entry("copernicium", "nihonium"),
        entry("nihonium", "flerovium"),
        entry("flerovium", "moscovium"),
        entry("moscovium", "livermorium"),
        entry("livermorium", "tennessine"),
        entry("tennessine", "oganesson"),
        entry("oganesson", "unbihexium"));

    /**
     * The FORMS entries that carry fuel-rod forms are exactly the names in this set, and
     * FuelRodStats has a row for each. So any name this accepts has both fuel forms and stats.
     */
    public static boolean isFuelRodMaterial(String name) {
        return FUELROD_MATERIALS.contains(name);
    }

    /**
     * An exact, case-sensitive membership test, so "Thorium" gives false.
     */
    public static boolean isRadioactive(String name) {
        return RADIOACTIVE_MATERIALS.contains(name);
    }

    // ── Vanilla-backed materials ──────────────────────────────────────────────
    // Materials with a vanilla Minecraft gem/ingot backing.

    /** Vanilla ingots by material. */
    public static final Map<String, Item> VANILLA_INGOTS = Map.of(
        "iron",    Items.IRON_INGOT,
        "copper",  Items.COPPER_INGOT,
        "gold",    Items.GOLD_INGOT,
        "netherite", Items.NETHERITE_INGOT);
    
    /** Vanilla gems by material. */
    public static final Map<String, Item> VANILLA_GEMS = Map.of(
        "diamond",      Items.DIAMOND,
        "emerald",      Items.EMERALD,
        "coal",         Items.COAL,
        "quartz",       Items.QUARTZ,
        "lapis_lazuli", Items.LAPIS_LAZULI);

    /**
     * Only iron and gold are listed. Copper and netherite have vanilla ingots but no entry here,
     * so getVanillaNuggetItem returns null for them.
     */
    public static final Map<String, Item> VANILLA_NUGGETS = Map.of(
        "iron",  Items.IRON_NUGGET,
        "gold",  Items.GOLD_NUGGET);
    
        /**
         * A single entry, redstone, whose FORMS set is dustOre.
         */
        public static final Map<String, Item> VANILLA_DUSTS = Map.of(
        "redstone",  Items.REDSTONE);

    /**
     * Ten entries covering the four vanilla ingots, the five vanilla gems and redstone, so every
     * key of VANILLA_INGOTS, VANILLA_GEMS and VANILLA_DUSTS also has a block here.
     */
    public static final Map<String, Item> VANILLA_STORAGE_BLOCKS = Map.ofEntries(
        entry("iron",         Items.IRON_BLOCK),
        entry("copper",       Items.COPPER_BLOCK),
        entry("gold",         Items.GOLD_BLOCK),
        entry("netherite",    Items.NETHERITE_BLOCK),
        entry("coal",         Items.COAL_BLOCK),
        entry("diamond",      Items.DIAMOND_BLOCK),
        entry("emerald",      Items.EMERALD_BLOCK),
        entry("lapis_lazuli", Items.LAPIS_BLOCK),
        entry("quartz",       Items.QUARTZ_BLOCK),
        entry("redstone",     Items.REDSTONE_BLOCK));

    /** Returns true if this material has a vanilla ingot or gem backing. */
    public static boolean hasVanillaIngot(String name) {
        // Checks both maps: "diamond" is true via the gems map and "copper" via the ingots map.
        // "ruby" is false even though its FORMS set includes INGOT.
        return VANILLA_INGOTS.containsKey(name) || VANILLA_GEMS.containsKey(name);
    }

    // Vanilla ingot for the material, else its vanilla gem; null if neither.
    public static Item getVanillaIngotItem(String name) {
        // The two maps share no key, so checking ingots first only spares the second lookup when
        // an ingot is found. "tin" falls through both and returns null.
        Item ingot = VANILLA_INGOTS.get(name);
        if (ingot != null) return ingot;
        return VANILLA_GEMS.get(name);
    }
    /**
     * Each of these three returns null for a material with no vanilla item, e.g.
     * getVanillaNuggetItem("copper") or getVanillaDustItem("salt").
     */
    public static Item getVanillaNuggetItem(String name) { return VANILLA_NUGGETS.get(name); }
    public static Item getVanillaDustItem(String name) { return VANILLA_DUSTS.get(name); }
    public static Item getVanillaStorageBlockItem(String name) { return VANILLA_STORAGE_BLOCKS.get(name); }

    /** Returns true if this material is an alloy. */
    public static boolean isAlloy(String name) {
        // An exact membership test on ALLOYS. Some names grouped with alloys in FORMS are absent
        // from it, so isAlloy is false for naquadah, allthemodium, vibranium and unobtainium.
        return ALLOYS.contains(name);
    }

    // ── Query helpers ─────────────────────────────────────────────────────────

    public static Set<Form> formsFor(String materialName) {
        // An unknown name throws IllegalStateException rather than returning an empty set, so
        // callers must pass a FORMS key. The returned copy can be changed without touching FORMS;
        // e.g. formsFor("rubber") yields {INGOT, PLATE}.
        EnumSet<Form> set = FORMS.get(materialName);
        if (set == null) throw new IllegalStateException("No form definition for material: " + materialName);
        return EnumSet.copyOf(set);
    }

    /**
     * Unlike formsFor, an unknown material gives false instead of throwing, and no copy is made.
     * hasForm("oganesson", FUEL_ROD_DEPLETED) is true, while hasForm("unbihexium",
     * FUEL_ROD_DEPLETED) is false.
     */
    public static boolean hasForm(String materialName, Form form) {
        EnumSet<Form> set = FORMS.get(materialName);
        return set != null && set.contains(form);
    }

    /**
     * Blocks instantiation, since every member is static.
     */
    private MaterialsList() {}
}
