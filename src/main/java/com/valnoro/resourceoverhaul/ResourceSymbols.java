/*
 * Maps material ids to short display symbols and, for some of them, atomic numbers, using two
 * fixed immutable tables built once when the class loads. symbolFor looks the id up in SYMBOLS
 * and, on a miss, passes it to ResourceLabels.titleCaseId. atomicNumberFor reads ATOMIC_NUMBERS
 * and returns -1 for ids that table lacks. The two tables are independent, so an id can have a
 * symbol but no number; "iron" gives "Fe" and -1. Lookups in both are exact, case-sensitive key
 * matches, so "Iron" misses.
 */
package com.valnoro.resourceoverhaul;

import java.util.Map;

/**
 * Periodic-table symbols + atomic numbers, keyed by material id.
 * If a material id isn't here, {@link #symbolFor} falls back to a title-cased id.
 */
public final class ResourceSymbols {
    /**
     * The private constructor keeps this a static-only holder that is never instantiated.
     */
    private ResourceSymbols() {}

    /**
     * Map.ofEntries rejects duplicate keys, so adding an id that is already listed makes class
     * initialization fail. Values need not be unique: coal, lignite, graphite and diamond all map
     * to "C", and cupronickel and constantan share "Cu/Ni". A symbol therefore cannot be reliably
     * turned back into one material id.
     */
    private static final Map<String, String> SYMBOLS = Map.<String, String>ofEntries(
        Map.entry("iron", "Fe"), Map.entry("copper", "Cu"), Map.entry("lead", "Pb"),
        Map.entry("gold", "Au"), Map.entry("titanium", "Ti"),
        Map.entry("silver", "Ag"), Map.entry("tin", "Sn"), Map.entry("nickel", "Ni"),
        Map.entry("zinc", "Zn"), Map.entry("cobalt", "Co"), Map.entry("chromium", "Cr"),
        Map.entry("manganese", "Mn"), Map.entry("tungsten", "W"),
        Map.entry("molybdenum", "Mo"), Map.entry("antimony", "Sb"),
        Map.entry("bismuth", "Bi"), Map.entry("mercury", "Hg"),
        Map.entry("platinum", "Pt"), Map.entry("osmium", "Os"),
        Map.entry("iridium", "Ir"),
        Map.entry("aluminum", "Al"), Map.entry("vanadium", "V"),
        Map.entry("niobium", "Nb"), Map.entry("tantalum", "Ta"),
        Map.entry("palladium", "Pd"), Map.entry("rhenium", "Re"),
        Map.entry("beryllium", "Be"), Map.entry("indium", "In"),
        Map.entry("gallium", "Ga"), Map.entry("silicon", "Si"),
        Map.entry("polonium", "Po"), Map.entry("neodymium", "Nd"),
        Map.entry("sulfur", "S"),
        Map.entry("salt", "NaCl"),
        Map.entry("lithium", "Li"),
        Map.entry("yttrium", "Y"),
        Map.entry("calcium", "Ca"),
        Map.entry("uranium", "U"),
        Map.entry("uranium_235", "U-235"),
        Map.entry("uranium_238", "U-238"),
        Map.entry("yellow_cake", "U3O8"),
        Map.entry("thorium", "Th"),
        Map.entry("plutonium", "Pu"),
        Map.entry("le_uranium", "LEU"),
        Map.entry("he_uranium", "HEU"),
        Map.entry("le_mox", "LE-MOX"),
        Map.entry("he_mox", "HE-MOX"),
        Map.entry("coal", "C"),
        Map.entry("lignite", "C"),
        Map.entry("fluorite", "CaF2"),
        Map.entry("graphite", "C"),
        Map.entry("quartz", "SiO2"),
        Map.entry("diamond", "C"),
        Map.entry("emerald", "Be"),
        Map.entry("lapis_lazuli", "Las"),
        Map.entry("ruby", "Cr"),
        Map.entry("sapphire", "Al2O3"),
        Map.entry("peridot", "Mg"),
        Map.entry("redstone", "Rs"),
        // Alloys
        Map.entry("bronze", "Cu/Sn"), Map.entry("brass", "Cu/Zn"),
        Map.entry("steel", "Fe/C"), Map.entry("invar", "Fe/Ni"),
        Map.entry("electrum", "Au/Ag"), Map.entry("cupronickel", "Cu/Ni"),
        Map.entry("constantan", "Cu/Ni"), Map.entry("stainless_steel", "Fe/Cr/Ni"),
        Map.entry("titanium_alloy", "Ti/Al/V"), Map.entry("superconductor", "Nb/Ti"),
        Map.entry("kanthal", "Fe/Cr/Al"),
        Map.entry("blastproof_alloy", "Bp"),
        Map.entry("frostproof_alloy", "Fp"),
        Map.entry("heatproof_alloy", "Hp"), Map.entry("nuclear_alloy", "NA"),
        Map.entry("vanadium_alloy", "V/Fe"),
        Map.entry("naquadah", "Nq"), Map.entry("enderium", "En"),
        Map.entry("lumium", "Lu"), Map.entry("signalum", "Cu/Ag"),
        Map.entry("refined_obsidian", "Obs"),
        Map.entry("redstone_alloy", "Fe/Rs"),
        Map.entry("allthemodium", "Atm"), Map.entry("vibranium", "Vi"),
        Map.entry("unobtainium", "Un"),
        // Transuranic elements
        Map.entry("neptunium", "Np"), Map.entry("americium", "Am"),
        Map.entry("curium", "Cm"), Map.entry("berkelium", "Bk"),
        Map.entry("californium", "Cf"), Map.entry("einsteinium", "Es"),
        Map.entry("fermium", "Fm"), Map.entry("mendelevium", "Md"),
        Map.entry("nobelium", "No"), Map.entry("lawrencium", "Lr"),
        Map.entry("rutherfordium", "Rf"), Map.entry("dubnium", "Db"),
        Map.entry("seaborgium", "Sg"), Map.entry("bohrium", "Bh"),
        Map.entry("hassium", "Hs"), Map.entry("meitnerium", "Mt"),
        Map.entry("darmstadtium", "Ds"), Map.entry("roentgenium", "Rg"),
        Map.entry("copernicium", "Cn"), Map.entry("nihonium", "Nh"),
        Map.entry("flerovium", "Fl"), Map.entry("moscovium", "Mc"),
        Map.entry("livermorium", "Lv"), Map.entry("tennessine", "Ts"),
        Map.entry("oganesson", "Og"),
        Map.entry("unbihexium", "Ubh")
    );

