/*
 * Holds a fixed table of fuel-rod balance numbers keyed by material name; it is built once when
 * the class loads and read only through get. Its keys are exactly the names in
 * MaterialsList.FUELROD_MATERIALS, so get finds stats for every fuel-rod material and returns null
 * for any other name, such as "uranium_238".
 */
package com.valnoro.resourceoverhaul;

import java.util.Map;

/**
 * Per-material balance numbers for fuel rods: level, energy, radiation
 * and heat.
 */
public final class FuelRodStats {

    /**
     * Four plain integers with no range checks. Along the depletion chain from neptunium to
     * unbihexium, each step adds one level and raises energy, radiation and heat, e.g. neptunium
     * 3/250/40/190 becomes americium 4/310/50/205.
     */
    public record Stats(int level, int energy, int radiation, int heat) {}

    /**
     * Map.ofEntries rejects a repeated material id when the class loads, so adding a row under an
     * existing name fails before any lookup. Naquadah sits at level 10 like mendelevium, but with
     * 2500 energy instead of 1020.
     */
    private static final Map<String, Stats> DATA = Map.ofEntries(
            // level  energy    rad    heat
            entry("ne_uranium",     0,     15,     2,    20),
            entry("thorium",        1,     35,     5,    45),
            entry("le_uranium",     1,     60,    10,    80),
            entry("he_uranium",     2,    100,    18,   120),
            entry("le_mox",         2,    120,    22,   140),
            entry("he_mox",         2,    180,    30,   165),
            entry("neptunium",      3,    250,    40,   190),
            entry("americium",      4,    310,    50,   205),
            entry("curium",         5,    375,    62,   215),
            entry("berkelium",      6,    460,    76,   226),
            entry("californium",    7,    560,    93,   237),
            entry("einsteinium",    8,    685,   113,   249),
            entry("fermium",        9,    835,   138,   261),
            entry("mendelevium",   10,   1020,   168,   274),
            entry("nobelium",      11,   1230,   196,   285),
            entry("lawrencium",    12,   1500,   240,   300),
            entry("rutherfordium", 13,   1830,   293,   315),
            entry("dubnium",       14,   2230,   357,   331),
            entry("seaborgium",    15,   2720,   436,   347),
            entry("bohrium",       16,   3320,   532,   364),
            entry("hassium",       17,   4050,   649,   382),
            entry("meitnerium",    18,   4940,   792,   402),
            entry("darmstadtium",  19,   6030,   966,   422),
            entry("roentgenium",   20,   7360,  1178,   443),
            entry("copernicium",   21,   8980,  1437,   465),
            entry("nihonium",      22,  10950,  1753,   488),
            entry("flerovium",     23,  13360,  2139,   513),
            entry("moscovium",     24,  16300,  2609,   539),
            entry("livermorium",   25,  19890,  3183,   566),
            entry("tennessine",    26,  24260,  3883,   594),
            entry("oganesson",     27,  29600,  4737,   624),
            entry("unbihexium",    28,  50000,  9999,   800),
            entry("naquadah",      10,  2500,   180,   450));

    private FuelRodStats() {
    }

    /**
     * Wraps the four numbers in a Stats so that each table row reads as one call in column order:
     * level, energy, radiation, heat.
     */
    private static Map.Entry<String, Stats> entry(String materialId, int level, int energy, int radiation, int heat) {
        return Map.entry(materialId, new Stats(level, energy, radiation, heat));
    }

    /** @return balance numbers for a fuel-rod material, or null if it has none */
    public static Stats get(String materialId) {
        // The lookup is an exact, case-sensitive key match, so "Thorium" returns null just as an
        // unknown name does.
        return DATA.get(materialId);
    }
}
