/*
 * Calls the JEI and Jade plug-ins through small hand-made registration objects, records what they
 * register and checks it. It then works the reactor construction page through its background
 * drawing and handleInput. Without Mekanism it checks that no chemicals exist and that only the
 * slurry items are registered. One client-mode host serves all the tests. MekanismCompatTest runs
 * assertMineralItems too, with true.
 */
package com.valnoro.resourceoverhaul.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.valnoro.resourceoverhaul.MineralsList;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.compat.jade.MineralOreComponent;
import com.valnoro.resourceoverhaul.compat.jade.ResourceOverhaulJadePlugin;
import com.valnoro.resourceoverhaul.compat.jei.ReactorConstructionCategory;
import com.valnoro.resourceoverhaul.compat.jei.ReactorConstructionRecipe;
import com.valnoro.resourceoverhaul.compat.jei.ResourceOverhaulJeiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.ExampleHost;

import mekanism.api.MekanismAPI;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import snownee.jade.api.IBlockComponentProvider;

/** The JEI and Jade plug-ins called as those mods call them, and the mod loaded without Mekanism. */
class CompatTest {
    static ExampleHost host;

    @BeforeAll
    static void load() throws Exception {
        // Started without Mekanism, which the last test depends on.
        host = ExampleHost.start("client");
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path);
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiRegistersTheReactorPageWhichTurnsOnTimerAndButtons() {
        ResourceOverhaulJeiPlugin plugin = new ResourceOverhaulJeiPlugin();
        List<IRecipeCategory<?>> categories = new ArrayList<>();
        List<ItemStack> icons = new ArrayList<>();
        plugin.registerCategories(new IRecipeCategoryRegistration() {
            public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }
            // getJeiHelpers answers with lambdas that record every stack asked for as an icon and
            // return null, so the category's icon item can be checked below.
            public IJeiHelpers getJeiHelpers() { return () -> stack -> { icons.add(stack); return null; }; }
        });
        Map<RecipeType<?>, List<?>> recipes = new HashMap<>();
        // Each call to register recipes puts its recipe type and list into the map, so the map
        // shows exactly what was registered.
        plugin.registerRecipes(recipes::put);
        Map<ItemStack, List<RecipeType<?>>> catalysts = new HashMap<>();
        plugin.registerRecipeCatalysts((stack, types) -> catalysts.put(stack, List.of(types)));

        assertEquals(1, categories.size());
        var category = (IRecipeCategory<ReactorConstructionRecipe>) categories.get(0);
        RecipeType<ReactorConstructionRecipe> type = category.getRecipeType();
        assertEquals(id("reactor_construction"), type.getUid());
        // Exactly one recipe type holding exactly one construction recipe; the comparison relies
        // on equality between recipe objects.
        assertEquals(Map.of(type, List.of(new ReactorConstructionRecipe())), recipes);
        assertEquals(1, catalysts.size());
        catalysts.forEach((stack, types) -> {
            assertSame(BuiltInRegistries.ITEM.get(id("nuclear_reactor")), stack.getItem());
            assertEquals(List.of(type), types);
        });
        // The first stack the category asked an icon for is the reactor item.
        assertSame(ResourceOverhaul.NUCLEAR_REACTOR_ITEM.get(), icons.get(0).getItem());

