/*
 * Holds a fixed, ordered list of mineral names and a map from gem-type minerals to the item id
 * each one drops. The two static helpers answer questions using only that map.
 */
package com.valnoro.resourceoverhaul;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MineralsList {

    /**
     * This is an immutable, ordered list of 51 names that rejects nulls. Each name also has an
     * entry in MineralYieldTable.
     */
    public static final List<String> MINERALS = List.of(
        "bauxite", "galena", "magnetite", "limonite", "siderite", "malachite",
        "chalcopyrite", "cassiterite", "argentite", "anglesite", "calaverite", "sylvanite",
        "pentlandite", "sphalerite", "cobaltite", "chromite", "pyrolusite", "wolframite",
        "molybdenite", "stibnite", "bismuthinite", "cinnabar", "sperrylite",
        "osmium", "naquadah", "allthemodium", "vibranium", "unobtainium", "iridosmine",
        "titanite", "ilmenite", "rutile",
        "lignite", "fluorite", "graphite",
        "ruby", "sapphire", "peridot", "salt", "pyrite", "beryl",
        "monazite", "bastnasite", "coltan", "carnotite", "uraninite", "thorianite",
        "autunite", "pitchblende", "coffinite", "euxenite"
    );

    /** Gem-type minerals and their processed-gem item drop. */
    public static final Map<String, String> GEM_DROPS = Map.ofEntries(
        Map.entry("lignite", "resourceoverhaul:lignite_ingot"),
        Map.entry("ruby", "resourceoverhaul:ruby_ingot"),
        Map.entry("sapphire", "resourceoverhaul:sapphire_ingot"),
        Map.entry("peridot", "resourceoverhaul:peridot_ingot"),
        Map.entry("fluorite", "resourceoverhaul:fluorite_ingot"),
        Map.entry("graphite", "resourceoverhaul:graphite_ingot"),
        Map.entry("salt", "resourceoverhaul:salt_dust")
    );

    /**
     * Checks only the seven GEM_DROPS keys. Because the map comes from Map.ofEntries, a null name
     * throws NullPointerException instead of returning false.
     */
    public static boolean isGemMineral(String name) {
        return GEM_DROPS.containsKey(name);
    }

    /**
     * Returns the map's unmodifiable key set, whose iteration order is not defined. All seven keys
     * also appear in MINERALS.
     */
    public static Set<String> gemMinerals() {
        return GEM_DROPS.keySet();
    }

    /**
     * There are no instances; only the static members are used.
     */
    private MineralsList() {
    }
}
