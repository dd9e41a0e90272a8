// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** An enchantment; its levels live on the stack (ItemStack.enchant / getEnchantmentLevel). */
public record Enchantment(Component description, int maxLevel) {}
