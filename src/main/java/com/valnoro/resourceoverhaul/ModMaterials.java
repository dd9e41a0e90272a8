/*
 * Builds one MaterialSet per name in MaterialsList.MATERIALS, and each set registers its item and
 * block forms on the given deferred registers as soon as it is constructed. Each form field holds
 * a deferred handle, or null when the material lacks that form or vanilla already supplies it.
 * init fills the shared static list in MATERIALS order and must run before the accessors, which
 * look for a vanilla item first and then scan that list for a set with a matching name. The
 * lookups call get() on deferred handles, so they only make sense once registration has run.
 */
package com.valnoro.resourceoverhaul;

import com.valnoro.resourceoverhaul.block.ModBlockProperties;
import com.valnoro.resourceoverhaul.block.SelfDroppingBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the items and blocks for every material in {@link MaterialsList#MATERIALS}.
 *
 * <p>Only the forms a material declares are registered. Ingots, nuggets, dusts and
 * storage blocks that vanilla already provides are not registered again; the
 * accessors return the vanilla item for those.
 */
public class ModMaterials {

    // ========================================================================
    //  Material set — one per material
    // ========================================================================

    public static class MaterialSet {
        /**
         * Used both as the prefix of every registry id in this set and as the key the accessors
         * match with equals.
         */
        public final String name;

        /**
         * Each form field is null when the material does not declare that form, so callers must
         * check for null before calling get().
         */
        public final DeferredItem<Item> bolt;
        public final DeferredItem<Item> coil;
        public final DeferredItem<Item> crushedOre;
        public final DeferredItem<Item> curvedPlate;
        public final DeferredItem<Item> densePlate;
        /**
         * Also null when MaterialsList reports a vanilla dust for this name; use getDustItem to
         * get whichever item applies.
         */
        public final DeferredItem<Item> dust;
        public final DeferredItem<Item> fineWire;
        public final DeferredItem<Item> foil;
        public final DeferredItem<Item> gear;
        /**
         * Also null when hasVanillaIngot is true for this name; getIngotItem returns the vanilla
         * item in that case.
         */
        public final DeferredItem<Item> ingot;
        public final DeferredItem<Item> hotIngot;
        public final DeferredItem<Item> largePlate;
        public final DeferredItem<Item> nugget;
        public final DeferredItem<Item> plate;
        public final DeferredItem<Item> purifiedOre;
        public final DeferredItem<Item> rod;
        public final DeferredItem<Item> smallDust;
        public final DeferredItem<Item> tinyDust;
        public final DeferredItem<Item> wire;
        public final DeferredItem<Item> rawIngot;
        public final DeferredItem<Item> clump;
        public final DeferredItem<Item> crystal;
        public final DeferredItem<Item> dirtyDust;
        public final DeferredItem<Item> shard;
        public final DeferredItem<Item> fuelRod;
        public final DeferredItem<Item> fuelRodDouble;
        public final DeferredItem<Item> fuelRodQuad;
        public final DeferredItem<Item> fuelRodDepleted;
        public final DeferredItem<Item> pellet;

        /** Ore block ({@code (name)_ore}). */
        public final DeferredBlock<Block> oreBlock;
        /**
         * Registered under the same id as oreBlock, so the block and its item share one name.
         */
        public final DeferredItem<BlockItem> oreBlockItem;

        /** Raw ore storage block ({@code (name)_raw_ore_block}). */
        public final DeferredBlock<Block> rawOreStorageBlock;
        public final DeferredItem<BlockItem> rawOreStorageBlockItem;

        /** Storage block ({@code (name)_block}). */
        public final DeferredBlock<Block> storageBlock;
        public final DeferredItem<BlockItem> storageBlockItem;

        /**
         * Constructing a set registers entries as a side effect, so building two sets with the
         * same name would try to register each id twice.
         */
        private MaterialSet(String name,
                            DeferredRegister.Items items,
                            DeferredRegister.Blocks blocks,
                            boolean hasOre,
                            boolean hasRawOreBlock,
                            boolean hasStorageBlock)
        {
            this.name = name;

            this.rawIngot = null;
            this.crushedOre = null;
            this.purifiedOre = null;

            // Every simple form follows this pattern: hasForm decides whether an item with default
            // properties is registered under name plus a suffix; otherwise the field is null.
            this.bolt = MaterialsList.hasForm(name, MaterialsList.Form.BOLT)
                    ? items.registerSimpleItem(name + "_bolt", new Item.Properties()) : null;
            this.coil = MaterialsList.hasForm(name, MaterialsList.Form.COIL)
                    ? items.registerSimpleItem(name + "_coil", new Item.Properties()) : null;
            this.curvedPlate = MaterialsList.hasForm(name, MaterialsList.Form.CURVED_PLATE)
                    ? items.registerSimpleItem(name + "_curved_plate", new Item.Properties()) : null;
            this.densePlate = MaterialsList.hasForm(name, MaterialsList.Form.DENSE_PLATE)
                    ? items.registerSimpleItem(name + "_dense_plate", new Item.Properties()) : null;
            // Both conditions must hold, so a material whose vanilla dust lookup returns an item
            // gets null here even if it declares DUST.
            this.dust = MaterialsList.hasForm(name, MaterialsList.Form.DUST)
                    && MaterialsList.getVanillaDustItem(name) == null
                    ? items.registerSimpleItem(name + "_dust", new Item.Properties()) : null;
            this.fineWire = MaterialsList.hasForm(name, MaterialsList.Form.FINE_WIRE)
                    ? items.registerSimpleItem(name + "_fine_wire", new Item.Properties()) : null;
            this.foil = MaterialsList.hasForm(name, MaterialsList.Form.FOIL)
                    ? items.registerSimpleItem(name + "_foil", new Item.Properties()) : null;
            this.gear = MaterialsList.hasForm(name, MaterialsList.Form.GEAR)
                    ? items.registerSimpleItem(name + "_gear", new Item.Properties()) : null;
            // The vanilla check here is hasVanillaIngot, while the nugget, dust and storage block
            // checks compare a vanilla lookup result with null.
            this.ingot = MaterialsList.hasForm(name, MaterialsList.Form.INGOT) && !MaterialsList.hasVanillaIngot(name)
                    ? items.registerSimpleItem(name + "_ingot", new Item.Properties()) : null;
            this.hotIngot = MaterialsList.hasForm(name, MaterialsList.Form.HOT_INGOT)
                    ? items.registerSimpleItem(name + "_hot_ingot", new Item.Properties()) : null;
            this.largePlate = MaterialsList.hasForm(name, MaterialsList.Form.LARGE_PLATE)
                    ? items.registerSimpleItem(name + "_large_plate", new Item.Properties()) : null;
            this.nugget = MaterialsList.hasForm(name, MaterialsList.Form.NUGGET)
                    && MaterialsList.getVanillaNuggetItem(name) == null
                    ? items.registerSimpleItem(name + "_nugget", new Item.Properties()) : null;
            this.plate = MaterialsList.hasForm(name, MaterialsList.Form.PLATE)
                    ? items.registerSimpleItem(name + "_plate", new Item.Properties()) : null;
            this.rod = MaterialsList.hasForm(name, MaterialsList.Form.ROD)
                    ? items.registerSimpleItem(name + "_rod", new Item.Properties()) : null;
            // Small and tiny dusts put their size word before the name, so "tin" gives
            // "small_tin_dust" and "tiny_tin_dust" rather than a suffix form.
            this.smallDust = MaterialsList.hasForm(name, MaterialsList.Form.SMALL_DUST)
                    ? items.registerSimpleItem("small_" + name + "_dust", new Item.Properties()) : null;
            this.tinyDust = MaterialsList.hasForm(name, MaterialsList.Form.TINY_DUST)
                    ? items.registerSimpleItem("tiny_" + name + "_dust", new Item.Properties()) : null;
            this.wire = MaterialsList.hasForm(name, MaterialsList.Form.WIRE)
                    ? items.registerSimpleItem(name + "_wire", new Item.Properties()) : null;

            this.clump = null;
            this.crystal = null;
            this.dirtyDust = null;
            this.shard = null;

            // Fuel rods are damageable only when the material has a depleted form and known stats
            int rodDura = fuelRodDurability(name);
            // register takes a supplier, so the FuelRodItem is built later when the register
            // fires; a durability of 0 leaves the item without durability.
            this.fuelRod = MaterialsList.hasForm(name, MaterialsList.Form.FUEL_ROD)
                    ? items.register(name + "_fuel_rod",
                    () -> new FuelRodItem(rodDura > 0 ? new Item.Properties().durability(rodDura)
                    : new Item.Properties())) : null;
            // The double rod gets twice the base durability and the quad rod four times, so a base
            // of 100000 gives 200000 and 400000; the largest base, 800000, gives 3200000 for the
            // quad, which fits in an int.
            this.fuelRodDouble = MaterialsList.hasForm(name, MaterialsList.Form.FUEL_ROD_DOUBLE)
                    ? items.register(name + "_fuel_rod_double",
                    () -> new FuelRodItem(rodDura > 0 ? new Item.Properties().durability(rodDura * 2)
                    : new Item.Properties())) : null;
            this.fuelRodQuad = MaterialsList.hasForm(name, MaterialsList.Form.FUEL_ROD_QUAD)
                    ? items.register(name + "_fuel_rod_quad",
                    () -> new FuelRodItem(rodDura > 0 ? new Item.Properties().durability(rodDura * 4)
                    : new Item.Properties())) : null;
            // The depleted rod is a plain item, but whether this form is declared also decides,
            // through fuelRodDurability, whether the other rods take damage.
            this.fuelRodDepleted = MaterialsList.hasForm(name, MaterialsList.Form.FUEL_ROD_DEPLETED)
                    ? items.registerSimpleItem(name + "_fuel_rod_depleted", new Item.Properties()) : null;
            this.pellet = MaterialsList.hasForm(name, MaterialsList.Form.PELLET)
                    ? items.registerSimpleItem(name + "_pellet", new Item.Properties()) : null;

            // The block is registered first because the block item needs its deferred handle.
            if (hasOre) {
                this.oreBlock = blocks.registerSimpleBlock(
                        name + "_ore", ModBlockProperties.mineralOre());
                this.oreBlockItem = items.registerSimpleBlockItem(
                        name + "_ore", this.oreBlock);
            } else {
                this.oreBlock = null;
                this.oreBlockItem = null;
            }

            if (hasRawOreBlock) {
                this.rawOreStorageBlock = blocks.registerSimpleBlock(
                        name + "_raw_ore_block", ModBlockProperties.rawMineralStorage());
                this.rawOreStorageBlockItem = items.registerSimpleBlockItem(
                        name + "_raw_ore_block", this.rawOreStorageBlock);
            } else {
                this.rawOreStorageBlock = null;
                this.rawOreStorageBlockItem = null;
            }

            // A vanilla storage block suppresses both the block and its item, even when the
            // material declares STORAGE_BLOCK.
            if (hasStorageBlock && MaterialsList.getVanillaStorageBlockItem(name) == null) {
                // Uses register with a supplier instead of registerSimpleBlock because the block
                // is a SelfDroppingBlock rather than a plain Block.
                this.storageBlock = blocks.register(
                        name + "_block", () -> new SelfDroppingBlock(ModBlockProperties.metalStorage()));
                this.storageBlockItem = items.registerSimpleBlockItem(
                        name + "_block", this.storageBlock);
            } else {
                this.storageBlock = null;
                this.storageBlockItem = null;
            }
        }

        /** Base fuel rod durability by fuel level; 0 means the rod is not damageable. */
        private static int fuelRodDurability(String name) {
            // Returns 0 without a depleted form or without stats. Otherwise the level is mapped
            // through upper bounds checked in order: level 0 gives 50000, level 5 reaches the lv
            // <= 7 branch and gives 400000, and level 13 or higher gives 800000. A negative level
            // skips the lv == 0 test and lands in the lv <= 1 branch, giving 100000.
            if (!MaterialsList.hasForm(name, MaterialsList.Form.FUEL_ROD_DEPLETED)) {
                return 0;
            }
            FuelRodStats.Stats stats = FuelRodStats.get(name);
            if (stats == null) {
                return 0;
            }
            int lv = stats.level();
            if (lv == 0) {
                return 50000;
            }
            if (lv <= 1) {
                return 100000;
            }
            if (lv <= 2) {
                return 200000;
            }
            if (lv <= 7) {
                return 400000;
            }
            if (lv <= 12) {
                return 600000;
            }
            return 800000;
        }

        /**
         * Forwards to the private constructor unchanged, so the same registration side effects
         * happen on every call.
         */
        public static MaterialSet createStandard(
                String name,
                DeferredRegister.Items items,
                DeferredRegister.Blocks blocks,
                boolean hasOre,
                boolean hasRawOreBlock,
                boolean hasStorageBlock)
        {
            return new MaterialSet(name, items, blocks, hasOre, hasRawOreBlock, hasStorageBlock);
        }
    }

    // ========================================================================
    //  Registration
    // ========================================================================

    private static final List<MaterialSet> MATERIAL_SETS = new ArrayList<>();

    /**
     * A read-only view of the live list rather than a copy, so it shows whatever the latest init
     * produced.
     */
    public static List<MaterialSet> getAll() { return Collections.unmodifiableList(MATERIAL_SETS); }
    /**
     * Returns null before init has run or when MATERIALS is empty; otherwise it returns the set
     * for the first name in MATERIALS.
     */
    public static MaterialSet getFirst() { return MATERIAL_SETS.isEmpty() ? null : MATERIAL_SETS.get(0); }

    // ========================================================================
    //  Initialization
    // ========================================================================

    public static void init(
            DeferredRegister.Items itemRegister,
            DeferredRegister.Blocks blockRegister)
    {
        // Clearing only resets this list; entries already added to the registers by an earlier
        // call stay there.
        MATERIAL_SETS.clear();
        for (String name : MaterialsList.MATERIALS) {
            boolean hasStorageBlock = MaterialsList.hasForm(name, MaterialsList.Form.STORAGE_BLOCK);
            // Ore and raw ore blocks are always requested as false here, so every set built by
            // init has null ore and raw ore block fields.
            MATERIAL_SETS.add(MaterialSet.createStandard(name, itemRegister, blockRegister,
                    false, false, hasStorageBlock));
        }
    }

    // ========================================================================
    //  Accessors — vanilla item first, then the registered one
    // ========================================================================

    public static ItemLike getIngotItem(String name) {
        // Vanilla wins: when the vanilla lookup returns an item, the registered sets are not
        // searched at all.
        Item vanilla = MaterialsList.getVanillaIngotItem(name);
        if (vanilla != null) return vanilla;
        // A linear scan that returns the first set with a matching name and a non-null ingot; if
        // nothing matches, the method returns null.
        for (MaterialSet set : MATERIAL_SETS) {
            // get() resolves the deferred handle, so this only works after the item registration
            // has run.
            if (set.name.equals(name) && set.ingot != null) return set.ingot.get();
        }
        return null;
    }

    public static ItemLike getNuggetItem(String name) {
        // Same order as the ingot lookup: the vanilla nugget first, then the first matching set
        // that has a registered nugget, otherwise null.
        Item vanilla = MaterialsList.getVanillaNuggetItem(name);
        if (vanilla != null) return vanilla;
        for (MaterialSet set : MATERIAL_SETS) {
            if (set.name.equals(name) && set.nugget != null) return set.nugget.get();
        }
        return null;
    }

    public static ItemLike getDustItem(String name) {
        // Same order for dust: the vanilla item first, then the first matching set with a non-null
        // dust, otherwise null.
        Item vanilla = MaterialsList.getVanillaDustItem(name);
        if (vanilla != null) return vanilla;
        for (MaterialSet set : MATERIAL_SETS) {
            if (set.name.equals(name) && set.dust != null) return set.dust.get();
        }
        return null;
    }

    public static ItemLike getStorageBlockItem(String name) {
        // The vanilla storage block item is checked first; because the constructor skips
        // registration in that case, the scan below only finds names without one.
        Item vanilla = MaterialsList.getVanillaStorageBlockItem(name);
        if (vanilla != null) return vanilla;
        for (MaterialSet set : MATERIAL_SETS) {
            // Returns the BlockItem, not the block, so the result can be used wherever an item is
            // expected.
            if (set.name.equals(name) && set.storageBlockItem != null) return set.storageBlockItem.get();
        }
        return null;
    }
}
