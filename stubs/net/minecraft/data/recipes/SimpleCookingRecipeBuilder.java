// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder {
    private final String type;
    private final RecipeCategory category;
    private final Ingredient ingredient;
    private final ItemLike result;
    private final float experience;
    private final int cookingTime;
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();

    private SimpleCookingRecipeBuilder(String type, Ingredient ingredient, RecipeCategory category, ItemLike result,
                                       float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                      float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smelting", ingredient, category, result, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder blasting(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                      float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:blasting", ingredient, category, result, experience, cookingTime);
    }

    public SimpleCookingRecipeBuilder unlockedBy(String name, Criterion criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * Saves even with no unlock criteria, where Minecraft's builder throws IllegalStateException.
     */
    public void save(RecipeOutput output, ResourceLocation id) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", type);
        // Never yields food: Minecraft's smelting builder files edible results under food before
        // testing for BlockItem.
        recipe.addProperty("category", result.asItem() instanceof BlockItem ? "blocks" : "misc");
        recipe.addProperty("cookingtime", cookingTime);
        recipe.addProperty("experience", experience);
        recipe.add("ingredient", RecipeJson.ingredient(ingredient));
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", RecipeJson.itemId(result));
        recipe.add("result", resultJson);
        RecipeJson.save(output, id, recipe, category, criteria);
    }
}
