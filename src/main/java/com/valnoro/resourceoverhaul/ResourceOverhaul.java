/*
 * Registers the mod's blocks, items, block entity types, menus, mob effects, sounds, one data
 * attachment and five creative tabs, and wires its event handlers into NeoForge. Static
 * DeferredRegisters gather entries while the class initializes. The constructor then lets helper
 * classes add their own entries to the same ITEMS and BLOCKS registers and attaches every register
 * to the mod event bus. Most holders read other holders through get() inside suppliers, which run
 * only when their registry fires, so block entity types, tabs and capabilities can refer to blocks
 * and items declared higher up. Later the mod bus calls back into registerCapabilities,
 * registerPayloads, commonSetup and addCreative, while the game bus reaches onServerStarting and
 * the radiation handler classes.
 */
package com.valnoro.resourceoverhaul;

import com.mojang.logging.LogUtils;
import com.valnoro.resourceoverhaul.block.ModMachineBlocks;
import com.valnoro.resourceoverhaul.client.ResourceTooltipHandler;
import com.valnoro.resourceoverhaul.datagen.DataGen;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorMenu;
import com.valnoro.resourceoverhaul.reactor.RadiationCommand;
import com.valnoro.resourceoverhaul.reactor.RadiationHandler;
import com.valnoro.resourceoverhaul.recipe.ModRecipes;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

/**
 * The loader matches this id against the mod metadata and builds the class with the mod event bus
 * and container as constructor arguments. MODID must stay equal to that metadata id, and it is
 * also the namespace of every ResourceLocation built below.
 */
