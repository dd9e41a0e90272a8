// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** What a recipe slot accepts: item values and/or tag values (read by the recipe writers). */
public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Value> values;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(i -> (Value) new ItemValue(new ItemStack(i))).toList());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new TagValue(tag))); }

    public List<Value> getValues() { return values; }

    public boolean isEmpty() { return values.isEmpty(); }

    public sealed interface Value permits ItemValue, TagValue {}

    public record ItemValue(ItemStack item) implements Value {}

    public record TagValue(TagKey<Item> tag) implements Value {}
}
