package com.valnoro.resourceoverhaul;

import com.valnoro.resourceoverhaul.block.ModBlockProperties;
import com.valnoro.resourceoverhaul.block.RawDroppingOreBlock;
import com.valnoro.resourceoverhaul.block.SelfDroppingBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers mineral items and blocks, one {@link MineralSet} per entry in
 * {@link MineralsList#MINERALS}.
 *
 * <p><b>Gem minerals</b>: an {@code $x_ore} block that drops the item named in
 * {@link MineralsList#GEM_DROPS}, plus a gem item when that drop is a
 * {@code resourceoverhaul:} item not already registered as a material item.
 * No raw item, raw block or processing chain.
 *
 * <p><b>All other minerals</b>: {@code raw_$x}, {@code $x_ore} (drops {@code raw_$x})
 * and {@code raw_$x_block}. Minerals that are not direct ores also get
 * {@code crushed_$x_ore}, {@code purified_$x_ore} and, unless a material dust is used,
 * {@code $x_dust}, {@code small_$x_dust} and {@code tiny_$x_dust}.
 * If Mekanism is present: {@code $x_clump}, {@code $x_crystal}, {@code $x_shard},
 * {@code dirty_$x_dust}. Without Mekanism: {@code dirty_$x_slurry},
 * {@code clean_$x_slurry}.
 *
 * @see MineralsList
 * @see MaterialsList
 */
public class ModMinerals {

    // ========================================================================
    //  Mineral set — per-mineral item & block references
    // ========================================================================

    public static class MineralSet {
        public final String name;

        /**
         * True when this non-gem mineral is a {@link MaterialsList} material outside the
         * process ores; it gets no crushed/purified/dust items.
         */
        public final boolean directOre;

        /**
         * True for gem minerals. Their ore block drops the item from
         * {@link MineralsList#GEM_DROPS}. No crushed/dust chain.
         */
        public final boolean isGem;

        // ── Ore block ($x_ore) ──
        public final DeferredBlock<Block> oreBlock;
        public final DeferredItem<BlockItem> oreBlockItem;

        // ── Raw ore storage block (raw_$x_block, null for gems) ──
        public final DeferredBlock<Block> rawOreStorageBlock;
        public final DeferredItem<BlockItem> rawOreStorageBlockItem;

        // ── Mineral-specific items ──
        // Non-gem minerals get rawItem; gem minerals may get gemItem.
        public final DeferredItem<Item> rawItem;     // raw_$x
        public final DeferredItem<Item> bolt, coil, crushedOre, curvedPlate,
                densePlate, dust, fineWire, foil, gear, gemItem, ingot, hotIngot, largePlate,
                nugget, plate, purifiedOre, rod, smallDust, tinyDust, wire;

        // Mekanism-only (null when Mekanism is not loaded, and for gems)
        public final DeferredItem<Item> clump;
        public final DeferredItem<Item> crystal;
        public final DeferredItem<Item> dirtyDust;
        public final DeferredItem<Item> shard;

        // Non-Mekanism-only (null when Mekanism is loaded, and for gems)
        public final DeferredItem<Item> dirtySlurry;
        public final DeferredItem<Item> cleanSlurry;

        /**
         * Builds every item and block for one mineral, in this order. rawItem must be assigned
         * before the ore block's supplier, which reads this.rawItem when the drop is requested.
         */
        public MineralSet(String name,
                          DeferredRegister.Items itemRegister,
                          DeferredRegister.Blocks blockRegister)
        {
            this.name = name;
            this.isGem = MineralsList.isGemMineral(name);
            // Gems never count as direct ores, even when the name is in MaterialsList.
            this.directOre = !isGem && ModMinerals.isDirectOre(name);

            if (isGem) {
                // ── Gem mineral path: ore block drops the GEM_DROPS item, no crush chain ──
                this.rawItem = null;  // gems don't have raw_$x
                this.rawOreStorageBlock = null;
                this.rawOreStorageBlockItem = null;

                // This is null when the mineral has no GEM_DROPS entry. That gem then gets no gem
                // item, and its ore block's drop supplier yields null.
                String dropId = MineralsList.GEM_DROPS.get(name);

                // Register our own gem item unless the drop is an existing material item
                DeferredItem<Item> localGem = null;
                // Drops from other namespaces are only referenced and never registered here.
                if (dropId != null && dropId.startsWith("resourceoverhaul:")) {
                    // Strips the "resourceoverhaul:" prefix by skipping its length plus one for
                    // the colon, so "resourceoverhaul:x_gem" becomes "x_gem".
                    String itemPath = dropId.substring("resourceoverhaul".length() + 1);
                    // A drop whose path matches a MaterialsList item is only referenced here.
                    // Registering it again would put the same name into the register twice.
                    if (!ModMinerals.isMaterialItemId(itemPath)) {
                        localGem = itemRegister.registerSimpleItem(itemPath, new Item.Properties());
                    }
                }
                this.gemItem = localGem;

                // The drop is looked up lazily inside the supplier, so the registry is read when
                // the block asks for its drop, not while registration is still running. A null
                // dropId makes the supplier return null. A malformed id fails in
                // ResourceLocation.parse at that point.
                this.oreBlock = blockRegister.register(name + "_ore", () -> new RawDroppingOreBlock(ModBlockProperties.mineralOre(),
                        () -> dropId == null ? null : BuiltInRegistries.ITEM.get(ResourceLocation.parse(dropId))));
                this.oreBlockItem = itemRegister.registerSimpleBlockItem(
                        name + "_ore", this.oreBlock);

                // Gem minerals: null everything else
                this.bolt = null;
                this.coil = null;
                this.crushedOre = null;
                this.curvedPlate = null;
                this.densePlate = null;
                this.dust = null;
                this.fineWire = null;
                this.foil = null;
                this.gear = null;
                this.ingot = null;
                this.hotIngot = null;
                this.largePlate = null;
                this.nugget = null;
                this.plate = null;
                this.purifiedOre = null;
                this.rod = null;
                this.smallDust = null;
                this.tinyDust = null;
                this.wire = null;
                this.clump = null;
                this.crystal = null;
                this.shard = null;
                this.dirtyDust = null;
                this.dirtySlurry = null;
                this.cleanSlurry = null;
                // Returning early compiles only because every final field has been assigned on
                // this path. A new field must be added to the gem, direct-ore and process
                // branches.
                return;
            }

            // ── Non-gem paths ──────────────────────────

            this.gemItem = null;

            // raw_$x — all non-gem minerals
            this.rawItem = itemRegister.registerSimpleItem(
                    "raw_" + name, new Item.Properties());

            // ── Ore block — drops raw_$x ──
            this.oreBlock = blockRegister.register(name + "_ore", () -> new RawDroppingOreBlock(ModBlockProperties.mineralOre(), () -> this.rawItem.get()));
            this.oreBlockItem = itemRegister.registerSimpleBlockItem(
                    name + "_ore", this.oreBlock);

            // Raw ore storage block — drops itself
            this.rawOreStorageBlock = blockRegister.register("raw_" + name + "_block", () -> new SelfDroppingBlock(ModBlockProperties.rawMineralStorage()));
            this.rawOreStorageBlockItem = itemRegister.registerSimpleBlockItem(
                    "raw_" + name + "_block", rawOreStorageBlock);

            // Direct ores skip only the processing items. They still get raw_$x, the ore, the raw
            // block, and the Mekanism or slurry items below.
            if (directOre) {
                // ── Direct-ore minerals — no processing items ──
                this.bolt = null;
                this.coil = null;
                this.crushedOre = null;
                this.curvedPlate = null;
                this.densePlate = null;
                this.dust = null;
                this.fineWire = null;
                this.foil = null;
                this.gear = null;
                this.ingot = null;
                this.hotIngot = null;
                this.largePlate = null;
                this.nugget = null;
                this.plate = null;
                this.purifiedOre = null;
                this.rod = null;
                this.smallDust = null;
                this.tinyDust = null;
                this.wire = null;
            } else {
                // ── Process-minerals — processing chain items ──
                this.crushedOre = itemRegister.registerSimpleItem(
                        "crushed_" + name + "_ore", new Item.Properties());
                this.purifiedOre = itemRegister.registerSimpleItem(
                        "purified_" + name + "_ore", new Item.Properties());
                // The crushed and purified items are still registered when the dust is skipped.
                // Only $x_dust, small_$x_dust and tiny_$x_dust are omitted.
                if (ModMinerals.usesMaterialDustChain(name)) {
                    // The chain ends in a MaterialsList dust instead of a mineral-namespaced one.
                    this.dust = null;
                    this.smallDust = null;
                    this.tinyDust = null;
                } else {
                    this.dust = itemRegister.registerSimpleItem(name + "_dust", new Item.Properties());
                    this.smallDust = itemRegister.registerSimpleItem("small_" + name + "_dust", new Item.Properties());
                    this.tinyDust = itemRegister.registerSimpleItem("tiny_" + name + "_dust", new Item.Properties());
                }
                this.bolt = null;
                this.coil = null;
                this.curvedPlate = null;
                this.densePlate = null;
                this.fineWire = null;
                this.foil = null;
                this.gear = null;
                this.ingot = null;
                this.hotIngot = null;
                this.largePlate = null;
                this.nugget = null;
                this.plate = null;
                this.rod = null;
                this.wire = null;
            }

            // Checked once per set at construction. Exactly one of the two groups is registered,
            // so clump/crystal/shard/dirtyDust and dirtySlurry/cleanSlurry are never both
            // non-null.
            if (ModList.get().isLoaded("mekanism")) {
                this.clump = itemRegister.registerSimpleItem(name + "_clump", new Item.Properties());
                this.crystal = itemRegister.registerSimpleItem(name + "_crystal", new Item.Properties());
                this.shard = itemRegister.registerSimpleItem(name + "_shard", new Item.Properties());
                this.dirtyDust = itemRegister.registerSimpleItem("dirty_" + name + "_dust", new Item.Properties());
                this.dirtySlurry = null;
                this.cleanSlurry = null;
            } else {
                this.clump = null;
                this.crystal = null;
                this.shard = null;
                this.dirtyDust = null;
                this.dirtySlurry = itemRegister.registerSimpleItem(
                        "dirty_" + name + "_slurry", new Item.Properties());
                this.cleanSlurry = itemRegister.registerSimpleItem(
                        "clean_" + name + "_slurry", new Item.Properties());
            }
        }
    }

    // ========================================================================
    //  Static registry & init
    // ========================================================================

    private static final List<MineralSet> MINERAL_SETS = new ArrayList<>();

    /**
     * Returns a read-only view rather than a copy, so it reflects a later init.
     */
    public static List<MineralSet> getAll() {
        return Collections.unmodifiableList(MINERAL_SETS);
    }

    public static MineralSet getFirst() {
        // Returns null before init or when MineralsList.MINERALS is empty.
        return MINERAL_SETS.isEmpty() ? null : MINERAL_SETS.get(0);
    }

    public static void init(DeferredRegister.Items itemRegister,
                            DeferredRegister.Blocks blockRegister) {
        // The list is rebuilt on each call, in MINERALS order, so the first entry is always the
        // first listed mineral. Clearing only resets this list and leaves the registers untouched.
        MINERAL_SETS.clear();
        for (String name : MineralsList.MINERALS) {
            MINERAL_SETS.add(new MineralSet(name, itemRegister, blockRegister));
        }
    }

    // ========================================================================
    //  Direct-ore classification via MaterialsList
    // ========================================================================

    /**
     * Minerals named like a {@link MaterialsList} material that still go through the
     * crushed → purified processing chain instead of being direct ores.
     */
    private static final Set<String> MATERIAL_ALIGNED_PROCESS_ORES = Set.of(
            "osmium",
            "allthemodium",
            "vibranium",
            "unobtainium",
            "naquadah"
    );

    /**
     * Radioactive minerals whose processing chain ends in a MaterialsList dust,
     * mapped to the name of that material.
     */
    public static final Map<String, String> RADIOACTIVE_DUST_SOURCE = Map.of(
            "autunite",         "yellow_cake",
            "carnotite",        "yellow_cake",
            "uraninite",        "yellow_cake",
            "pitchblende",      "yellow_cake",
            "coffinite",        "yellow_cake",
            "thorianite",       "thorium",
            "euxenite",         "yttrium"
    );

    /**
     * True if this mineral is a MaterialsList material and not one of the
     * material-aligned process ores.
     */
    public static boolean isDirectOre(String mineralName) {
        // A name must be both in MATERIALS and absent from the process-ore set. "osmium" therefore
        // always returns false, even if it is a material.
        return MaterialsList.MATERIALS.contains(mineralName)
                && !MATERIAL_ALIGNED_PROCESS_ORES.contains(mineralName);
    }

    /**
     * True when {@code $x_dust} (and its small/tiny siblings) should be skipped
     * because the crushed → purified → dust chain produces a MaterialsList dust instead.
     * Applies to the radioactive minerals in {@link #RADIOACTIVE_DUST_SOURCE} and to
     * materials that have their own dust form.
     */
    public static boolean usesMaterialDustChain(String mineralName) {
        // Radioactive minerals are checked first. "thorianite" returns true here because its chain
        // ends in the thorium dust, whatever MaterialsList says about the name.
        if (RADIOACTIVE_DUST_SOURCE.containsKey(mineralName)) return true;
        // The name must be a material itself and have a DUST form. A material without DUST still
        // gets its own $x_dust chain.
        if (MaterialsList.MATERIALS.contains(mineralName)
                && MaterialsList.hasForm(mineralName, MaterialsList.Form.DUST))  return true;
        return false;
    }

    /**
     * True when an item path matches an item of any form of any MaterialsList material.
     */
    public static boolean isMaterialItemId(String itemPath) {
        // Linear scan over every material and each of its forms. The cost grows with materials ×
        // forms and is paid once per gem whose drop is in this mod's namespace.
        for (String mat : MaterialsList.MATERIALS) for (MaterialsList.Form f : MaterialsList.formsFor(mat)) {
            if (itemPath.equals(materialItemPath(mat, f))) return true;
        }
        return false;
    }

    private static String materialItemPath(String mat, MaterialsList.Form f) {
        // This switch expression has no default. Adding a Form constant without a case here stops
        // compilation instead of silently skipping that form.
        return switch (f) {
            case BOLT           -> mat + "_bolt";
            case COIL           -> mat + "_coil";
            case CURVED_PLATE   -> mat + "_curved_plate";
            case DENSE_PLATE    -> mat + "_dense_plate";
            case DUST           -> mat + "_dust";
            case FINE_WIRE      -> mat + "_fine_wire";
            case FOIL           -> mat + "_foil";
            case GEAR           -> mat + "_gear";
            case INGOT          -> mat + "_ingot";
            case HOT_INGOT      -> mat + "_hot_ingot";
            case LARGE_PLATE    -> mat + "_large_plate";
            case NUGGET         -> mat + "_nugget";
            case PLATE          -> mat + "_plate";
            case ROD            -> mat + "_rod";
            // The dust sizes are prefixes, not suffixes: material "x" gives "small_x_dust" and
            // "tiny_x_dust", matching the mineral naming in MineralSet.
            case SMALL_DUST     -> "small_" + mat + "_dust";
            case TINY_DUST      -> "tiny_" + mat + "_dust";
            case WIRE           -> mat + "_wire";
            // Storage blocks count too, so a gem drop named "x_block" for material "x" is not
            // registered as a separate gem item.
            case STORAGE_BLOCK  -> mat + "_block";
            case FUEL_ROD       -> mat + "_fuel_rod";
            case FUEL_ROD_DOUBLE -> mat + "_fuel_rod_double";
            case FUEL_ROD_QUAD  -> mat + "_fuel_rod_quad";
            case FUEL_ROD_DEPLETED -> mat + "_fuel_rod_depleted";
            case PELLET         -> mat + "_pellet";
        };
    }

}
