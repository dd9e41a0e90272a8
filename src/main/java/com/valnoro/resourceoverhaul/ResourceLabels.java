package com.valnoro.resourceoverhaul;

import java.util.Map;

/**
 * Display-name formatter for material ids.
 * <p>
 * Most ids are auto-title-cased from {@code snake_case} (e.g. {@code rare_earth_metal_oxide}
 * becomes "Rare Earth Metal Oxide"). A handful of entries, such as the uranium variants and
 * transuranics, live in the {@link #DISPLAY_OVERRIDES} table.
 */
public final class ResourceLabels {

    private static final Map<String, String> DISPLAY_OVERRIDES = Map.ofEntries(
        Map.entry("ne_uranium", "NE Uranium"),
        Map.entry("le_uranium", "LE Uranium"),
        Map.entry("he_uranium", "HE Uranium"),
        Map.entry("le_mox",     "LE Mox"),
        Map.entry("he_mox",     "HE Mox"),
        Map.entry("uranium_235","Uranium-235"),
        Map.entry("uranium_238","Uranium-238"),
        Map.entry("neptunium",  "Neptunium"),
        Map.entry("americium",  "Americium"),
        Map.entry("curium",     "Curium"),
        Map.entry("berkelium",  "Berkelium"),
        Map.entry("californium","Californium"),
        Map.entry("einsteinium","Einsteinium"),
        Map.entry("fermium",    "Fermium"),
        Map.entry("mendelevium","Mendelevium"),
        Map.entry("nobelium",   "Nobelium"),
        Map.entry("lawrencium", "Lawrencium"),
        Map.entry("rutherfordium","Rutherfordium"),
        Map.entry("dubnium",    "Dubnium"),
        Map.entry("seaborgium", "Seaborgium"),
        Map.entry("bohrium",    "Bohrium"),
        Map.entry("hassium",    "Hassium"),
        Map.entry("copernicium","Copernicium"),
        Map.entry("moscovium",  "Moscovium"),
        Map.entry("oganesson",  "Oganesson"),
        Map.entry("unbihexium", "Unbihexium")
    );

    private ResourceLabels() {}

    /**
     * @return the formatted display name — overrides for special cases, auto-title-case otherwise.
     */
    public static String displayName(String id) {
        if (id == null || id.isEmpty()) return id;
        String override = DISPLAY_OVERRIDES.get(id);
        return override != null ? override : titleCaseId(id);
    }

    /**
     * Convert a {@code snake_case} id to a Title Case label, with one exception: a number
     * preceded by an underscore becomes a dash instead of a space ({@code tritium_3} →
     * {@code "Tritium-3"}, {@code calcified_gate_4_a} → {@code "Calcified Gate-4 A"}).
     * Use {@link #displayName(String)} if you also want the overrides applied.
     */
    public static String titleCaseId(String id) {
        if (id == null || id.isEmpty()) return id;
        StringBuilder sb = new StringBuilder();
        boolean cap = true;
        char[] chars = id.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '_') {
                char next = (i + 1 < chars.length) ? chars[i + 1] : '\0';
                if (Character.isDigit(next)) {
                    sb.append('-');
                    cap = false;   // dash sits right before a digit; don't capitalise that
                } else {
                    sb.append(' ');
                    cap = true;
                }
            } else if (cap) {
                sb.append(Character.toUpperCase(c));
                cap = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
