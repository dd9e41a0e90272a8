// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item.crafting;

/** A recipe kind's serializer (the mod registers none; only its registry exists). */
public interface RecipeSerializer<T> {
}
