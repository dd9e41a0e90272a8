/*
 * Client-side setup for the mod, loaded only on the client distribution and subscribed to the mod
 * event bus. The constructor registers a config screen, and static event handlers then register
 * the Geiger counter's item property, the hazmat armor layer and its shared item extension, tinted
 * fluid rendering, a HUD layer and the menu screens. During model baking, the reactor blocks'
 * baked models are swapped for connected-texture wrappers. The helpers build blockstate variant
 * strings as cartesian products, and each matching entry in the baked model map is replaced in
 * place. The only mutable state is the hazmat model that the armor extension builds lazily and
 * caches.
 */
package com.valnoro.resourceoverhaul;

import com.valnoro.resourceoverhaul.client.GeigerCounterOverlay;
import com.valnoro.resourceoverhaul.client.HazmatArmorModel;
import com.valnoro.resourceoverhaul.fluid.GasFluidType;
import com.valnoro.resourceoverhaul.fluid.ModGases;
import com.valnoro.resourceoverhaul.reactor.ContainmentBoxScreen;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorScreen;
import com.valnoro.resourceoverhaul.reactor.RadiationHandler;
import com.valnoro.resourceoverhaul.reactor.ReactorPatternScreen;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortScreen;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBakedModel;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorComponentBakedModel;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// Value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(value = "resourceoverhaul", dist = Dist.CLIENT)
// This class will not load on dedicated servers. Accessing client side code from here is safe.
@EventBusSubscriber(modid = "resourceoverhaul", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ResourceOverhaulClient {
    /**
     * Runs once when the mod is constructed; ConfigurationScreen::new acts as the factory the mod
     * list calls to open the config screen.
     */
    public ResourceOverhaulClient(ModContainer container) {
        // Register config screen
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Startup log lines only; nothing else depends on them.
        ResourceOverhaul.LOGGER.info("HELLO FROM CLIENT SETUP");
        ResourceOverhaul.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());

        // Setup events can run in parallel across mods, so enqueueWork defers
        // ItemProperties.register to the main thread, where the property registry is modified.
        event.enqueueWork(() ->
            ItemProperties.register(
                ResourceOverhaul.GEIGER_COUNTER.get(),
                ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_level"),
                (stack, level, entity, seed) -> {
                    // With no holding entity the property stays at 0, so the item shows its idle
                    // model.
                    if (entity == null) return 0.0F;
                    // The dose is one client-wide value from the overlay, not data on the stack,
                    // so every Geiger counter a client sees shows the same level.
                    float dose = GeigerCounterOverlay.getClientDose();
                    if (dose >= 16000) return 5f;
                    if (dose >= RadiationHandler.THRESHOLD_IV)  return 4f;
                    if (dose >= RadiationHandler.THRESHOLD_III) return 3f;
                    if (dose >= RadiationHandler.THRESHOLD_II)  return 2f;
                    if (dose >= RadiationHandler.THRESHOLD_I)   return 1f;
                    return 0f;
                }
            )
        );
    }

    @SubscribeEvent
    static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registering the layer definition here lets bakeLayer below find
        // HazmatArmorModel.LAYER_LOCATION later.
        event.registerLayerDefinition(HazmatArmorModel.LAYER_LOCATION, HazmatArmorModel::createBodyLayer);
    }

    @SubscribeEvent
    static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // One extension instance serves every hazmat item and slot, so its cached model is shared
        // by all of them.
        IClientItemExtensions hazmatExt = new IClientItemExtensions() {
            private HazmatArmorModel model;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                          EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The model is baked on first render rather than at registration, then reused for
                // every later call.
                if (model == null) {
                    model = new HazmatArmorModel(
                        Minecraft.getInstance().getEntityModels().bakeLayer(HazmatArmorModel.LAYER_LOCATION));
                }
                // The cast lets copyPropertiesTo accept the wildcard-typed vanilla model.
                @SuppressWarnings("unchecked")
                HumanoidModel<LivingEntity> typed = (HumanoidModel<LivingEntity>) original;
                // Copies pose and animation state from the vanilla armor model so the hazmat parts
                // follow the wearer's movement.
                typed.copyPropertiesTo(model);
                // Every part's visibility is reset on each call because the model is shared;
                // without this, parts shown for one slot would stay visible when rendering
                // another.
                model.head.visible       = equipmentSlot == EquipmentSlot.HEAD;
                // The hat overlay is always hidden, whatever the slot.
                model.hat.visible        = false;
                model.body.visible       = equipmentSlot == EquipmentSlot.CHEST;
                model.rightArm.visible   = equipmentSlot == EquipmentSlot.CHEST;
                model.leftArm.visible    = equipmentSlot == EquipmentSlot.CHEST;
                // Legs show for both LEGS and FEET, so leggings and boots draw on the same leg
                // parts.
                model.rightLeg.visible   = equipmentSlot == EquipmentSlot.LEGS || equipmentSlot == EquipmentSlot.FEET;
                model.leftLeg.visible    = equipmentSlot == EquipmentSlot.LEGS || equipmentSlot == EquipmentSlot.FEET;
                // The backpack belongs to the chest piece.
                model.backpack.visible   = equipmentSlot == EquipmentSlot.CHEST;
                return model;
            }
        };

        // Plain, reinforced and colored hazmat pieces all share the same model.
        List<Item> hazmatItems = new ArrayList<>(List.of(
            ResourceOverhaul.HAZMAT_HELMET.get(),
            ResourceOverhaul.HAZMAT_CHESTPLATE.get(),
            ResourceOverhaul.HAZMAT_LEGGINGS.get(),
            ResourceOverhaul.HAZMAT_BOOTS.get(),
            ResourceOverhaul.REINFORCED_HAZMAT_HELMET.get(),
            ResourceOverhaul.REINFORCED_HAZMAT_CHESTPLATE.get(),
            ResourceOverhaul.REINFORCED_HAZMAT_LEGGINGS.get(),
            ResourceOverhaul.REINFORCED_HAZMAT_BOOTS.get()));
        // The list is an ArrayList because List.of is immutable and the colored variants must be
        // appended.
        hazmatItems.addAll(ModColoredHazmat.allItems());
        event.registerItem(hazmatExt,
            hazmatItems.toArray(new Item[0]));

        // Gases and liquids: vanilla water textures tinted with the fluid's colour.
        for (ModGases.GasEntry gas : ModGases.ALL) {
            // The fluid type is captured in a local so the anonymous extension can read its
            // colour.
            GasFluidType type = gas.type().get();
            event.registerFluidType(new IClientFluidTypeExtensions() {
                // Each fluid reuses the vanilla water still and flowing textures, told apart only
                // by this tint.
                @Override public int getTintColor() { return type.getColor(); }
                @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/water_still"); }
                @Override public ResourceLocation getFlowingTexture() { return ResourceLocation.withDefaultNamespace("block/water_flow"); }
            }, type);
        }
    }

    @SubscribeEvent
    static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // registerAboveAll draws the Geiger HUD on top of all other GUI layers.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "geiger_hud"),
                GeigerCounterOverlay.LAYER);
    }

    @SubscribeEvent
    static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each menu type is paired with its screen constructor, so the client builds the matching
        // screen when that menu opens.
        event.register(ResourceOverhaul.NUCLEAR_REACTOR_MENU.get(), NuclearReactorScreen::new);
        event.register(ResourceOverhaul.REACTOR_ACCESS_PORT_MENU.get(), ReactorAccessPortScreen::new);
        event.register(ResourceOverhaul.REACTOR_PATTERN_MENU.get(), ReactorPatternScreen::new);
        event.register(ResourceOverhaul.CONTAINMENT_BOX_MENU.get(), ContainmentBoxScreen::new);
        event.register(ResourceOverhaul.REACTOR_REDSTONE_PORT_MENU.get(), ReactorRedstonePortScreen::new);
    }

    /**
     * Namespace used by the baking helpers below.
     */
    private static final String MODID = "resourceoverhaul";

    /**
     * Runs after models are baked; it replaces entries in the baked model map, so a wrapper
     * applies only to the variant keys listed here.
     */
    @SubscribeEvent
    static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // ── Blocks using the shared connected-texture atlas ──────────────
        // Each rule picks a symbol sheet for a face; null means "no symbol"
        // for that face.

        // Reactor Casing.
        wrapVariants(event, MODID, "reactor_casing",
            new String[] { "formed=false", "formed=true" },
            (base, v) -> new ReactorCasingBakedModel(base, MODID));

        // Power Tap — the facing side shows a symbol keyed on `power_state`.
        BiFunction<Direction, BlockState, String>
                powerTapSymbol = (face, state) -> {
            // A null state yields no symbol, and only the face matching FACING gets one; all other
            // faces use the plain connected texture.
            if (state == null || face != state.getValue(ReactorPowerTapBlock.FACING)) return null;
            // power_state 0 maps to off and 2 to active, and any other value, such as 1, falls to
            // the default sheet.
            return switch (state.getValue(ReactorPowerTapBlock.POWER_STATE)) {
                case 0  -> "block/reactor/connected/power_tap_off";
                case 2  -> "block/reactor/connected/power_tap_active";
                default -> "block/reactor/connected/power_tap";
            };
        };
        // Builds 4 × 3 = 12 keys, for example "facing=north,power_state=0".
        wrapVariants(event, MODID, "reactor_power_tap",
            allVariants("facing", new String[]{"north","south","east","west"},
                        "power_state", new String[]{"0","1","2"}),
            (base, v) -> new ReactorComponentBakedModel(base, MODID, powerTapSymbol));

        // Access Port — the facing side shows one of two symbols, keyed on the
        // `output` blockstate: input = "access_port", output = "access_port_out".
        BiFunction<Direction, BlockState, String>
                accessPortSymbol = (face, state) -> {
            // The symbol appears only on the facing side; OUTPUT picks between the input and
            // output sheets.
            if (state == null || face != state.getValue(ReactorAccessPortBlock.FACING)) return null;
            boolean out = state.getValue(ReactorAccessPortBlock.OUTPUT);
            return out ? "block/reactor/connected/access_port_out" : "block/reactor/connected/access_port";
        };
        // 4 × 2 × 2 = 16 variant keys, with the properties in alphabetical order: facing, formed,
        // output.
        wrapVariants(event, MODID, "reactor_access_port",
            allVariants3("facing", new String[]{"north","south","east","west"},
                         "formed", new String[]{"false","true"},
                         "output", new String[]{"false","true"}),
            (base, v) -> new ReactorComponentBakedModel(base, MODID, accessPortSymbol));

        // Control Rod — faces UP get the dedicated top sheet.
        BiFunction<Direction, BlockState, String>
                controlRodSymbol = (face, state) -> face == Direction.UP
                ? "block/reactor/connected/control_rod_top" : null;
        // The control rod has only the formed property, so its two keys are listed by hand; the UP
        // face gets the top sheet in both.
        wrapVariants(event, MODID, "reactor_control_rod",
            new String[] { "formed=false", "formed=true" },
            (base, v) -> new ReactorComponentBakedModel(base, MODID, controlRodSymbol));

        // Reactor Controller — the facing side gets an on/off sheet keyed on
        // the `lit` blockstate.
        BiFunction<Direction, BlockState, String>
                controllerSymbol = (face, state) -> {
            // As with the other components, only the front face gets a symbol, and LIT picks the
            // on or off sheet.
            if (state == null || face != state.getValue(NuclearReactorBlock.FACING)) return null;
            boolean lit = state.getValue(NuclearReactorBlock.LIT);
            return lit ? "block/reactor/connected/reactor_controller_on"
                       : "block/reactor/connected/reactor_controller";
        };
        // heat_state lists only "0", so 4 × 1 × 2 = 8 keys are wrapped; baked variants with any
        // other heat_state keep their plain model.
        wrapVariants(event, MODID, "nuclear_reactor",
            allVariants3("facing", new String[]{"north","south","east","west"},
                         "heat_state", new String[]{"0"},
                         "lit", new String[]{"false","true"}),
            (base, v) -> new ReactorComponentBakedModel(base, MODID, controllerSymbol));
    }

    /**
     * A factory takes the baked base model and the variant string it was found under; every
     * factory here ignores the variant.
     */
    @FunctionalInterface
    interface ModelFactory {
        BakedModel create(BakedModel base, String variant);
    }

    /**
     * Wrap the baked model of every given blockstate variant.
     * @param modid     mod namespace
     * @param blockName block registry name (without mod namespace)
     * @param variants  "prop1=val1,prop2=val2,..." fragment strings (use allVariants() to build)
     */
    private static void wrapVariants(ModelEvent.ModifyBakingResult event, String modid, String blockName,
                                     String[] variants, ModelFactory factory) {
        // The variant string must equal the key the baker produced, including property order, or
        // the lookup below misses.
        ResourceLocation blockId = ResourceLocation.fromNamespaceAndPath(modid, blockName);
        for (String variant : variants) {
            ModelResourceLocation mrl = new ModelResourceLocation(blockId, variant);
            // Only existing entries are replaced; missing variants are logged and skipped rather
            // than inserted.
            BakedModel base = event.getModels().get(mrl);
            if (base != null) {
                event.getModels().put(mrl, factory.create(base, variant));
            } else {
                // A miss usually means the variant string does not match the blockstate
                // definition; rendering then falls back to the unwrapped model.
                ResourceOverhaul.LOGGER.warn("[ResourceOverhaul] CTM: baked model not found for {}", mrl);
            }
        }
    }

    private static String[] allVariants(String prop1, String[] vals1,
                                        String prop2, String[] vals2) {
        // The result holds one entry per combination, and the first property varies slowest:
        // north/0, north/1, north/2, south/0, and so on.
        String[] out = new String[vals1.length * vals2.length];
        int i = 0;
        for (String v1 : vals1)
            for (String v2 : vals2)
                out[i++] = prop1 + "=" + v1 + "," + prop2 + "=" + v2;
        return out;
    }

    private static String[] allVariants3(String prop1, String[] vals1,
                                         String prop2, String[] vals2,
                                         String prop3, String[] vals3) {
        // Same ordering as allVariants with a third nested level; the last property varies
        // fastest.
        String[] out = new String[vals1.length * vals2.length * vals3.length];
        int i = 0;
        for (String v1 : vals1)
            for (String v2 : vals2)
                for (String v3 : vals3)
                    out[i++] = prop1 + "=" + v1 + "," + prop2 + "=" + v2 + "," + prop3 + "=" + v3;
        // The array is completely filled, since i ends at the product of the three lengths.
        return out;
    }
}
