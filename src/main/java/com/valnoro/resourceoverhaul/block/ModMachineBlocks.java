/*
 * Registers fourteen plain blocks, nine with machine-casing properties and five with machine-hull
 * properties, plus one BlockItem per block, through NeoForge deferred registers. Every handle
 * lands in a public static field that stays null until init runs. Blocks are registered first
 * because each item needs its block's handle. Each item handle is also appended to a list exposed
 * read-only, so other code can walk every item in the order init registered them.
 */
package com.valnoro.resourceoverhaul.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMachineBlocks {
    private ModMachineBlocks() {}

    /**
     * These fields are not final because init assigns them, so reading one before init has run
     * yields null.
     */
    public static DeferredBlock<Block> STEEL_MACHINE_CASING, ADVANCED_MACHINE_CASING, TURBO_MACHINE_CASING;
    public static DeferredBlock<Block> NUCLEAR_ALLOY_CASING, HIGHLY_ADVANCED_MACHINE_CASING, QUANTUM_MACHINE_CASING;
    public static DeferredBlock<Block> BLASTPROOF_CASING, FROSTPROOF_CASING, HEATPROOF_CASING;
    public static DeferredBlock<Block> BASIC_MACHINE_HULL, ADVANCED_MACHINE_HULL, TURBO_MACHINE_HULL;
    public static DeferredBlock<Block> HIGHLY_ADVANCED_MACHINE_HULL, QUANTUM_MACHINE_HULL;

    public static DeferredItem<BlockItem> STEEL_MACHINE_CASING_ITEM, ADVANCED_MACHINE_CASING_ITEM, TURBO_MACHINE_CASING_ITEM;
    public static DeferredItem<BlockItem> NUCLEAR_ALLOY_CASING_ITEM, HIGHLY_ADVANCED_MACHINE_CASING_ITEM, QUANTUM_MACHINE_CASING_ITEM;
    public static DeferredItem<BlockItem> BLASTPROOF_CASING_ITEM, FROSTPROOF_CASING_ITEM, HEATPROOF_CASING_ITEM;
    public static DeferredItem<BlockItem> BASIC_MACHINE_HULL_ITEM, ADVANCED_MACHINE_HULL_ITEM, TURBO_MACHINE_HULL_ITEM;
    public static DeferredItem<BlockItem> HIGHLY_ADVANCED_MACHINE_HULL_ITEM, QUANTUM_MACHINE_HULL_ITEM;

    /**
     * Only item() adds to this list, one entry per call, so a single init leaves it with fourteen
     * entries. ALL_ITEMS is a live view of it, not a copy, and reflects each addition.
     */
    private static final List<DeferredItem<BlockItem>> ALL_ITEMS_MUTABLE = new ArrayList<>();
    /** All machine-block BlockItems, in registration order (read-only view). */
    public static final List<DeferredItem<BlockItem>> ALL_ITEMS =
        Collections.unmodifiableList(ALL_ITEMS_MUTABLE);

    /**
     * Both registers must be supplied before they are attached to the event bus, since register
     * calls only queue suppliers for later. The ALL_ITEMS order follows the item calls below:
     * steel casing first, quantum hull last.
     */
    public static void init(DeferredRegister.Blocks blocksReg, DeferredRegister.Items itemsReg) {
        // Machine casings
        STEEL_MACHINE_CASING = block(blocksReg, "steel_machine_casing",                ModBlockProperties.machineCasing());
        ADVANCED_MACHINE_CASING = block(blocksReg, "advanced_machine_casing",          ModBlockProperties.machineCasing());
        TURBO_MACHINE_CASING = block(blocksReg, "turbo_machine_casing",                ModBlockProperties.machineCasing());
        NUCLEAR_ALLOY_CASING = block(blocksReg, "nuclear_alloy_casing",                ModBlockProperties.machineCasing());
        HIGHLY_ADVANCED_MACHINE_CASING = block(blocksReg, "highly_advanced_machine_casing", ModBlockProperties.machineCasing());
        QUANTUM_MACHINE_CASING = block(blocksReg, "quantum_machine_casing",            ModBlockProperties.machineCasing());
        BLASTPROOF_CASING = block(blocksReg, "blastproof_casing",                      ModBlockProperties.machineCasing());
        FROSTPROOF_CASING = block(blocksReg, "frostproof_casing",                      ModBlockProperties.machineCasing());
        HEATPROOF_CASING = block(blocksReg, "heatproof_casing",                        ModBlockProperties.machineCasing());

        // Machine hulls
        BASIC_MACHINE_HULL = block(blocksReg, "basic_machine_hull",                    ModBlockProperties.machineHull());
        ADVANCED_MACHINE_HULL = block(blocksReg, "advanced_machine_hull",              ModBlockProperties.machineHull());
        TURBO_MACHINE_HULL = block(blocksReg, "turbo_machine_hull",                    ModBlockProperties.machineHull());
        HIGHLY_ADVANCED_MACHINE_HULL = block(blocksReg, "highly_advanced_machine_hull", ModBlockProperties.machineHull());
        QUANTUM_MACHINE_HULL = block(blocksReg, "quantum_machine_hull",                ModBlockProperties.machineHull());

        // Each item reuses its block's name, so the item and block share the same registry path.
        // Every block field above is already assigned at this point, which the item registration
        // depends on.
        STEEL_MACHINE_CASING_ITEM = item(itemsReg, "steel_machine_casing",                STEEL_MACHINE_CASING);
        ADVANCED_MACHINE_CASING_ITEM = item(itemsReg, "advanced_machine_casing",          ADVANCED_MACHINE_CASING);
        TURBO_MACHINE_CASING_ITEM = item(itemsReg, "turbo_machine_casing",                TURBO_MACHINE_CASING);
        NUCLEAR_ALLOY_CASING_ITEM = item(itemsReg, "nuclear_alloy_casing",                NUCLEAR_ALLOY_CASING);
        HIGHLY_ADVANCED_MACHINE_CASING_ITEM = item(itemsReg, "highly_advanced_machine_casing", HIGHLY_ADVANCED_MACHINE_CASING);
        QUANTUM_MACHINE_CASING_ITEM = item(itemsReg, "quantum_machine_casing",            QUANTUM_MACHINE_CASING);
        BLASTPROOF_CASING_ITEM = item(itemsReg, "blastproof_casing",                      BLASTPROOF_CASING);
        FROSTPROOF_CASING_ITEM = item(itemsReg, "frostproof_casing",                      FROSTPROOF_CASING);
        HEATPROOF_CASING_ITEM = item(itemsReg, "heatproof_casing",                        HEATPROOF_CASING);
        BASIC_MACHINE_HULL_ITEM = item(itemsReg, "basic_machine_hull",                    BASIC_MACHINE_HULL);
        ADVANCED_MACHINE_HULL_ITEM = item(itemsReg, "advanced_machine_hull",              ADVANCED_MACHINE_HULL);
        TURBO_MACHINE_HULL_ITEM = item(itemsReg, "turbo_machine_hull",                    TURBO_MACHINE_HULL);
        HIGHLY_ADVANCED_MACHINE_HULL_ITEM = item(itemsReg, "highly_advanced_machine_hull", HIGHLY_ADVANCED_MACHINE_HULL);
        QUANTUM_MACHINE_HULL_ITEM = item(itemsReg, "quantum_machine_hull",                QUANTUM_MACHINE_HULL);
    }

    /**
     * Returns the handle right away, but the Block itself is created only when the registry later
     * runs the supplier.
     */
    private static DeferredBlock<Block> block(
            DeferredRegister.Blocks reg, String name,
            BlockBehaviour.Properties props) {
        // The lambda captures the props argument, so the properties in use at registration time
        // are the ones passed here, not a later value.
        return reg.register(name, () -> new Block(props));
    }

    /**
     * registerSimpleBlockItem builds a BlockItem with default item properties for the given block.
     */
    private static DeferredItem<BlockItem> item(DeferredRegister.Items reg, String name,
            DeferredBlock<Block> block) {
        DeferredItem<BlockItem> item = reg.registerSimpleBlockItem(name, block);
        // Recording the handle here is what puts the item into ALL_ITEMS, so an item registered
        // without going through this method would be missing from that list.
        ALL_ITEMS_MUTABLE.add(item);
        return item;
    }
}
