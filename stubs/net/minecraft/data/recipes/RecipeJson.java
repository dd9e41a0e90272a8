// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

// JSON pieces shared by the recipe builders.
final class RecipeJson {
    private RecipeJson() {
    }

    static String itemId(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).toString();
    }

    static JsonObject result(ItemLike item, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("count", count);
        json.addProperty("id", itemId(item));
        return json;
    }

    static JsonElement ingredient(Ingredient ingredient) {
        JsonArray values = new JsonArray();
        for (Ingredient.Value value : ingredient.getValues()) {
            JsonObject json = new JsonObject();
            if (value instanceof Ingredient.TagValue tag) {
                json.addProperty("tag", tag.tag().location().toString());
            } else if (value instanceof Ingredient.ItemValue item) {
                json.addProperty("item", itemId(item.item().getItem()));
            }
            values.add(json);
        }
        return values.size() == 1 ? values.get(0) : values;
    }

    // The recipe and its unlocking advancement (criteria + the recipe as reward) under recipes/<category>/.
    static void save(RecipeOutput output, ResourceLocation id, JsonObject recipe, RecipeCategory category,
                     Map<String, Criterion> criteria) {
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach((name, criterion) -> criteriaJson.add(name, criterion.toJson()));
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        // Minecraft's recipe builders also give the advancement a has_the_recipe criterion, an OR
        // requirement over all criteria and the recipes root as parent; none of these is written
        // here.
        JsonObject advancement = new JsonObject();
        advancement.add("criteria", criteriaJson);
        advancement.add("rewards", rewards);
        output.accept(id, recipe, id.withPrefix("recipes/" + category.getFolderName() + "/"), advancement);
    }
}
