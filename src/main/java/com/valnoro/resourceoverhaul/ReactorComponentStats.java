package com.valnoro.resourceoverhaul;

import java.util.Map;

public final class ReactorComponentStats {

    public record HeatVentStats(int huPerTick) {}

    public record CoolantCellStats(int huPerTick) {}

    private static final Map<String, HeatVentStats> HEAT_VENTS = Map.of(
        "basic_heat_vent",      new HeatVentStats(50),
        "advanced_heat_vent",   new HeatVentStats(200),
        "industrial_heat_vent", new HeatVentStats(600),
        "overclocked_heat_vent",new HeatVentStats(1500)
    );

    private static final Map<String, CoolantCellStats> COOLANT_CELLS = Map.of(
        "small_coolant_cell",  new CoolantCellStats(100),
        "medium_coolant_cell", new CoolantCellStats(400),
        "large_coolant_cell",  new CoolantCellStats(1200),
        "small_cryofluid_coolant_cell",  new CoolantCellStats(300),
        "medium_cryofluid_coolant_cell", new CoolantCellStats(1200),
        "large_cryofluid_coolant_cell",  new CoolantCellStats(3600)
    );

    public static final int DISSIPATOR_HU_PER_TICK = 20;

    private ReactorComponentStats() {}

    /** Returns the stats for a heat vent item, or null if the item is not a heat vent. */
    public static HeatVentStats getHeatVent(String itemId) {
        return HEAT_VENTS.get(itemId);
    }

    /** Returns true if {@code itemId} is a registered heat-vent item. */
    public static boolean isHeatVent(String itemId) {
        return HEAT_VENTS.containsKey(itemId);
    }

    /** Returns the stats for a coolant cell item, or null if the item is not a coolant cell. */
    public static CoolantCellStats getCoolantCell(String itemId) {
        return COOLANT_CELLS.get(itemId);
    }

    /** Returns true if {@code itemId} is a registered coolant-cell item. */
    public static boolean isCoolantCell(String itemId) {
        return COOLANT_CELLS.containsKey(itemId);
    }
}
