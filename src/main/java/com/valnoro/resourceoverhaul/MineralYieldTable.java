/*
 * Maps mineral names to the material each one yields, a tier number, and a list of byproduct
 * symbols with integer percentages. The map is built once, when the class is first used, and
 * cannot be changed afterwards. Callers look entries up only through get, which returns a default
 * entry for any name that is not in the map.
 */
package com.valnoro.resourceoverhaul;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MineralYieldTable {

    /**
     * Holds one byproduct as a short symbol string, kept exactly as written, and a percent.
     * Nothing checks the range of percent; the values in the table run from 1 to 50.
     */
    public record Byproduct(String symbol, int percent) {}

    /**
     * The primary material id can differ from the mineral key: "galena" yields "lead", and five
     * uranium sources (autunite, carnotite, coffinite, pitchblende, uraninite) carry tiers 1, 1,
     * 2, 3 and 2. Tiers in the table are only 1, 2 or 3.
     */
    public record YieldInfo(String primaryMaterialId, int tier, List<Byproduct> byproducts) {}

    /**
     * This is set by the static initializer on first use of the class, so buildTable runs once.
     * The map is then shared read-only by every caller of get.
     */
    private static final Map<String, YieldInfo> TABLE = buildTable();

    /**
     * Fills a HashMap with 56 entries, so iteration order is not defined. Each key is put once; a
     * repeated key would silently replace the earlier entry. Every name in MineralsList.MINERALS
     * has an entry here, while coal, diamond, lapis_lazuli, quartz and redstone appear only in
     * this table.
     */
    private static Map<String, YieldInfo> buildTable() {
        Map<String, YieldInfo> t = new HashMap<>();

        t.put("allthemodium", new YieldInfo("allthemodium", 3,
                List.of(new Byproduct("Vi", 5), new Byproduct("Un", 3))));
        t.put("anglesite", new YieldInfo("lead", 1,
                List.of(new Byproduct("S", 10))));
        t.put("argentite", new YieldInfo("silver", 2,
                List.of(new Byproduct("Pb", 10), new Byproduct("Se", 5))));
        t.put("autunite", new YieldInfo("uranium", 1,
                List.of(new Byproduct("Ca", 15), new Byproduct("F", 10))));
        t.put("bastnasite", new YieldInfo("neodymium", 3,
                List.of(new Byproduct("F", 15), new Byproduct("Ca", 10))));
        t.put("bauxite", new YieldInfo("aluminum", 2,
                List.of(new Byproduct("Ga", 5), new Byproduct("V", 3), new Byproduct("Ti", 2))));
        t.put("beryl", new YieldInfo("beryllium", 3,
                List.of(new Byproduct("Cs", 5), new Byproduct("Li", 5))));
        t.put("bismuthinite", new YieldInfo("bismuth", 2,
                List.of(new Byproduct("Pb", 10), new Byproduct("S", 15), new Byproduct("Te", 5))));
        t.put("calaverite", new YieldInfo("gold", 1,
                List.of(new Byproduct("Te", 20))));
        t.put("carnotite", new YieldInfo("uranium", 1,
                List.of(new Byproduct("V", 25), new Byproduct("K", 5))));
        t.put("cassiterite", new YieldInfo("tin", 2,
                List.of(new Byproduct("Nb", 8), new Byproduct("Ta", 4))));
        t.put("chalcopyrite", new YieldInfo("copper", 3,
                List.of(new Byproduct("S", 30), new Byproduct("Au", 5), new Byproduct("Ag", 3))));
        t.put("chromite", new YieldInfo("chromium", 2,
                List.of(new Byproduct("Fe", 20), new Byproduct("Mg", 8))));
        t.put("cinnabar", new YieldInfo("mercury", 2,
                List.of(new Byproduct("S", 50))));
        t.put("coal", new YieldInfo("coal", 1,
                List.of(new Byproduct("S", 5))));
        t.put("cobaltite", new YieldInfo("cobalt", 2,
                List.of(new Byproduct("Ni", 10), new Byproduct("As", 15))));
        t.put("coffinite", new YieldInfo("uranium", 2,
                List.of(new Byproduct("Si", 20), new Byproduct("Th", 5))));
        t.put("coltan", new YieldInfo("niobium", 3,
                List.of(new Byproduct("Mn", 8), new Byproduct("Fe", 12))));
        t.put("diamond", new YieldInfo("diamond", 3,
                List.of(new Byproduct("Cr", 3), new Byproduct("Si", 5))));
        t.put("euxenite", new YieldInfo("yttrium", 3,
                List.of(new Byproduct("Nb", 15), new Byproduct("Ti", 10))));
        t.put("fluorite", new YieldInfo("fluorite", 2,
                List.of(new Byproduct("Ca", 20), new Byproduct("REE", 5))));
        t.put("galena", new YieldInfo("lead", 2,
                List.of(new Byproduct("Ag", 20), new Byproduct("Bi", 5), new Byproduct("Sb", 5))));
        t.put("graphite", new YieldInfo("graphite", 2,
                List.of(new Byproduct("S", 5))));
        t.put("ilmenite", new YieldInfo("titanium", 2,
                List.of(new Byproduct("Fe", 30), new Byproduct("V", 8))));
        t.put("iridosmine", new YieldInfo("iridium", 3,
                List.of(new Byproduct("Os", 40), new Byproduct("Pt", 5))));
        t.put("lapis_lazuli", new YieldInfo("lapis_lazuli", 1,
                List.of(new Byproduct("Ca", 15), new Byproduct("S", 10))));
        t.put("lignite", new YieldInfo("lignite", 1,
                List.of(new Byproduct("S", 8))));
        t.put("limonite", new YieldInfo("iron", 1,
                List.of(new Byproduct("V", 15), new Byproduct("Al", 8))));
        t.put("magnetite", new YieldInfo("iron", 2,
                List.of(new Byproduct("V", 15), new Byproduct("Ti", 5))));
        t.put("malachite", new YieldInfo("copper", 1,
                List.of(new Byproduct("Au", 3))));
        t.put("molybdenite", new YieldInfo("molybdenum", 3,
                List.of(new Byproduct("S", 30), new Byproduct("Re", 2))));
        t.put("monazite", new YieldInfo("neodymium", 3,
                List.of(new Byproduct("Th", 10), new Byproduct("U", 2))));
        t.put("naquadah", new YieldInfo("naquadah", 3,
                List.of(new Byproduct("Atm", 5), new Byproduct("Vi", 3))));
        t.put("osmium", new YieldInfo("osmium", 3,
                List.of(new Byproduct("Ir", 15), new Byproduct("Pt", 8))));
        t.put("pentlandite", new YieldInfo("nickel", 2,
                List.of(new Byproduct("Co", 15), new Byproduct("Fe", 10), new Byproduct("S", 20))));
        t.put("peridot", new YieldInfo("peridot", 2,
                List.of(new Byproduct("Mg", 15), new Byproduct("Fe", 10))));
        t.put("pitchblende", new YieldInfo("uranium", 3,
                List.of(new Byproduct("Pb", 15), new Byproduct("Ra", 3), new Byproduct("Po", 1))));
        t.put("pyrite", new YieldInfo("sulfur", 1,
                List.of(new Byproduct("Fe", 20), new Byproduct("Au", 1))));
        t.put("pyrolusite", new YieldInfo("manganese", 2,
                List.of(new Byproduct("Fe", 8), new Byproduct("Co", 4))));
        // Quartz and redstone have empty byproduct lists, the same shape as the fallback entry
        // from get, except that redstone has tier 2.
        t.put("quartz", new YieldInfo("quartz", 1, List.of()));
        t.put("redstone", new YieldInfo("redstone", 2, List.of()));
        t.put("salt", new YieldInfo("salt", 1,
                List.of(new Byproduct("Br", 3), new Byproduct("Mg", 2))));
        t.put("ruby", new YieldInfo("ruby", 3,
                List.of(new Byproduct("Al", 20), new Byproduct("Cr", 8))));
        t.put("rutile", new YieldInfo("titanium", 3,
                List.of(new Byproduct("Nb", 5), new Byproduct("Ta", 3))));
        t.put("sapphire", new YieldInfo("sapphire", 3,
                List.of(new Byproduct("Al", 20), new Byproduct("Ti", 5))));
        t.put("siderite", new YieldInfo("iron", 3,
                List.of(new Byproduct("Mn", 10), new Byproduct("Mg", 8))));
        t.put("sperrylite", new YieldInfo("platinum", 3,
                List.of(new Byproduct("Pd", 10), new Byproduct("Os", 5), new Byproduct("Ir", 3))));
        t.put("sphalerite", new YieldInfo("zinc", 2,
                List.of(new Byproduct("S", 25), new Byproduct("In", 5), new Byproduct("Ga", 3))));
        t.put("stibnite", new YieldInfo("antimony", 2,
                List.of(new Byproduct("Pb", 8), new Byproduct("As", 10), new Byproduct("S", 20))));
        t.put("sylvanite", new YieldInfo("gold", 3,
                List.of(new Byproduct("Ag", 25), new Byproduct("Te", 15))));
        t.put("thorianite", new YieldInfo("thorium", 3,
                List.of(new Byproduct("U", 5), new Byproduct("Pb", 8), new Byproduct("REE", 8))));
        t.put("titanite", new YieldInfo("titanium", 1,
                List.of(new Byproduct("Ca", 20), new Byproduct("Si", 10))));
        t.put("unobtainium", new YieldInfo("unobtainium", 3,
                List.of(new Byproduct("Atm", 8), new Byproduct("Vi", 8))));
        t.put("uraninite", new YieldInfo("uranium", 2,
                List.of(new Byproduct("Pb", 12), new Byproduct("Ra", 1), new Byproduct("He", 5))));
        t.put("vibranium", new YieldInfo("vibranium", 3,
                List.of(new Byproduct("Atm", 5), new Byproduct("Un", 3))));
        t.put("wolframite", new YieldInfo("tungsten", 3,
                List.of(new Byproduct("Mn", 15), new Byproduct("Fe", 15))));

        // Only this unmodifiable view leaves the method, and the local map is never exposed. The
        // byproduct lists come from List.of, so they are immutable as well.
        return Collections.unmodifiableMap(t);
    }

    /**
     * There are no instances; the class is used only through the static get.
     */
    private MineralYieldTable() {}

    /**
     * Looks up the exact, case-sensitive name. For example, "bauxite" gives aluminum at tier 2
     * with Ga 5, V 3 and Ti 2. An unknown "unknown_rock" gives ("unknown_rock", 1, []), with the
     * mineral name reused as the primary id. The fallback object is built on every call, hits
     * included, because getOrDefault receives it as an argument. A null name reaches the HashMap,
     * which allows null keys, so the result is a fallback with a null id.
     */
    public static YieldInfo get(String mineralName) {
        return TABLE.getOrDefault(mineralName, new YieldInfo(mineralName, 1, List.of()));
    }
}
