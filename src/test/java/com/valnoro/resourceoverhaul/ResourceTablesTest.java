package com.valnoro.resourceoverhaul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.ExampleHost;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

/** The lookup tables of the mod: mineral yields, fuel-rod stats, radiation of blocks, symbols and labels. */
class ResourceTablesTest {

    @Test
    void unknownNamesGetTheDefaultYieldAndNoRodStats() {
        // A name not in the table gets a yield of 1 and no by-products, with the name kept as
        // given.
        assertEquals(new MineralYieldTable.YieldInfo("moon_cheese", 1, List.of()), MineralYieldTable.get("moon_cheese"));
        // Only fuel materials have rod stats. Other names give null rather than a default.
        assertNull(FuelRodStats.get("iron"));
    }

    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("resourceoverhaul", path));
    }

    @Test
    void radiationOfBlocks() throws Exception {
        // The host has to be started before block() can find the mod's blocks in the registry.
        ExampleHost.start(); // the mod's registered blocks
        // fuel storage block: four times the rod's radiation
        assertEquals(40, RadioactiveBlocks.getRadiation(block("le_uranium_block")));
        // radioactive, but no fuel: fixed base dose
        assertEquals(20, RadioactiveBlocks.getRadiation(block("uranium_238_block")));
        assertEquals(0, RadioactiveBlocks.getRadiation(block("tin_block")));
        // Ores share one fixed dose, the constant, rather than a per-block value.
        assertEquals(RadioactiveBlocks.ORE_RADIATION, RadioactiveBlocks.getRadiation(block("naquadah_ore")));
        assertEquals(0, RadioactiveBlocks.getRadiation(block("cassiterite_ore")));
        assertEquals(50, RadioactiveBlocks.getRadiation(block("radioactive_contamination")));
        // an unregistered block and a block outside the mod's namespace are not radioactive
        assertEquals(0, RadioactiveBlocks.getRadiation(new Block(BlockBehaviour.Properties.of())));
        // Same path as the mod's fuel block but in the vanilla namespace. A lookup by path alone
        // would give 40 here.
        Block vanilla = Registry.register(BuiltInRegistries.BLOCK,
                ResourceLocation.withDefaultNamespace("le_uranium_block"), new Block(BlockBehaviour.Properties.of()));
        assertEquals(0, RadioactiveBlocks.getRadiation(vanilla));
    }

    @Test
    void radiationRangeBounds() {
        assertEquals(0, RadioactiveBlocks.getRange(0));
        // Any positive dose reaches at least 3 blocks: 2 and 3 both give 3.
        assertEquals(3, RadioactiveBlocks.getRange(2));
        assertEquals(3, RadioactiveBlocks.getRange(3));
        // The range is capped at 16, however large the dose.
        assertEquals(16, RadioactiveBlocks.getRange(1_000_000));
    }

    @Test
    void symbolsAndLabels() {
        assertEquals("U", ResourceSymbols.symbolFor("uranium"));
        // A name with no element symbol shows as its formatted name.
        assertEquals("Tritium-3", ResourceSymbols.symbolFor("tritium_3"));
        assertEquals(92, ResourceSymbols.atomicNumberFor("uranium_235"));
        // -1 means "no atomic number", as for an alloy.
        assertEquals(-1, ResourceSymbols.atomicNumberFor("bronze"));
        assertEquals("Unbihexium", ResourceLabels.displayName("unbihexium"));
        // A number is joined to the word before it with a hyphen, and a trailing single letter
        // stays a separate word.
        assertEquals("Calcified Gate-4 A", ResourceLabels.displayName("calcified_gate_4_a"));
    }
}