        // auto-play shows a page by the clock; [>] at the right end of the nav row stops it and steps from the
        // page drawn, [<] at its left end steps back
        String playing = label(category);
        // While auto-play is on, the page label ends with " ▶".
        assertTrue(playing.endsWith(" ▶"), playing);
        ReactorConstructionRecipe recipe = new ReactorConstructionRecipe();
        InputConstants.Key left = InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(category.handleInput(recipe, 150, 160, left));
        int shown = page(label(category));
        // The next page wraps over 16 pages: from page 16 it goes to 16 % 16 + 1 = 1, from page 3
        // to 4.
        assertEquals(page(playing) % 16 + 1, shown);
        assertFalse(label(category).endsWith("▶"));
        assertTrue(category.handleInput(recipe, 5, 160, left));
        // Stepping back also wraps: (shown + 14) % 16 + 1 is shown - 1, so page 1 goes back to 15
        // % 16 + 1 = 16.
        assertEquals((shown + 14) % 16 + 1, page(label(category)));
        // A click lower in the same [>] area steps forward again, back to the page shown before.
        assertTrue(category.handleInput(recipe, 146, 167, left));
        assertEquals(shown, page(label(category)));
        // Sixteen presses bring the page back to the same number, as sixteen single steps over 16
        // pages would.
        for (int i = 0; i < 16; i++) category.handleInput(recipe, 159, 153, left);
        assertEquals(shown, page(label(category)));
        // right click, the middle of the nav row, the picture above it: not handled, page kept
        assertFalse(category.handleInput(recipe, 150, 160,
                InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_RIGHT)));
        assertFalse(category.handleInput(recipe, 80, 160, left));
        assertFalse(category.handleInput(recipe, 150, 100, left));
        assertEquals(shown, page(label(category)));
    }

    private static String label(IRecipeCategory<ReactorConstructionRecipe> category) {
        // Draws the background into a new GuiGraphics; the last text drawn is the page label, such
        // as "4 / 16" with " ▶" added while playing.
        GuiGraphics graphics = new GuiGraphics();
        category.getBackground().draw(graphics, 0, 0);
        return graphics.texts.get(graphics.texts.size() - 1);
    }

    private static int page(String label) {
        // Parses the number before " / ", so "4 / 16 ▶" gives 4.
        return Integer.parseInt(label.substring(0, label.indexOf(" / ")));
    }

    @Test
    void jadeShowsTheMaterialOfMineralOresOnly() {
        Map<IBlockComponentProvider, Class<? extends Block>> providers = new HashMap<>();
        new ResourceOverhaulJadePlugin().registerClient(providers::put);
        // One provider is registered for Block.class, so it is offered every block and must decide
        // by itself which blocks get lines.
        assertEquals(Map.of(MineralOreComponent.INSTANCE, Block.class), providers);

        // A mineral ore shows its element and its tier. A raw mineral block, the reactor and air
        // get no lines.
        assertEquals(List.of("Copper (Cu)", "Tier 3"), tooltip(BuiltInRegistries.BLOCK.get(id("chalcopyrite_ore"))));
        assertEquals(List.of(), tooltip(BuiltInRegistries.BLOCK.get(id("raw_chalcopyrite_block"))));
        assertEquals(List.of(), tooltip(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get()));
        assertEquals(List.of(), tooltip(Blocks.AIR));
    }

    private static List<String> tooltip(Block block) {
        List<String> lines = new ArrayList<>();
        // The accessor lambda gives only the block, and the config is null, so the component must
        // build its lines from the block alone.
        MineralOreComponent.INSTANCE.appendTooltip(line -> lines.add(line.getString()), () -> block, null);
        return lines;
    }

    @Test
    void withoutMekanismNoChemicalsAndSlurryItems() {
        // With Mekanism absent, the chemical registry holds no entries.
        assertFalse(MekanismAPI.CHEMICAL_REGISTRY.iterator().hasNext());
        assertMineralItems(false);
    }

    /** Non-gem minerals get the Mekanism items with Mekanism, the slurry items without; gems get neither. */
    static void assertMineralItems(boolean mekanism) {
        for (String mineral : MineralsList.MINERALS) {
            boolean gem = MineralsList.isGemMineral(mineral);
            for (String item : List.of(mineral + "_clump", mineral + "_crystal", mineral + "_shard",
                    "dirty_" + mineral + "_dust")) {
                // The Mekanism processing items exist only with Mekanism and only for non-gem
                // minerals; the slurry items are the reverse for non-gems; gems get neither.
                assertEquals(mekanism && !gem, BuiltInRegistries.ITEM.containsKey(id(item)), item);
            }
            for (String item : List.of("dirty_" + mineral + "_slurry", "clean_" + mineral + "_slurry")) {
                assertEquals(!mekanism && !gem, BuiltInRegistries.ITEM.containsKey(id(item)), item);
            }
        }
    }
}
