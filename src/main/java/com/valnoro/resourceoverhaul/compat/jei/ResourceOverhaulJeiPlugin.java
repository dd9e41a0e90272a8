/*
 * Registers the nuclear reactor construction view with JEI, which finds this class through its
 * annotation and calls the register methods below. One category is built around a stack of the
 * reactor controller block, a single recipe instance is filed under that category's type, and the
 * same controller stack is marked as the catalyst. The category, recipe and catalyst are tied
 * together only through ReactorConstructionCategory.TYPE.
 */
package com.valnoro.resourceoverhaul.compat.jei;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class ResourceOverhaulJeiPlugin implements IModPlugin {

	/**
	 * The uid JEI uses to identify this plugin among all loaded plugins.
	 */
	private static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath(
			"resourceoverhaul", "jei_plugin");

	@Override
	public ResourceLocation getPluginUid() {
		return PLUGIN_ID;
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		ItemStack controllerStack =
				new ItemStack(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get());
		registration.addRecipeCategories(new ReactorConstructionCategory(
				registration.getJeiHelpers().getGuiHelper(),
				controllerStack));
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// Exactly one recipe is registered; the type must be the same one the category declares,
		// or JEI has no category to show it in.
		registration.addRecipes(ReactorConstructionCategory.TYPE,
				List.of(new ReactorConstructionRecipe()));
	}

	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		ItemStack controllerStack =
				new ItemStack(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get());
		// Marking the controller as catalyst for the category lets a player open the construction
		// view from the reactor block's uses in JEI.
		registration.addRecipeCatalyst(controllerStack,
				ReactorConstructionCategory.TYPE);
	}
}
