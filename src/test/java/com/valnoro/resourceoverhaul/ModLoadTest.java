package com.valnoro.resourceoverhaul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.ExampleHost;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded from the example host (server mode): registrations, creative tabs, ore drops, gas canisters. */
class ModLoadTest {
    static ExampleHost host;

    @BeforeAll
    static void load() throws Exception {
        host = ExampleHost.start();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path);
    }

    @Test
    void registersUnderModIds() {
        for (String item : List.of("iron_plate", "raw_uraninite", "uraninite_ore", "le_uranium_fuel_rod",
                "nuclear_reactor", "oxygen_canister", "hammer", "geiger_counter")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("uraninite_ore")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("reactor_casing")));
        assertSame(ResourceOverhaul.NUCLEAR_REACTOR_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("nuclear_reactor")));
        assertTrue(BuiltInRegistries.MENU.containsKey(id("nuclear_reactor")));
        assertSame(ResourceOverhaul.RADIATION_EFFECT.get(), BuiltInRegistries.MOB_EFFECT.get(id("radiation")));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("entity.player.geiger.low")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("radiation_dose")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("containment_box_items")));
        assertTrue(BuiltInRegistries.FLUID.containsKey(id("oxygen")));
        assertTrue(NeoForgeRegistries.FLUID_TYPES.containsKey(id("oxygen")));
    }

    @Test
    void creativeTabsListTheirItems() {
        CreativeModeTab radioactive = ResourceOverhaul.RADIOACTIVE_TAB.get();
        assertTrue(radioactive.getDisplayItems().stream().anyMatch(s -> s.is(ResourceOverhaul.NUCLEAR_REACTOR_ITEM.get())));
        for (String tab : List.of("materials_blocks_tab", "materials_items_tab", "materials_alloys_tab",
                "materials_radioactive_tab", "materials_gases_tab")) {
            assertFalse(BuiltInRegistries.CREATIVE_MODE_TAB.get(id(tab)).getDisplayItems().isEmpty(), tab);
        }
        // the mineral ores are added to vanilla's Building Blocks through BuildCreativeModeTabContentsEvent
        CreativeModeTab building = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.BUILDING_BLOCKS.location());
        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            assertTrue(building.getDisplayItems().stream().anyMatch(s -> s.is(set.oreBlockItem.get())), set.name);
        }
    }

    private static List<ItemStack> drops(Block block, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(host.level).withParameter(LootContextParams.TOOL, tool);
        return block.defaultBlockState().getDrops(params);
    }

    private static ModMinerals.MineralSet mineral(String name) {
        return ModMinerals.getAll().stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void oreDropsFollowTheTool() {
        Block ore = mineral("uraninite").oreBlock.get();
        ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
        List<ItemStack> raw = drops(ore, pickaxe);
        assertEquals(1, raw.size());
        assertSame(mineral("uraninite").rawItem.get(), raw.get(0).getItem());

        ItemStack silk = new ItemStack(Items.IRON_PICKAXE);
        silk.enchant(host.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH), 1);
        assertSame(ore.asItem(), drops(ore, silk).get(0).getItem());

        assertTrue(drops(ore, ItemStack.EMPTY).isEmpty());
        assertTrue(drops(ore, new ItemStack(Items.IRON_SHOVEL)).isEmpty());

        // gem minerals drop their gem
        Item ruby = BuiltInRegistries.ITEM.get(ResourceLocation.parse(MineralsList.GEM_DROPS.get("ruby")));
        assertSame(ruby, drops(mineral("ruby").oreBlock.get(), pickaxe).get(0).getItem());

        Block rawBlock = mineral("uraninite").rawOreStorageBlock.get();
        assertSame(rawBlock.asItem(), drops(rawBlock, pickaxe).get(0).getItem());
        assertTrue(drops(rawBlock, ItemStack.EMPTY).isEmpty());

        Block metalBlock = BuiltInRegistries.BLOCK.get(id("tin_block"));
        assertSame(metalBlock.asItem(), drops(metalBlock, pickaxe).get(0).getItem());
        assertTrue(drops(metalBlock, ItemStack.EMPTY).isEmpty());
    }

    @Test
    void gasCanistersFillAndDrain() {
        var oxygen = com.valnoro.resourceoverhaul.fluid.ModGases.OXYGEN;
        IFluidHandlerItem empty = new ItemStack(ResourceOverhaul.EMPTY_CANISTER.get())
                .getCapability(Capabilities.FluidHandler.ITEM);
        assertEquals(0, empty.fill(new FluidStack(oxygen.source().get(), 999), FluidAction.EXECUTE));
        assertTrue(empty.getContainer().is(ResourceOverhaul.EMPTY_CANISTER.get()));
        assertEquals(1000, empty.fill(new FluidStack(oxygen.source().get(), 1000), FluidAction.EXECUTE));
        assertTrue(empty.getContainer().is(oxygen.canister().get()));
        assertEquals(0, empty.fill(new FluidStack(oxygen.source().get(), 1000), FluidAction.EXECUTE), "a filled canister takes no more");

        IFluidHandlerItem full = empty.getContainer().getCapability(Capabilities.FluidHandler.ITEM);
        assertTrue(full.drain(500, FluidAction.EXECUTE).isEmpty());
        assertTrue(full.getContainer().is(oxygen.canister().get()));
        FluidStack drained = full.drain(1000, FluidAction.EXECUTE);
        assertEquals(1000, drained.getAmount());
        assertSame(oxygen.source().get(), drained.getFluid());
        assertTrue(full.getContainer().is(ResourceOverhaul.EMPTY_CANISTER.get()));
        assertTrue(full.drain(1000, FluidAction.EXECUTE).isEmpty(), "an emptied canister drains nothing more");
    }
}