@Mod(ResourceOverhaul.MODID)
public class ResourceOverhaul {
    /**
     * Namespace of every registry name created here. Changing it renames all the blocks and items,
     * so worlds saved with the old ids no longer find them.
     */
    public static final String MODID = "resourceoverhaul";
    /**
     * LogUtils.getLogger names the logger after the calling class. commonSetup and
     * onServerStarting write through it.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The block-specialised register returns DeferredBlock from register. ModMaterials,
     * ModMinerals and ModMachineBlocks add their blocks to this same instance in the constructor,
     * before it is attached to the bus.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * The item-specialised register offers registerSimpleItem and registerSimpleBlockItem. Every
     * registerSimpleBlockItem call below passes the same name as its block, so each block item's
     * id matches its block's id.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * Holds the five creative tabs declared further down; each tab orders itself after the
     * previous one through withTabsBefore.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Holds six block entity types, each bound to exactly one block from BLOCKS.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    /**
     * Holds five menu types, all created through IMenuTypeExtension so their client-side
     * constructors receive extra data from the server.
     */
    public static final DeferredRegister<net.minecraft.world.inventory.MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MODID);
    /**
     * Keyed by NeoForge's own attachment registry key rather than a vanilla registry, since
     * attachment types are a NeoForge addition.
     */
    public static final DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MODID);

    /**
     * Per-holder radiation dose stored as a float. A holder that never had it set reads the
     * supplier default 0.0f. Because serialize is given a codec, the value is saved with its
     * holder. The floatRange(0, Float.MAX_VALUE) codec accepts any non-negative value, so a stored
     * 12.5 decodes while a stored -1.0 fails validation.
     */
    public static final DeferredHolder<net.neoforged.neoforge.attachment.AttachmentType<?>, net.neoforged.neoforge.attachment.AttachmentType<Float>> RADIATION_DOSE =
            ATTACHMENT_TYPES.register("radiation_dose", () -> net.neoforged.neoforge.attachment.AttachmentType.builder(() -> 0.0f)
                    .serialize(com.mojang.serialization.Codec.floatRange(0.0f, Float.MAX_VALUE))
                    .build());
    /**
     * Holds sixteen sound events: six standalone holders followed by the ten alarm sounds in
     * ALARM_SOUNDS.
     */
    public static final DeferredRegister<net.minecraft.sounds.SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, MODID);
    /**
     * The registry path and the sound id are the same dotted string, so the client looks up
     * exactly this path in the mod's sounds.json. createVariableRangeEvent makes the hearing
     * distance grow with playback volume instead of fixing it.
     */
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> GEIGER_DEFAULT =
            SOUND_EVENTS.register("entity.player.geiger.default", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.player.geiger.default")));
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> GEIGER_LOW =
            SOUND_EVENTS.register("entity.player.geiger.low", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.player.geiger.low")));
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> GEIGER_MEDIUM =
            SOUND_EVENTS.register("entity.player.geiger.medium", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.player.geiger.medium")));
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> GEIGER_HIGH =
            SOUND_EVENTS.register("entity.player.geiger.high", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.player.geiger.high")));
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> GEIGER_VERY_HIGH =
            SOUND_EVENTS.register("entity.player.geiger.very_high", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.player.geiger.very_high")));
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent> REACTOR_AMBIENT =
            SOUND_EVENTS.register("entity.reactor.ambient", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "entity.reactor.ambient")));

    /**
     * Generic arrays cannot be created with a type argument, hence the raw DeferredHolder array
     * and the unchecked suppression. None of these ten sounds has its own field, so each is
     * reachable only by its position. Inserting or reordering an entry shifts the index of every
     * entry after it.
     */
    @SuppressWarnings("unchecked")
    public static final DeferredHolder<net.minecraft.sounds.SoundEvent, net.minecraft.sounds.SoundEvent>[] ALARM_SOUNDS = new DeferredHolder[] {
            SOUND_EVENTS.register("block.alarm.airraid", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.airraid"))),
            SOUND_EVENTS.register("block.alarm.alarm_1", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.alarm_1"))),
            SOUND_EVENTS.register("block.alarm.alarm_2", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.alarm_2"))),
            SOUND_EVENTS.register("block.alarm.alarm_3", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.alarm_3"))),
            SOUND_EVENTS.register("block.alarm.classicsiren", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.classicsiren"))),
            SOUND_EVENTS.register("block.alarm.containeralarm", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.containeralarm"))),
            SOUND_EVENTS.register("block.alarm.regularsiren", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.regularsiren"))),
            SOUND_EVENTS.register("block.alarm.stridersiren", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.stridersiren"))),
            SOUND_EVENTS.register("block.alarm.sweepsiren", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.sweepsiren"))),
            SOUND_EVENTS.register("block.alarm.klaxon", () -> net.minecraft.sounds.SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "block.alarm.klaxon"))),
    };
    /**
     * Holds the two status effects below.
     */
    public static final DeferredRegister<net.minecraft.world.effect.MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, MODID);
    /**
     * The constructor reference acts as the supplier, so the RadiationEffect instance is built
     * only when the mob effect registry fires. The DeferredHolder is itself a Holder<MobEffect>,
     * which is the form MobEffectInstance constructors take.
     */
    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, com.valnoro.resourceoverhaul.reactor.RadiationEffect> RADIATION_EFFECT =
            MOB_EFFECTS.register("radiation", com.valnoro.resourceoverhaul.reactor.RadiationEffect::new);
    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, com.valnoro.resourceoverhaul.reactor.RadiationResistanceEffect> RADIATION_RESISTANCE =
            MOB_EFFECTS.register("radiation_resistance", com.valnoro.resourceoverhaul.reactor.RadiationResistanceEffect::new);
    /**
     * registerSimpleItem builds a plain Item from the given properties. With no durability set,
     * the hammer and the wire cutter keep the default stack size.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> HAMMER =
            ITEMS.registerSimpleItem("hammer", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> WIRE_CUTTER =
            ITEMS.registerSimpleItem("wire_cutter", new net.minecraft.world.item.Item.Properties());

    /**
     * Calling durability sets the maximum damage and also limits the stack to one item. The three
     * fuse tiers run 200, 800 and 4000, so each tier lasts four and then five times the one
     * before.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> FUSE =
            ITEMS.registerSimpleItem("fuse", new net.minecraft.world.item.Item.Properties().durability(200));

    public static final DeferredItem<net.minecraft.world.item.Item> IRIDIUM_FUSE =
            ITEMS.registerSimpleItem("iridium_fuse", new net.minecraft.world.item.Item.Properties().durability(800));

    public static final DeferredItem<net.minecraft.world.item.Item> FLUX_STABILIZED_FUSE =
            ITEMS.registerSimpleItem("flux_stabilized_fuse", new net.minecraft.world.item.Item.Properties().durability(4000));

    /**
     * The vent, booster and dissipator items carry no durability or custom behaviour here; they
     * are plain stackable items. They are listed in the radioactive tab further down.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> BASIC_HEAT_VENT =
            ITEMS.registerSimpleItem("basic_heat_vent", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> ADVANCED_HEAT_VENT =
            ITEMS.registerSimpleItem("advanced_heat_vent", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> INDUSTRIAL_HEAT_VENT =
            ITEMS.registerSimpleItem("industrial_heat_vent", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> OVERCLOCKED_HEAT_VENT =
            ITEMS.registerSimpleItem("overclocked_heat_vent", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> HEAT_VENT_BOOSTER =
            ITEMS.registerSimpleItem("heat_vent_booster", new net.minecraft.world.item.Item.Properties());

    public static final DeferredItem<net.minecraft.world.item.Item> HEAT_DISSIPATOR =
            ITEMS.registerSimpleItem("heat_dissipator", new net.minecraft.world.item.Item.Properties());
    /**
     * These use register with a supplier instead of registerSimpleItem, but the result is still a
     * plain Item with durability. Small, medium and large cells double at each step: 10000, 20000,
     * 40000.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> SMALL_COOLANT_CELL =
            ITEMS.register("small_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(10000)));

    public static final DeferredItem<net.minecraft.world.item.Item> MEDIUM_COOLANT_CELL =
            ITEMS.register("medium_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(20000)));

    public static final DeferredItem<net.minecraft.world.item.Item> LARGE_COOLANT_CELL =
            ITEMS.register("large_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(40000)));

    /**
     * Each cryofluid cell has three times the durability of the matching plain cell. For example,
     * the large one holds 3 × 40000 = 120000.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> SMALL_CRYOFLUID_COOLANT_CELL =
            ITEMS.register("small_cryofluid_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(30000)));

    public static final DeferredItem<net.minecraft.world.item.Item> MEDIUM_CRYOFLUID_COOLANT_CELL =
            ITEMS.register("medium_cryofluid_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(60000)));

    public static final DeferredItem<net.minecraft.world.item.Item> LARGE_CRYOFLUID_COOLANT_CELL =
            ITEMS.register("large_cryofluid_coolant_cell", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(120000)));
    /**
     * Armor material for plain hazmat, wrapped in a direct holder instead of being registered, so
     * it has no registry key. Defense points per slot add up to 2 + 5 + 4 + 2 = 13. The
     * enchantability is 5, the equip sound is chain, and toughness and knockback resistance are
     * both 0. The empty repair ingredient matches no item, so no material repairs these pieces in
     * an anvil. The single layer's id is resolved to
     * textures/models/armor/hazmat_custom_layer_1.png and _layer_2.png.
     */
    public static final net.minecraft.core.Holder<net.minecraft.world.item.ArmorMaterial> HAZMAT_MATERIAL =
            net.minecraft.core.Holder.direct(new net.minecraft.world.item.ArmorMaterial(
                    java.util.Map.of(
                            net.minecraft.world.item.ArmorItem.Type.HELMET, 2,
                            net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, 5,
                            net.minecraft.world.item.ArmorItem.Type.LEGGINGS, 4,
                            net.minecraft.world.item.ArmorItem.Type.BOOTS, 2),
                    5,
                    net.minecraft.sounds.SoundEvents.ARMOR_EQUIP_CHAIN,
                    () -> net.minecraft.world.item.crafting.Ingredient.EMPTY,
                    java.util.List.of(new net.minecraft.world.item.ArmorMaterial.Layer(
                            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "hazmat_custom"))),
                    0.0f, 0.0f));

    /**
     * Each piece's durability is set directly through Properties rather than derived from the
     * material. All four pieces share HAZMAT_MATERIAL for defense, sound and texture.
     */
    public static final DeferredItem<net.minecraft.world.item.ArmorItem> HAZMAT_HELMET =
            ITEMS.register("hazmat_helmet", () -> new net.minecraft.world.item.ArmorItem(
                    HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.HELMET,
                    new net.minecraft.world.item.Item.Properties().durability(195)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> HAZMAT_CHESTPLATE =
            ITEMS.register("hazmat_chestplate", () -> new net.minecraft.world.item.ArmorItem(
                    HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE,
                    new net.minecraft.world.item.Item.Properties().durability(284)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> HAZMAT_LEGGINGS =
            ITEMS.register("hazmat_leggings", () -> new net.minecraft.world.item.ArmorItem(
                    HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.LEGGINGS,
                    new net.minecraft.world.item.Item.Properties().durability(267)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> HAZMAT_BOOTS =
            ITEMS.register("hazmat_boots", () -> new net.minecraft.world.item.ArmorItem(
                    HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.BOOTS,
                    new net.minecraft.world.item.Item.Properties().durability(231)));
    /**
     * Reinforced variant whose defense adds up to 3 + 8 + 6 + 3 = 20. It has enchantability 15,
     * toughness 2.0, knockback resistance 0.1 and the netherite equip sound. As with the plain
     * material, the empty ingredient means no repair material, and the texture comes from the
     * reinforced_hazmat_custom layer id.
     */
    public static final net.minecraft.core.Holder<net.minecraft.world.item.ArmorMaterial> REINFORCED_HAZMAT_MATERIAL =
            net.minecraft.core.Holder.direct(new net.minecraft.world.item.ArmorMaterial(
                    java.util.Map.of(
                            net.minecraft.world.item.ArmorItem.Type.HELMET, 3,
                            net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, 8,
                            net.minecraft.world.item.ArmorItem.Type.LEGGINGS, 6,
                            net.minecraft.world.item.ArmorItem.Type.BOOTS, 3),
                    15,
                    net.minecraft.sounds.SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> net.minecraft.world.item.crafting.Ingredient.EMPTY,
                    java.util.List.of(new net.minecraft.world.item.ArmorMaterial.Layer(
                            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID,
                                    "reinforced_hazmat_custom"))),
                    2.0f, 0.1f));

    /**
     * Each reinforced piece lasts about 2.08 times as long as its plain counterpart. The
     * chestplate, for example, has 592 against 284, and the helmet 407 against 195.
     */
    public static final DeferredItem<net.minecraft.world.item.ArmorItem> REINFORCED_HAZMAT_HELMET =
            ITEMS.register("reinforced_hazmat_helmet", () -> new net.minecraft.world.item.ArmorItem(
                    REINFORCED_HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.HELMET,
                    new net.minecraft.world.item.Item.Properties().durability(407)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> REINFORCED_HAZMAT_CHESTPLATE =
            ITEMS.register("reinforced_hazmat_chestplate", () -> new net.minecraft.world.item.ArmorItem(
                    REINFORCED_HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE,
                    new net.minecraft.world.item.Item.Properties().durability(592)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> REINFORCED_HAZMAT_LEGGINGS =
            ITEMS.register("reinforced_hazmat_leggings", () -> new net.minecraft.world.item.ArmorItem(
                    REINFORCED_HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.LEGGINGS,
                    new net.minecraft.world.item.Item.Properties().durability(555)));

    public static final DeferredItem<net.minecraft.world.item.ArmorItem> REINFORCED_HAZMAT_BOOTS =
            ITEMS.register("reinforced_hazmat_boots", () -> new net.minecraft.world.item.ArmorItem(
                    REINFORCED_HAZMAT_MATERIAL, net.minecraft.world.item.ArmorItem.Type.BOOTS,
                    new net.minecraft.world.item.Item.Properties().durability(481)));
    /**
     * AntiRadItem exposes static factory methods that serve directly as suppliers. The three items
     * differ only in which factory builds them.
     */
    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.AntiRadItem> IODIDE_PILL =
            ITEMS.register("iodide_pill", com.valnoro.resourceoverhaul.reactor.AntiRadItem::pill);

    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.AntiRadItem> RAD_AWAY =
            ITEMS.register("rad_away", com.valnoro.resourceoverhaul.reactor.AntiRadItem::radAway);

    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.AntiRadItem> RAD_X =
            ITEMS.register("rad_x", com.valnoro.resourceoverhaul.reactor.AntiRadItem::radX);
    /**
     * Limited to a stack of one.
     */
    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.GeigerCounterItem> GEIGER_COUNTER =
            ITEMS.register("geiger_counter", () -> new com.valnoro.resourceoverhaul.reactor.GeigerCounterItem(
                    new net.minecraft.world.item.Item.Properties().stacksTo(1)));
    /**
     * Limited to a stack of one. Its menu type is CONTAINMENT_BOX_MENU just below.
     */
    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.ContainmentBoxItem> CONTAINMENT_BOX =
            ITEMS.register("containment_box", () -> new com.valnoro.resourceoverhaul.reactor.ContainmentBoxItem(
                    new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    /**
     * IMenuTypeExtension.create produces a menu type whose client-side factory,
     * networkConstructor, also receives the buffer the server writes when it opens the menu.
     */
    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>,
            net.minecraft.world.inventory.MenuType<com.valnoro.resourceoverhaul.reactor.ContainmentBoxMenu>>
            CONTAINMENT_BOX_MENU = MENUS.register("containment_box",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            com.valnoro.resourceoverhaul.reactor.ContainmentBoxMenu::networkConstructor));
    /**
     * A friction of 0.999 is above vanilla ice at 0.98 and blue ice at 0.989, so entities slide
     * further on it. strength(0.5f) sets hardness and blast resistance to the same 0.5, and the
     * block breaks with glass sounds.
     */
    public static final DeferredBlock<Block> PERMAFROST_ICE_BLOCK = BLOCKS.register("permafrost_ice",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.ICE)
                    .friction(0.999f)
                    .strength(0.5f)
                    .sound(SoundType.GLASS)));

    /**
     * Registered under the same name as the block, so the block and its item share one id.
     */
    public static final DeferredItem<BlockItem> PERMAFROST_ICE =
            ITEMS.registerSimpleBlockItem("permafrost_ice", PERMAFROST_ICE_BLOCK);
    /**
     * Durability of 20000, the same as the medium coolant cell.
     */
    public static final DeferredItem<net.minecraft.world.item.Item> GRAPHITE_CONTROL_ROD =
            ITEMS.register("graphite_control_rod", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().durability(20000)));
    /**
     * Hardness 5 and blast resistance 20. noOcclusion marks the block as not occluding, so
     * neighbouring block faces are not culled against it.
     */
    public static final DeferredBlock<NuclearReactorBlock> NUCLEAR_REACTOR_BLOCK = BLOCKS.register("nuclear_reactor",
            () -> new NuclearReactorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL).strength(5.0f, 20.0f).sound(SoundType.METAL)
                    .noOcclusion()));

    public static final DeferredItem<BlockItem> NUCLEAR_REACTOR_ITEM =
            ITEMS.registerSimpleBlockItem("nuclear_reactor", NUCLEAR_REACTOR_BLOCK);
    /**
     * The casing, access port, power tap and redstone port all use hardness 5, resistance 20 and
     * metal sounds. The fuel rod and cooler use 3/10, and the control rod uses 4/15.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlock> REACTOR_CASING =
            BLOCKS.register("reactor_casing", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(5.0f, 20.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_CASING_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_casing", REACTOR_CASING);
    /**
     * The light function ignores the state, so every fuel rod block emits level 4.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorFuelRodBlock> REACTOR_FUEL_ROD =
            BLOCKS.register("reactor_fuel_rod", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorFuelRodBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).strength(3.0f, 10.0f)
                            .sound(SoundType.METAL).lightLevel(s -> 4)));

    public static final DeferredItem<BlockItem> REACTOR_FUEL_ROD_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_fuel_rod", REACTOR_FUEL_ROD);
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCoolerBlock> REACTOR_COOLER =
            BLOCKS.register("reactor_cooler", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCoolerBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.ICE).strength(3.0f, 10.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_COOLER_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_cooler", REACTOR_COOLER);
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorControlRodBlock> REACTOR_CONTROL_ROD =
            BLOCKS.register("reactor_control_rod", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorControlRodBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).strength(4.0f, 15.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_CONTROL_ROD_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_control_rod", REACTOR_CONTROL_ROD);
    /**
     * The access port gets a block entity, a menu, and item and fluid capabilities further down.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlock> REACTOR_ACCESS_PORT =
            BLOCKS.register("reactor_access_port", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(5.0f, 20.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_ACCESS_PORT_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_access_port", REACTOR_ACCESS_PORT);
    /**
     * The power tap has a block entity, but its energy capability forwards to a nearby reactor
     * controller instead of storing energy itself.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock> REACTOR_POWER_TAP =
            BLOCKS.register("reactor_power_tap", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(5.0f, 20.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_POWER_TAP_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_power_tap", REACTOR_POWER_TAP);
    /**
     * Has its own block entity and menu type, registered below.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlock> REACTOR_REDSTONE_PORT =
            BLOCKS.register("reactor_redstone_port", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(5.0f, 20.0f)
                            .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> REACTOR_REDSTONE_PORT_ITEM =
            ITEMS.registerSimpleBlockItem("reactor_redstone_port", REACTOR_REDSTONE_PORT);
    /**
     * The light function reads AlarmBlock.POWERED from each state, giving 10 when powered and 0
     * otherwise. AlarmBlock must declare that property in its state definition, or the lookup
     * fails.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlock> ALARM_BLOCK =
            BLOCKS.register("alarm", () -> new com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(2.0f, 6.0f)
                            .sound(SoundType.METAL)
                            .lightLevel(s -> s.getValue(com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlock.POWERED) ? 10 : 0)));

    public static final DeferredItem<BlockItem> ALARM_ITEM =
            ITEMS.registerSimpleBlockItem("alarm", ALARM_BLOCK);
    /**
     * Builder.of takes the block entity factory and the blocks allowed to host it; here that is
     * REACTOR_CASING alone. REACTOR_CASING.get() runs only inside the supplier, after blocks are
     * registered. build(null) supplies no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlockEntity>>
            REACTOR_CASING_BE = BLOCK_ENTITIES.register("reactor_casing",
                    () -> BlockEntityType.Builder.of(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlockEntity::new, REACTOR_CASING.get()).build(null));

    /**
     * The reactor's block entity. registerCapabilities exposes its energy, fluid and item handlers
     * on every side.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NuclearReactorBlockEntity>>
            NUCLEAR_REACTOR_BE = BLOCK_ENTITIES.register("nuclear_reactor",
                    () -> BlockEntityType.Builder.of(
                            NuclearReactorBlockEntity::new, NUCLEAR_REACTOR_BLOCK.get()).build(null));
    /**
     * Menu type for the reactor, created the same way as the other network-aware menus.
     */
    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>, net.minecraft.world.inventory.MenuType<NuclearReactorMenu>>
            NUCLEAR_REACTOR_MENU = MENUS.register("nuclear_reactor",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(NuclearReactorMenu::networkConstructor));
    /**
     * Bound to REACTOR_ACCESS_PORT only. It provides the separate item and fluid handlers that
     * registerCapabilities hands to pipes.
     */
    public static final DeferredHolder<BlockEntityType<?>,
            BlockEntityType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlockEntity>>
            REACTOR_ACCESS_PORT_BE = BLOCK_ENTITIES.register("reactor_access_port",
                    () -> BlockEntityType.Builder.of(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlockEntity::new,
                            REACTOR_ACCESS_PORT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>,
            BlockEntityType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlockEntity>>
            REACTOR_POWER_TAP_BE = BLOCK_ENTITIES.register("reactor_power_tap",
                    () -> BlockEntityType.Builder.of(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlockEntity::new,
                            REACTOR_POWER_TAP.get()).build(null));

    /**
     * Bound to the redstone port block only. Its screen uses REACTOR_REDSTONE_PORT_MENU.
     */
    public static final DeferredHolder<BlockEntityType<?>,
            BlockEntityType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity>>
            REACTOR_REDSTONE_PORT_BE = BLOCK_ENTITIES.register("reactor_redstone_port",
                    () -> BlockEntityType.Builder.of(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity::new,
                            REACTOR_REDSTONE_PORT.get()).build(null));

    /**
     * Bound to ALARM_BLOCK only.
     */
    public static final DeferredHolder<BlockEntityType<?>,
            BlockEntityType<com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlockEntity>>
            ALARM_BE = BLOCK_ENTITIES.register("alarm",
                    () -> BlockEntityType.Builder.of(
                            com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlockEntity::new,
                            ALARM_BLOCK.get()).build(null));

    /**
     * Both port menus take extra client data through networkConstructor, like the other menus
     * here.
     */
    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>,
            net.minecraft.world.inventory.MenuType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortMenu>>
            REACTOR_ACCESS_PORT_MENU = MENUS.register("reactor_access_port",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortMenu::networkConstructor));

    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>,
            net.minecraft.world.inventory.MenuType<com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortMenu>>
            REACTOR_REDSTONE_PORT_MENU = MENUS.register("reactor_redstone_port",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortMenu::networkConstructor));
    /**
     * Limited to a stack of one. It is paired with REACTOR_PATTERN_MENU below.
     */
    public static final DeferredItem<com.valnoro.resourceoverhaul.reactor.ReactorPatternItem>
            REACTOR_PATTERN = ITEMS.register("reactor_pattern",
                    () -> new com.valnoro.resourceoverhaul.reactor.ReactorPatternItem(
                            new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>,
            net.minecraft.world.inventory.MenuType<com.valnoro.resourceoverhaul.reactor.ReactorPatternMenu>>
            REACTOR_PATTERN_MENU = MENUS.register("reactor_pattern",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            com.valnoro.resourceoverhaul.reactor.ReactorPatternMenu::networkConstructor));
    /**
     * Light level 4 in every state. emissiveRendering returns true for every state and position,
     * so the block is drawn at full brightness whatever the light around it.
     */
    public static final DeferredBlock<com.valnoro.resourceoverhaul.reactor.RadioactiveContaminationBlock>
            RADIOACTIVE_CONTAMINATION = BLOCKS.register("radioactive_contamination",
                    () -> new com.valnoro.resourceoverhaul.reactor.RadioactiveContaminationBlock(
                            BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN)
                                    .strength(2.0f, 6.0f).sound(SoundType.STONE).lightLevel(s -> 4)
                                    .emissiveRendering((s, g, p) -> true)));

    public static final DeferredItem<BlockItem> RADIOACTIVE_CONTAMINATION_ITEM =
            ITEMS.registerSimpleBlockItem("radioactive_contamination", RADIOACTIVE_CONTAMINATION);
    /**
     * Both canister items stack to 16. The UF6 field is registered under the id
     * uranium_hexafluoride_canister, so the field name and the registry name differ.
     */
    public static final DeferredItem<net.minecraft.world.item.Item>
            EMPTY_CANISTER = ITEMS.registerSimpleItem("empty_canister",
                    new net.minecraft.world.item.Item.Properties().stacksTo(16));
    public static final DeferredItem<net.minecraft.world.item.Item>
            UF6_CANISTER = ITEMS.registerSimpleItem("uranium_hexafluoride_canister",
                    new net.minecraft.world.item.Item.Properties().stacksTo(16));
    /**
     * First mod tab, placed after spawn eggs. The icon is the first material's storage block when
     * that material exists and has one; otherwise it falls back to an iron ingot. The tab lists
     * blocks only: ordinary storage blocks, mineral ore and raw-ore blocks, then machine blocks.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MATERIAL_BLOCKS_TAB =
            CREATIVE_MODE_TABS.register("materials_blocks_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.resourceoverhaul.blocks"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> ModMaterials.getFirst() != null && ModMaterials.getFirst().storageBlockItem != null ? ModMaterials.getFirst().storageBlockItem.get().getDefaultInstance() : net.minecraft.world.item.Items.IRON_INGOT.getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Alloy and radioactive storage blocks are skipped here because the alloys
                        // tab and the radioactive tab list them. A material that is both skips
                        // this tab at the alloy check and appears in both of the other tabs.
                        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
                            if (MaterialsList.isAlloy(set.name)) continue;
                            if (MaterialsList.isRadioactive(set.name)) continue;
                            if (set.storageBlockItem != null) output.accept(set.storageBlockItem.get());
                        }
                        // oreBlockItem is read without a null check, so every mineral set must
                        // carry an ore block item. The raw-ore storage block is optional.
                        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
                            output.accept(set.oreBlockItem.get());
                            if (set.rawOreStorageBlockItem != null) output.accept(set.rawOreStorageBlockItem.get());
                        }
                        // Adds every block item that ModMachineBlocks collected in its ALL_ITEMS
                        // list, in that list's order.
                        for (DeferredItem<BlockItem> item : ModMachineBlocks.ALL_ITEMS) {
                            output.accept(item.get());
                        }
                    })
                    .build());
    /**
     * Ordered after both spawn eggs and the blocks tab. getKey only needs the holder's id, not the
     * registered tab, so the key is available while this supplier runs.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MATERIAL_ITEMS_TAB =
            CREATIVE_MODE_TABS.register("materials_items_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.resourceoverhaul.items"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .withTabsBefore(MATERIAL_BLOCKS_TAB.getKey())
                    .icon(() -> {
                        // Uses the first material's ingot when that material exists and
                        // getIngotItem finds an ingot for its name. Otherwise it falls back to an
                        // iron ingot.
                        ModMaterials.MaterialSet first = ModMaterials.getFirst();
                        if (first != null) {
                            var ingot = ModMaterials.getIngotItem(first.name);
                            if (ingot != null) return ingot.asItem().getDefaultInstance();
                        }
                        return net.minecraft.world.item.Items.IRON_INGOT.getDefaultInstance();
                    })
                    .displayItems((parameters, output) -> {
                        // Tools and fuses come first, in a fixed order, ahead of the generated
                        // material items.
                        output.accept(HAMMER.get());
                        output.accept(WIRE_CUTTER.get());
                        output.accept(FUSE.get());
                        output.accept(IRIDIUM_FUSE.get());
                        output.accept(FLUX_STABILIZED_FUSE.get());
                        // Each mineral form is optional and skipped when null. A tab refuses the
                        // same item stack twice and throws, so a mineral set and a material set
                        // must never share an item object such as a dust.
                        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
                            if (set.gemItem != null) output.accept(set.gemItem.get());
                            if (set.rawItem != null) output.accept(set.rawItem.get());
                            if (set.crushedOre != null) output.accept(set.crushedOre.get());
                            if (set.purifiedOre != null) output.accept(set.purifiedOre.get());
                            if (set.dust != null) output.accept(set.dust.get());
                            if (set.smallDust != null) output.accept(set.smallDust.get());
                            if (set.tinyDust != null) output.accept(set.tinyDust.get());
                            if (set.clump != null) output.accept(set.clump.get());
                            if (set.crystal != null) output.accept(set.crystal.get());
                            if (set.shard != null) output.accept(set.shard.get());
                            if (set.dirtyDust != null) output.accept(set.dirtyDust.get());
                            if (set.dirtySlurry != null) output.accept(set.dirtySlurry.get());
                            if (set.cleanSlurry != null) output.accept(set.cleanSlurry.get());
                        }
                        // Only alloys are skipped, so radioactive non-alloy materials also list
                        // their ingots, dusts and other forms here, in addition to the radioactive
                        // tab. hotIngot and the plate variants are optional like every other form.
                        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
                            if (MaterialsList.isAlloy(set.name)) continue;
                            if (set.ingot != null) output.accept(set.ingot.get());
                            if (set.hotIngot != null) output.accept(set.hotIngot.get());
                            if (set.nugget != null) output.accept(set.nugget.get());
                            if (set.dust != null) output.accept(set.dust.get());
                            if (set.smallDust != null) output.accept(set.smallDust.get());
                            if (set.tinyDust != null) output.accept(set.tinyDust.get());
                            if (set.plate != null) output.accept(set.plate.get());
                            if (set.curvedPlate != null) output.accept(set.curvedPlate.get());
                            if (set.densePlate != null) output.accept(set.densePlate.get());
                            if (set.largePlate != null) output.accept(set.largePlate.get());
                            if (set.gear != null) output.accept(set.gear.get());
                            if (set.rod != null) output.accept(set.rod.get());
                            if (set.bolt != null) output.accept(set.bolt.get());
                            if (set.coil != null) output.accept(set.coil.get());
                            if (set.wire != null) output.accept(set.wire.get());
                            if (set.fineWire != null) output.accept(set.fineWire.get());
                            if (set.foil != null) output.accept(set.foil.get());
                            if (set.clump != null) output.accept(set.clump.get());
                            if (set.crystal != null) output.accept(set.crystal.get());
                            if (set.dirtyDust != null) output.accept(set.dirtyDust.get());
                            if (set.shard != null) output.accept(set.shard.get());
                        }
                    })
                    .build());
    /**
     * Ordered after the items tab. It gathers everything belonging to alloy materials, including
     * their storage blocks.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MATERIAL_ALLOYS_TAB =
            CREATIVE_MODE_TABS.register("materials_alloys_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.resourceoverhaul.alloys"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .withTabsBefore(MATERIAL_ITEMS_TAB.getKey())
                    .icon(() -> {
                        // The icon is the ingot of the first alloy, in getAll order, that has one.
                        // When no alloy has an ingot, it falls back to an iron ingot.
                        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
                            if (MaterialsList.isAlloy(set.name) && set.ingot != null)
                                return set.ingot.get().getDefaultInstance();
                        }
                        return net.minecraft.world.item.Items.IRON_INGOT.getDefaultInstance();
                    })
                    .displayItems((parameters, output) -> {
                        // Mirrors the non-alloy list of the items tab, minus clump, crystal, dirty
                        // dust and shard, and adds each alloy's storage block at the end.
                        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
                            if (!MaterialsList.isAlloy(set.name)) continue;
                            if (set.ingot != null) output.accept(set.ingot.get());
                            if (set.hotIngot != null) output.accept(set.hotIngot.get());
                            if (set.nugget != null) output.accept(set.nugget.get());
                            if (set.dust != null) output.accept(set.dust.get());
                            if (set.smallDust != null) output.accept(set.smallDust.get());
                            if (set.tinyDust != null) output.accept(set.tinyDust.get());
                            if (set.plate != null) output.accept(set.plate.get());
                            if (set.curvedPlate != null) output.accept(set.curvedPlate.get());
                            if (set.densePlate != null) output.accept(set.densePlate.get());
                            if (set.largePlate != null) output.accept(set.largePlate.get());
                            if (set.gear != null) output.accept(set.gear.get());
                            if (set.rod != null) output.accept(set.rod.get());
                            if (set.bolt != null) output.accept(set.bolt.get());
                            if (set.coil != null) output.accept(set.coil.get());
                            if (set.wire != null) output.accept(set.wire.get());
                            if (set.fineWire != null) output.accept(set.fineWire.get());
                            if (set.foil != null) output.accept(set.foil.get());
                            if (set.storageBlockItem != null) output.accept(set.storageBlockItem.get());
                        }
                    })
                    .build());
    /**
     * Ordered after the alloys tab. It combines radioactive material forms with every reactor,
     * protection and anti-radiation item declared in this class.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RADIOACTIVE_TAB =
            CREATIVE_MODE_TABS.register("materials_radioactive_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.resourceoverhaul.radioactive"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .withTabsBefore(MATERIAL_ALLOYS_TAB.getKey())
                    .icon(() -> {
                        // Looks up the material literally named le_uranium. If getIngotItem
                        // returns null for it, the icon falls back to an iron ingot.
                        var icon = ModMaterials.getIngotItem("le_uranium");
                        return icon != null ? icon.asItem().getDefaultInstance() : net.minecraft.world.item.Items.IRON_INGOT.getDefaultInstance();
                    })
                    .displayItems((parameters, output) -> {
                        // Only radioactive materials, and only the forms listed here. Pellets and
                        // the single, double, quad and depleted fuel rods appear in no other tab.
                        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
                            if (!MaterialsList.isRadioactive(set.name)) continue;
                            if (set.ingot != null) output.accept(set.ingot.get());
                            if (set.nugget != null) output.accept(set.nugget.get());
                            if (set.dust != null) output.accept(set.dust.get());
                            if (set.smallDust != null) output.accept(set.smallDust.get());
                            if (set.tinyDust != null) output.accept(set.tinyDust.get());
                            if (set.rod != null) output.accept(set.rod.get());
                            if (set.storageBlockItem != null) output.accept(set.storageBlockItem.get());
                            if (set.pellet != null) output.accept(set.pellet.get());
                            if (set.fuelRod != null) output.accept(set.fuelRod.get());
                            if (set.fuelRodDouble != null) output.accept(set.fuelRodDouble.get());
                            if (set.fuelRodQuad != null) output.accept(set.fuelRodQuad.get());
                            if (set.fuelRodDepleted != null) output.accept(set.fuelRodDepleted.get());
                        }
                        // Fixed entries follow the material loop: cooling parts, reactor blocks,
                        // hazmat armor, then detection and treatment items.
                        output.accept(BASIC_HEAT_VENT.get());
                        output.accept(ADVANCED_HEAT_VENT.get());
                        output.accept(INDUSTRIAL_HEAT_VENT.get());
                        output.accept(OVERCLOCKED_HEAT_VENT.get());
                        output.accept(HEAT_VENT_BOOSTER.get());
                        output.accept(HEAT_DISSIPATOR.get());
                        output.accept(SMALL_COOLANT_CELL.get());
                        output.accept(MEDIUM_COOLANT_CELL.get());
                        output.accept(LARGE_COOLANT_CELL.get());
                        output.accept(SMALL_CRYOFLUID_COOLANT_CELL.get());
                        output.accept(MEDIUM_CRYOFLUID_COOLANT_CELL.get());
                        output.accept(LARGE_CRYOFLUID_COOLANT_CELL.get());
                        output.accept(GRAPHITE_CONTROL_ROD.get());
                        output.accept(PERMAFROST_ICE.get());
                        output.accept(NUCLEAR_REACTOR_ITEM.get());
                        output.accept(REACTOR_CASING_ITEM.get());
                        output.accept(REACTOR_FUEL_ROD_ITEM.get());
                        output.accept(REACTOR_COOLER_ITEM.get());
                        output.accept(REACTOR_CONTROL_ROD_ITEM.get());
                        output.accept(REACTOR_ACCESS_PORT_ITEM.get());
                        output.accept(REACTOR_POWER_TAP_ITEM.get());
                        output.accept(REACTOR_REDSTONE_PORT_ITEM.get());
                        output.accept(REACTOR_PATTERN.get());
                        output.accept(ALARM_ITEM.get());
                        output.accept(RADIOACTIVE_CONTAMINATION_ITEM.get());
                        output.accept(HAZMAT_HELMET.get());
                        output.accept(HAZMAT_CHESTPLATE.get());
                        output.accept(HAZMAT_LEGGINGS.get());
                        output.accept(HAZMAT_BOOTS.get());
                        // Each colored set contributes its helmet, chestplate and leggings, in the
                        // iteration order of the map that getAll returns.
                        for (ModColoredHazmat.ColorSet set : ModColoredHazmat.getAll().values()) {
                            output.accept(set.helmet().get());
                            output.accept(set.chestplate().get());
                            output.accept(set.leggings().get());
                        }
                        // The reinforced armor follows the colored sets, and the anti-radiation
                        // consumables close the tab.
                        output.accept(REINFORCED_HAZMAT_HELMET.get());
                        output.accept(REINFORCED_HAZMAT_CHESTPLATE.get());
                        output.accept(REINFORCED_HAZMAT_LEGGINGS.get());
                        output.accept(REINFORCED_HAZMAT_BOOTS.get());
                        output.accept(CONTAINMENT_BOX.get());
                        output.accept(GEIGER_COUNTER.get());
                        output.accept(IODIDE_PILL.get());
                        output.accept(RAD_X.get());
                        output.accept(RAD_AWAY.get());
                    })
                    .build());
    /**
     * Last mod tab, ordered after the radioactive tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GASES_TAB =
            CREATIVE_MODE_TABS.register("materials_gases_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.resourceoverhaul.gases"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .withTabsBefore(RADIOACTIVE_TAB.getKey())
                    .icon(() -> {
                        // Uses the oxygen canister only when both the OXYGEN entry and its
                        // canister holder are non-null. Otherwise the icon is the empty canister
                        // from this class.
                        if (com.valnoro.resourceoverhaul.fluid.ModGases.OXYGEN != null
                                && com.valnoro.resourceoverhaul.fluid.ModGases.OXYGEN.canister() != null) {
                            return new net.minecraft.world.item.ItemStack(
                                    com.valnoro.resourceoverhaul.fluid.ModGases.OXYGEN.canister().get());
                        }
                        return new net.minecraft.world.item.ItemStack(EMPTY_CANISTER.get());
                    })
                    .displayItems((parameters, output) -> {
                        // The two canisters registered here come first, followed by every gas that
                        // has its own canister.
                        output.accept(EMPTY_CANISTER.get());
                        output.accept(UF6_CANISTER.get());
                        // A gas entry with a null canister is skipped, both here and in
                        // registerCapabilities.
                        for (com.valnoro.resourceoverhaul.fluid.ModGases.GasEntry gas :
                                com.valnoro.resourceoverhaul.fluid.ModGases.ALL) {
                            if (gas.canister() != null) {
                                output.accept(gas.canister().get());
                            }
                        }
                    })
                    .build());

    /**
     * Runs once while the mod loads. By now static initialization has already created every holder
     * above, so the registers contain this class's own entries.
     */
    public ResourceOverhaul(IEventBus modEventBus, ModContainer modContainer) {
        // Mod-bus listeners for capability and payload registration. These events fire after
        // construction, when the block entity types and items they read are already registered.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::registerPayloads);
        // These calls add generated entries to ITEMS and BLOCKS. A DeferredRegister rejects new
        // entries once it has seen its registry event, so they stay here in the constructor, ahead
        // of the register calls below.
        ModMaterials.init(ITEMS, BLOCKS);
        ModMinerals.init(ITEMS, BLOCKS);
        ModColoredHazmat.init(ITEMS);
        ModMachineBlocks.init(BLOCKS, ITEMS);
        com.valnoro.resourceoverhaul.fluid.ModGases.init();
        // Receives the mod bus so it can add its own registrations.
        MekCompatLoader.registerSlurryChemicalsIfPresent(modEventBus);
        // Attaching each register to the bus makes it create its entries when the matching
        // registry event fires. A register that is never attached leaves all its holders unbound.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        com.valnoro.resourceoverhaul.fluid.ModGases.FLUID_TYPES.register(modEventBus);
        com.valnoro.resourceoverhaul.fluid.ModGases.FLUIDS.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        ATTACHMENT_TYPES.register(modEventBus);
        // Registering a Class object subscribes its static @SubscribeEvent methods on the game
        // bus, not the mod bus.
        NeoForge.EVENT_BUS.register(RadiationHandler.class);
        NeoForge.EVENT_BUS.register(RadiationCommand.class);
        DataGen.register(modEventBus);
        // Registering the instance subscribes its non-static @SubscribeEvent methods, which
        // reaches onServerStarting.
        NeoForge.EVENT_BUS.register(this);
        // The tooltip listener is attached only on the physical client. The method reference is
        // evaluated only inside this branch, so dedicated servers never resolve it.
        if (net.neoforged.fml.loading.FMLEnvironment.dist == net.neoforged.api.distmarker.Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(ResourceTooltipHandler::onItemTooltip);
        }
        // Fills vanilla tabs; the mod's own tabs fill themselves through their displayItems
        // suppliers.
        modEventBus.addListener(this::addCreative);
        // Common config, using the spec held by Config.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Attaches NeoForge capabilities to canister items and to the reactor block entities. Every
     * provider ignores the side or context argument, so each side, and a null side, gets the same
     * handler.
     */
    private void registerCapabilities(net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent event) {
        // Each filled canister gets a handler that wraps the queried stack, so the fluid state
        // lives on that stack rather than in a shared object.
        for (com.valnoro.resourceoverhaul.fluid.ModGases.GasEntry gas : com.valnoro.resourceoverhaul.fluid.ModGases.ALL) {
            if (gas.canister() == null) continue;
            event.registerItem(
                    net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.ITEM,
                    (stack, ctx) -> new com.valnoro.resourceoverhaul.fluid.FilledCanisterFluidHandler(stack),
                    gas.canister().get());
        }
        // The empty canister has its own handler type, so fluid can presumably be put into it
        // through the same capability interface as the filled ones.
        event.registerItem(
                net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new com.valnoro.resourceoverhaul.fluid.EmptyCanisterFluidHandler(stack),
                EMPTY_CANISTER.get());
        // Energy is read from the reactor block entity's handler, whatever side is asked.
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                NUCLEAR_REACTOR_BE.get(),
                (be, side) -> be.getEnergyHandler());
        // The access port exposes separate item and fluid handlers for pipe-facing use.
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK,
                REACTOR_ACCESS_PORT_BE.get(),
                (be, side) -> be.getItemCapabilityForPipes());
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.BLOCK,
                REACTOR_ACCESS_PORT_BE.get(),
                (be, side) -> be.getFluidCapabilityForPipes());
        // The controller is searched again each time this provider runs, based on the tap's level
        // and position. When none is found, the provider returns null, which means the tap offers
        // no energy capability at that moment.
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                REACTOR_POWER_TAP_BE.get(),
                (be, side) -> {
                    var ctrl = com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock
                            .findNearbyController(be.getLevel(), be.getBlockPos());
                    return ctrl != null ? ctrl.getEnergyHandler() : null;
                });
        // The reactor also exposes its fluid and item handlers on every side.
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.BLOCK,
                NUCLEAR_REACTOR_BE.get(),
                (be, side) -> be.getFluidHandler());
        event.registerBlockEntity(
                net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK,
                NUCLEAR_REACTOR_BE.get(),
                (be, side) -> be.getItemHandler());
    }

    /**
     * Payloads are registered under network version "1". Changing a payload's codec calls for a
     * new version string so that mismatched clients and servers do not exchange incompatible data.
     */
    private void registerPayloads(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent event) {
        net.neoforged.neoforge.network.registration.PayloadRegistrar registrar = event.registrar("1");
        // Sent by the client and handled on the server, carrying pattern slot changes.
        registrar.playToServer(
                com.valnoro.resourceoverhaul.network.PatternSlotPacket.TYPE,
                com.valnoro.resourceoverhaul.network.PatternSlotPacket.STREAM_CODEC,
                (payload, context) -> com.valnoro.resourceoverhaul.network.PatternSlotPacket.handle(payload, context));
        // The only payload sent to the client, carrying radiation data for the client to handle.
        registrar.playToClient(
                com.valnoro.resourceoverhaul.network.RadiationSyncPacket.TYPE,
                com.valnoro.resourceoverhaul.network.RadiationSyncPacket.STREAM_CODEC,
                (payload, context) -> com.valnoro.resourceoverhaul.network.RadiationSyncPacket.handle(payload, context));
        // Sent by the client and handled on the server, carrying reactor port configuration.
        registrar.playToServer(
                com.valnoro.resourceoverhaul.network.ReactorPortConfigPacket.TYPE,
                com.valnoro.resourceoverhaul.network.ReactorPortConfigPacket.STREAM_CODEC,
                (payload, context) -> com.valnoro.resourceoverhaul.network.ReactorPortConfigPacket.handle(payload, context));
    }

    /**
     * Only writes a log line during common setup.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    /**
     * Adds content to vanilla creative tabs, unlike the mod tabs, which fill themselves.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // ResourceKeys are interned, so identity comparison is enough here. Ore blocks end up both
        // in vanilla Building Blocks and in the mod's blocks tab.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
                event.accept(set.oreBlockItem);
            }
        }
    }

    /**
     * Reached through NeoForge.EVENT_BUS.register(this) in the constructor. It only logs that the
     * server is starting.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("ResourceOverhaul server starting");
    }
}
