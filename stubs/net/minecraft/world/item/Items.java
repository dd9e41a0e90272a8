// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items Resource Overhaul names (and a few tools for the host), registered under minecraft: ids. */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item.Properties());
    public static final Item BLAZE_ROD = register("blaze_rod", new Item.Properties());
    public static final Item BLUE_ICE = register("blue_ice", new Item.Properties());
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item.Properties());
    public static final Item CLAY_BALL = register("clay_ball", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    /**
     * In this stub block items such as this one are plain Item instances, whereas Minecraft
     * registers them as BlockItem instances that can place their block.
     */
    public static final Item COAL_BLOCK = register("coal_block", new Item.Properties());
    public static final Item COPPER_BLOCK = register("copper_block", new Item.Properties());
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item DIAMOND_BLOCK = register("diamond_block", new Item.Properties());
    public static final Item DRAGON_HEAD = register("dragon_head", new Item.Properties());
    public static final Item ECHO_SHARD = register("echo_shard", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item EMERALD_BLOCK = register("emerald_block", new Item.Properties());
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties());
    public static final Item FIRE_CHARGE = register("fire_charge", new Item.Properties());
    public static final Item GLASS = register("glass", new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
    public static final Item GOLD_BLOCK = register("gold_block", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item.Properties());
    public static final Item HOPPER = register("hopper", new Item.Properties());
    public static final Item IRON_BLOCK = register("iron_block", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
    public static final Item LAPIS_BLOCK = register("lapis_block", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item NETHERITE_BLOCK = register("netherite_block", new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item.Properties());
    public static final Item NETHER_STAR = register("nether_star", new Item.Properties());
    public static final Item OBSIDIAN = register("obsidian", new Item.Properties());
    public static final Item PISTON = register("piston", new Item.Properties());
    public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals", new Item.Properties());
    public static final Item PRISMARINE_SHARD = register("prismarine_shard", new Item.Properties());
    public static final Item QUARTZ = register("quartz", new Item.Properties());
    public static final Item QUARTZ_BLOCK = register("quartz_block", new Item.Properties());
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item REDSTONE_BLOCK = register("redstone_block", new Item.Properties());
    public static final Item SHULKER_SHELL = register("shulker_shell", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    /**
     * Here the water bucket is a plain Item with no crafting remainder, whereas in Minecraft it is
     * a BucketItem that leaves an empty bucket behind when used in crafting.
     */
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1));
    // solid reactor coolants (GAPS: snowball / snow block, ice, packed ice, blue ice)
    public static final Item SNOWBALL = register("snowball", new Item.Properties().stacksTo(16));
    public static final Item SNOW_BLOCK = register("snow_block", new Item.Properties());
    public static final Item ICE = register("ice", new Item.Properties());
    public static final Item PACKED_ICE = register("packed_ice", new Item.Properties());
    // tools for the drop rules (STAND-IN.md 5)
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250)));
    /**
     * Minecraft makes this a ShovelItem, but this stub registers it as a plain Item that carries
     * only a durability.
     */
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item.Properties().durability(250));

    private Items() {}

    private static Item register(String path, Item.Properties properties) {
        return register(path, new Item(properties));
    }

    private static Item register(String path, Item item) {
        BuiltInRegistries.ITEM.put(ResourceLocation.withDefaultNamespace(path), item);
        return item;
    }
}
