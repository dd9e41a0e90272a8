/*
 * Creates the deferred register through which the mod's recipe serializers go into the game's
 * recipe serializer registry under the mod's id.
 */
package com.valnoro.resourceoverhaul.recipe;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Recipe serializers of the mod. None are registered yet.
 */
public final class ModRecipes {

    /**
     * Entries reach the game only once this register is registered on the mod event bus.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, ResourceOverhaul.MODID);

    /**
     * No instances: the class only holds a static field.
     */
    private ModRecipes() {}
}
