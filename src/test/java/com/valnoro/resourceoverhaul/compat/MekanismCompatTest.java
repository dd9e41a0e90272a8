/*
 * Starts a server host with Mekanism and checks that each non-gem mineral gets a dirty and a clean
 * slurry chemical, while gems get none. It then runs the mineral-item check shared with
 * CompatTest, with Mekanism present.
 */
package com.valnoro.resourceoverhaul.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.valnoro.resourceoverhaul.MineralsList;
import com.valnoro.resourceoverhaul.ResourceOverhaul;

import host.ExampleHost;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded with Mekanism: slurry chemicals and the Mekanism processing items. */
class MekanismCompatTest {
    @BeforeAll
    static void load() throws Exception {
        ExampleHost.start("server", "--with", "mekanism");
    }

    @Test
    void registersDirtyAndCleanSlurryPerNonGemMineral() {
        int nonGems = 0;
        for (String mineral : MineralsList.MINERALS) {
            Chemical dirty = MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, "dirty_" + mineral));
            Chemical clean = MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, "clean_" + mineral));
            if (MineralsList.isGemMineral(mineral)) {
                assertNull(dirty, mineral);
                assertNull(clean, mineral);
                continue;
            }
            nonGems++;
            // Both slurries use Mekanism's own slurry icons, and the dirty and clean forms share
            // one tint.
            assertEquals(ResourceLocation.fromNamespaceAndPath("mekanism", "slurry/dirty"), dirty.getIcon());
            assertEquals(ResourceLocation.fromNamespaceAndPath("mekanism", "slurry/clean"), clean.getIcon());
            assertEquals(dirty.getTint(), clean.getTint());
        }
        // The registry holds exactly two chemicals per non-gem mineral and nothing else.
        assertEquals(2 * nonGems, MekanismAPI.CHEMICAL_REGISTRY.keySet().size());
        CompatTest.assertMineralItems(true);
    }
}