    /** Atomic numbers for the materials that have one. */
    private static final Map<String, Integer> ATOMIC_NUMBERS = Map.<String, Integer>ofEntries(
        Map.entry("polonium", 84),
        Map.entry("thorium", 90),      Map.entry("uranium_235", 92), Map.entry("uranium_238", 92),
        Map.entry("neptunium", 93),    Map.entry("plutonium", 94),   Map.entry("americium", 95),
        Map.entry("curium", 96),       Map.entry("berkelium", 97),   Map.entry("californium", 98),
        Map.entry("einsteinium", 99),  Map.entry("fermium", 100),    Map.entry("mendelevium", 101),
        Map.entry("nobelium", 102),    Map.entry("lawrencium", 103), Map.entry("rutherfordium", 104),
        Map.entry("dubnium", 105),     Map.entry("seaborgium", 106), Map.entry("bohrium", 107),
        Map.entry("hassium", 108),     Map.entry("meitnerium", 109), Map.entry("darmstadtium", 110),
        Map.entry("roentgenium", 111), Map.entry("copernicium", 112), Map.entry("nihonium", 113),
        Map.entry("flerovium", 114),   Map.entry("moscovium", 115),  Map.entry("livermorium", 116),
        Map.entry("tennessine", 117),  Map.entry("oganesson", 118),
        Map.entry("unbihexium", 126)
    );

    /**
     * Never returns null for an id listed in SYMBOLS; for any other id the result is whatever
     * ResourceLabels.titleCaseId produces.
     */
    public static String symbolFor(String materialId) {
        // A miss comes back as null, which is the signal for the fallback below. A null id is
        // rejected by this immutable map with a NullPointerException rather than treated as a
        // miss.
        String s = SYMBOLS.get(materialId);
        // Example: "salt" is listed and returns "NaCl", while an unlisted id such as "obsidian"
        // goes through titleCaseId instead.
        return s != null ? s : ResourceLabels.titleCaseId(materialId);
    }

    /** Returns the atomic number for materials that have one, or -1 otherwise. */
    public static int atomicNumberFor(String materialId) {
        // -1 is the sentinel for ids without an entry, so callers must check for it before showing
        // a number. Example: "uranium_238" gives 92, "uranium" itself is not in the table and
        // gives -1, and "gold" has the symbol "Au" but still gives -1.
        return ATOMIC_NUMBERS.getOrDefault(materialId, -1);
    }
}
