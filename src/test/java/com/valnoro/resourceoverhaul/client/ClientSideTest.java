/*
 * Drives the mod's client code through a host started in client mode: item tooltips, the reactor,
 * port, pattern and containment-box screens, the Geiger counter's HUD, item property and sounds,
 * reactor and alarm sounds, hazmat armour models and the reactor's baked models. Every test shares
 * one formed reactor, built once in load, with an access port and a redstone port in its walls and
 * the player in front of it. A screen is opened by using a block or item as the server player and
 * then asking the client host for the screen it opened. Clicks are given relative to the centred
 * background, whose corner comes from the screen size less the background's width and height,
 * halved. Several tests put back what they change (running state, held items, radiation level), so
 * the shared reactor and player stay close to how load left them.
 */
package com.valnoro.resourceoverhaul.client;

import static org.junit.jupiter.api.Assertions.*;

import com.valnoro.resourceoverhaul.*;
import com.valnoro.resourceoverhaul.fluid.ModGases;
import com.valnoro.resourceoverhaul.network.RadiationSyncPacket;
import com.valnoro.resourceoverhaul.reactor.*;
import com.valnoro.resourceoverhaul.reactor.multiblock.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import host.ClientHost;
import host.ExampleHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The client side from client mode: tooltips, screens, the Geiger counter, hazmat model, reactor models. */
class ClientSideTest {
    /**
     * Static because the JUnit BeforeAll method that fills them must be static; every test reads
     * the same host, level, player and reactor.
     */
    static ExampleHost host;
    static ClientHost client;
    static Minecraft mc;
    static ServerLevel level;
    static ServerPlayer player;
    static ReactorFixture reactor; // formed, with an access port and a redstone port; the player in front
    static BlockPos accessPort, redstonePort;
    /**
     * Reports full strength 15 towards every side, so a block next to it is fully powered; the
     * alarm test places it beside the alarm to switch the alarm on.
     */
    static final Block SOURCE = new Block(BlockBehaviour.Properties.of()) { // test-only redstone source
        @Override protected boolean isSignalSource(BlockState state) { return true; }
        @Override protected int getSignal(BlockState state, BlockGetter l, BlockPos pos, Direction d) { return 15; }
    };

    @BeforeAll
    static void load() throws Exception {
        // One client-mode host serves the whole class, so the reactor and the block registration
        // below happen only once.
        host = ExampleHost.start("client");
        client = host.client;
        mc = Minecraft.getInstance();
        level = host.level;
        player = client.serverPlayer;
        // The block must be registered before setBlock can place it, and it gets an id in the
        // mod's own namespace through rl.
        Registry.register(BuiltInRegistries.BLOCK, rl("test_source"), SOURCE);
        reactor = new ReactorFixture(level, new BlockPos(0, 64, 0), Direction.SOUTH).build();
        // wall returns the position at which it placed the port; open and the port test use that
        // position later.
        accessPort = reactor.wall(2, 0, 2, ResourceOverhaul.REACTOR_ACCESS_PORT.get());
        redstonePort = reactor.wall(2, 2, 0, ResourceOverhaul.REACTOR_REDSTONE_PORT.get());
        // The server player and the client player are separate objects, so each is moved to the
        // same point in front of the reactor.
        player.setPos(0.5, 64, 2.5);
        mc.player.setPos(0.5, 64, 2.5);
        // A reactor forms on a tick, not when it is placed, so one tick runs before the formed
        // check.
        client.tick();
        assertTrue(reactor.controller().isFormed());
    }

    static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path);
    }

    /**
     * Builds a one-item stack of a mod item by its path, for example "le_uranium_fuel_rod".
     */
    static ItemStack item(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.get(rl(path)));
    }

    static List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(mc, stack).stream().map(Component::getString).toList();
    }

    /**
     * Uses the block at pos as the server player with an empty hand, then returns the screen that
     * the client host opened for the resulting menu.
     */
    static Screen open(BlockPos pos) {
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, pos, false));
        return client.openScreen(Component.literal("screen"));
    }

    /**
     * A new GuiGraphics on each call means its texts hold the strings of one frame only, which the
     * once-a-frame frequency checks depend on.
     */
    static GuiGraphics render(Screen screen) {
        GuiGraphics g = new GuiGraphics();
        screen.render(g, 0, 0, 0);
        return g;
    }

    @Test
    void tooltipsDescribeResourcesAndReactorParts() {
        assertEquals(List.of("Uranium (U) Tier 2", "(Pb) 12%", "(Ra) 1%", "(He) 5%"), tooltip(item("raw_uraninite")).subList(1, 5));
        // containsAll because only the presence of these lines is checked, not their order.
        assertTrue(tooltip(item("le_uranium_fuel_rod")).containsAll(List.of("⚡ 60 FE", "♨ 80   ☢ 10", "Tier 1")));
        // The quad rod shows 12 times a single rod's energy (60 to 720 FE) and 4 times its heat
        // and radiation (80 to 320, 10 to 40).
        assertTrue(tooltip(item("le_uranium_fuel_rod_quad")).containsAll(List.of("⚡ 720 FE", "♨ 320   ☢ 40")));
        assertTrue(tooltip(item("le_uranium_fuel_rod_depleted")).contains("⚗ → Plutonium dust"));
        assertEquals("♨ 50 HU/t", tooltip(item("basic_heat_vent")).get(1));
        assertEquals("1000 / 1000 mB", tooltip(item("oxygen_canister")).get(1));
        ItemStack uf6 = item("uranium_hexafluoride_canister");
        assertEquals(List.of("(UF₆)", "Enrichment: Non-Enriched"), tooltip(uf6).subList(1, 3));
        uf6.set(ModDataComponents.UF6_ENRICHMENT.get(), 3.5f);
        assertEquals("Enrichment: 3.50 %  [LEU]", tooltip(uf6).get(2));
        // A vanilla item keeps its name as the only line, so the mod adds no lines to items
        // outside it.
        assertEquals(1, tooltip(new ItemStack(Items.STICK)).size());
    }

    @Test
    void reactorScreenPowerButtonAndHeatMap() {
        NuclearReactorBlockEntity be = reactor.controller();
        // Slot 18 gets a rod so that the heat map has something to show.
        be.getInventory().setStackInSlot(18, item("le_uranium_fuel_rod"));
        Screen screen = assertInstanceOf(NuclearReactorScreen.class, open(reactor.ctrl));
        // The reactor background is 206 by 256 and centred, so every click below is an offset from
        // this corner.
        int left = (screen.width - 206) / 2, top = (screen.height - 256) / 2;
        // Before the heat-map click, the rod's heat value is not drawn.
        assertFalse(render(screen).texts.contains("80"));
        boolean running = be.isRunning();
        // The power button flips the running state. The check compares with the state read just
        // before, so it holds whether the reactor started running or stopped.
        assertTrue(screen.mouseClicked(left + 5, top + 19, 0));
        assertNotEquals(running, be.isRunning());
        assertTrue(screen.mouseClicked(left + 186, top + 44, 0));
        // After the heat-map click the rod's 80 HU/t is drawn, along with 80 / 4 = 20 for each
        // neighbouring cell.
        assertTrue(render(screen).texts.containsAll(List.of("80", "20")), "the rod's 80 HU/t over its 4 neighbours");
        var cryo = ModGases.CRYOFLUID.type().get(); // the tank's tint, registered per gas
        // The cryofluid tank is tinted with the gas's own colour and drawn with the vanilla
        // still-water texture.
        assertEquals(cryo.getColor(), IClientFluidTypeExtensions.of(cryo).getTintColor());
        assertEquals("minecraft:block/water_still", IClientFluidTypeExtensions.of(cryo).getStillTexture().toString());
        // Stops the shared reactor and empties slot 18, so later tests find it idle and empty.
        be.setRunning(false);
        be.getInventory().setStackInSlot(18, ItemStack.EMPTY);
    }

    @Test
    void portScreensSwitchModesAndApplySettings() {
        Screen screen = open(accessPort);
        var port = (ReactorAccessPortBlockEntity) level.getBlockEntity(accessPort);
        // The access-port background is 141 by 71.
        int left = (screen.width - 141) / 2, top = (screen.height - 71) / 2;
        assertTrue(screen.mouseClicked(left + 25, top + 22, 0));
        assertEquals(ReactorAccessPortBlockEntity.Mode.OUTPUT, port.getMode());
        // The description line is counted within one frame; a count above 1 would mean the
        // background was drawn more than once.
        assertEquals(1, Collections.frequency(render(screen).texts, "Auto-ejects depleted rods"), "the background once a frame");
        screen.mouseClicked(left + 25, top + 38, 0); // the inputting row is off while outputting
        assertEquals(ReactorAccessPortBlockEntity.InputType.GRID, port.getInputType());
        // Switching back to input mode makes the input-type row take clicks again, so the same
        // click as before now changes GRID to MODIFIER.
        screen.mouseClicked(left + 8, top + 22, 0);
        screen.mouseClicked(left + 25, top + 38, 0);
        assertEquals(ReactorAccessPortBlockEntity.Mode.INPUT, port.getMode());
        assertEquals(ReactorAccessPortBlockEntity.InputType.MODIFIER, port.getInputType());

        screen = open(redstonePort);
        var rs = (ReactorRedstonePortBlockEntity) level.getBlockEntity(redstonePort);
        // The redstone-port background is 158 by 178.
        left = (screen.width - 158) / 2;
        top = (screen.height - 178) / 2;
        GuiGraphics status = render(screen);
        assertTrue(status.texts.containsAll(List.of("Redstone Port", "Status: ", "Offline")));
        assertEquals(1, Collections.frequency(status.texts, "Redstone Port"), "the background once a frame");
        screen.mouseClicked(left + 163, top + 77, 0);  // Energy tab
        screen.mouseClicked(left + 47, top + 25, 0);   // While Below
        render(screen);                                // places the threshold boxes
        // Clicking into the threshold box focuses it, so the keys and characters that follow go
        // into it.
        assertTrue(screen.mouseClicked(left + 35, top + 60, 0));
        // Three backspaces empty a value of up to three characters before 75 is typed.
        for (int i = 0; i < 3; i++) screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        screen.charTyped('7', 0);
        screen.charTyped('5', 0);
        assertNotEquals(75, rs.getThresholdPercent(), "edited locally until Apply");
        screen.mouseClicked(left + 137, top + 161, 0); // Apply
        assertEquals(ReactorRedstonePortBlockEntity.OutputType.ENERGY, rs.getOutputType());
        assertEquals(ReactorRedstonePortBlockEntity.OutputCondition.WHILE_BELOW, rs.getOutputCondition());
        assertEquals(75, rs.getThresholdPercent());
        // The tab that was open when Apply was clicked is stored with the settings; the Energy tab
        // is stored as 4.
        assertEquals(4, rs.getSavedViewTab());
    }

    @Test
    void patternClickSetsTheCardCellAndContainmentBoxOpens() {
        ItemStack card = item("reactor_pattern");
        player.setItemInHand(InteractionHand.MAIN_HAND, card);
        // Using the card as the server player opens its pattern menu, and the client host then
        // provides the matching screen.
        card.use(level, player, InteractionHand.MAIN_HAND);
        Screen screen = assertInstanceOf(ReactorPatternScreen.class, client.openScreen(Component.literal("Pattern")));
        render(screen);
        // SLOT_POS holds (row, column) pairs, so y comes from cell[0] and x from cell[1]. Cells
        // are 18 pixels apart from offset (34, 16) inside a 176 by 228 background.
        int[] cell = NuclearReactorBlockEntity.SLOT_POS[5];
        int x = (screen.width - 176) / 2 + 34 + 18 * cell[1], y = (screen.height - 228) / 2 + 16 + 18 * cell[0];
        // Reads the card again on each get, so each assertion sees the cell as it is after the
        // click before it.
        Supplier<ItemStack> cell5 = () -> ReactorPatternItem.getPatternSlot(card, 5, level.registryAccess());
        // The carried item is set on the client player's menu, because the screen reads the
        // carried stack from there.
        mc.player.containerMenu.setCarried(new ItemStack(Items.STICK));
        screen.mouseClicked(x, y, 0);
        assertTrue(cell5.get().isEmpty(), "not a grid item");
        mc.player.containerMenu.setCarried(item("le_uranium_fuel_rod"));
        assertTrue(screen.mouseClicked(x, y, 0));
        // A left click with a fuel rod carried stores that rod's id in cell 5; plainId gives the
        // id without its namespace.
        assertEquals("le_uranium_fuel_rod", NuclearReactorBlockEntity.plainId(cell5.get()));
        screen.mouseClicked(x, y, 1);
        assertTrue(cell5.get().isEmpty(), "right-click clears");
        // Fills the cell again, so that the sneak-use below clears a card that has data.
        screen.mouseClicked(x, y, 0);
        player.setShiftKeyDown(true); // sneak-use clears the whole card
        card.use(level, player, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        // Clearing removes the whole custom-data component, not only the cells.
        assertFalse(card.has(DataComponents.CUSTOM_DATA));

        ItemStack box = item("containment_box");
        player.setItemInHand(InteractionHand.MAIN_HAND, box);
        // Using the containment box opens its screen, and the render below shows the title passed
        // in, "Box".
        box.use(level, player, InteractionHand.MAIN_HAND);
        screen = assertInstanceOf(ContainmentBoxScreen.class, client.openScreen(Component.literal("Box")));
        assertTrue(render(screen).texts.contains("Box"));
        // Empties the hand so that later tests start without the box.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    static boolean plays(DeferredHolder<SoundEvent, SoundEvent> sound) {
        // True when any playing sound has the same location as the registered sound event.
        return mc.getSoundManager().getPlayingSounds().stream().anyMatch(s -> s.getLocation().equals(sound.value().getLocation()));
    }

    @Test
    void geigerCounterHudPropertyAndSounds() {
        ItemStack counter = item("geiger_counter");
        // Sets the client's radiation reading to 600 through the sync packet.
        PacketDistributor.sendToPlayer(player, new RadiationSyncPacket(600f));
        // The HUD draws nothing while no counter is in the inventory.
        assertTrue(client.renderGui().texts.isEmpty(), "no counter carried");
        // Slot 5 is not the selected slot, yet the HUD already shows the reading, so carrying the
        // counter anywhere in the inventory is enough.
        mc.player.getInventory().setItem(5, counter);
        assertEquals(List.of("600"), client.renderGui().texts);
        var property = ItemProperties.getProperty(counter, rl("radiation_level"));
        // With the client player, a reading of 600 gives 2 for the model property; with a null
        // entity it gives 0.
        assertEquals(2f, property.unclampedCall(counter, mc.level, mc.player, 0));
        assertEquals(0f, property.unclampedCall(counter, mc.level, null, 0));

        client.tick();
        assertFalse(plays(ResourceOverhaul.GEIGER_MEDIUM), "only while held");
        // Selecting hotbar slot 5 puts the counter in the main hand, and the next tick starts the
        // medium clicks.
        mc.player.getInventory().selected = 5;
        client.tick();
        assertTrue(plays(ResourceOverhaul.GEIGER_MEDIUM));
        PacketDistributor.sendToPlayer(player, new RadiationSyncPacket(9000f));
        client.tick();
        // At 9000 the very-high sound plays and the medium one has stopped, so only one level's
        // sound plays at a time.
        assertTrue(plays(ResourceOverhaul.GEIGER_VERY_HIGH) && !plays(ResourceOverhaul.GEIGER_MEDIUM));
        mc.player.getInventory().selected = 0;
        client.tick();
        assertFalse(plays(ResourceOverhaul.GEIGER_VERY_HIGH));
        // Takes the counter away and sends a reading of 0, so later tests start with no radiation.
        mc.player.getInventory().setItem(5, ItemStack.EMPTY);
        PacketDistributor.sendToPlayer(player, new RadiationSyncPacket(0f));
    }

    @Test
    void reactorAmbientAndAlarmSounds() {
        reactor.controller().setRunning(true);
        // The alarm goes near the reactor, with SOURCE placed east of it to power it.
        BlockPos alarm = new BlockPos(3, 64, 4);
        level.setBlock(alarm, ResourceOverhaul.ALARM_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(alarm.relative(Direction.EAST), SOURCE.defaultBlockState(), Block.UPDATE_ALL);
        // Forty ticks give the reactor's ambient loop and the alarm time to start.
        for (int i = 0; i < 40; i++) client.tick();
        assertTrue(plays(ResourceOverhaul.REACTOR_AMBIENT) && plays(ResourceOverhaul.ALARM_SOUNDS[0]));
        ((AlarmBlockEntity) level.getBlockEntity(alarm)).cycleSoundIndex();
        client.tick();
        assertTrue(plays(ResourceOverhaul.ALARM_SOUNDS[1]) && !plays(ResourceOverhaul.ALARM_SOUNDS[0]));
        // Removing the power source and stopping the reactor must leave no sound playing at all
        // within forty ticks.
        level.setBlock(alarm.relative(Direction.EAST), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        reactor.controller().setRunning(false);
        for (int i = 0; i < 40; i++) client.tick();
        assertTrue(mc.getSoundManager().getPlayingSounds().isEmpty(), "unpowered alarm and unlit controller are silent");
    }

    @Test
    void hazmatPiecesShowOnlyTheirSlotsParts() {
        // A plain humanoid model baked from the vanilla mesh stands for the wearer, with its head
        // pitched to 0.5 so that the pose copy can be seen.
        var worn = new HumanoidModel<LivingEntity>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 64).bakeRoot());
        worn.head.xRot = 0.5f;
        // Three pieces for three slots: a helmet, a reinforced chestplate, and the third coloured
        // hazmat item, worn on the legs.
        Map.of(EquipmentSlot.HEAD, item("hazmat_helmet"), EquipmentSlot.CHEST, item("reinforced_hazmat_chestplate"),
                EquipmentSlot.LEGS, new ItemStack(ModColoredHazmat.allItems().get(2))).forEach((slot, piece) -> {
            HazmatArmorModel model = assertInstanceOf(HazmatArmorModel.class,
                    IClientItemExtensions.of(piece).getHumanoidArmorModel(mc.player, piece, slot, worn));
            assertEquals(0.5f, model.head.xRot, "follows the wearer's pose");
            boolean chest = slot == EquipmentSlot.CHEST, legs = slot == EquipmentSlot.LEGS;
            // The expected flags in order: head only in the head slot, hat never, body, right arm
            // and backpack only in the chest slot, both legs only in the legs slot.
            assertEquals(List.of(slot == EquipmentSlot.HEAD, false, chest, chest, chest, legs, legs),
                    List.of(model.head.visible, model.hat.visible, model.body.visible, model.rightArm.visible,
                            model.backpack.visible, model.rightLeg.visible, model.leftLeg.visible), slot.toString());
        });
    }

    static TextureAtlasSprite sprite(String name) {
        // Looks up a connected-texture sprite in the block atlas under block/reactor/connected/,
        // for example "t1".
        return mc.getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(rl("block/reactor/connected/" + name));
    }

    static BakedModel model(String block, String variant) {
        // Fetches a baked model from the client host's model map by block path and state variant
        // string, for example "formed=true".
        return client.models.get(new ModelResourceLocation(rl(block), variant));
    }

    static TextureAtlasSprite north(BakedModel model, BlockState state, int northBits, RenderType layer) {
        // The mask holds 4 bits per face at bit 4 times the face's ordinal. NORTH has ordinal 2,
        // so 0b0011 becomes 0b0011 << 8 = 0x300. The sprite of the first north-face quad for the
        // layer is returned.
        ModelData data = ModelData.builder().with(ReactorConnectivity.CONNECTION_MASK, northBits << 4 * Direction.NORTH.ordinal()).build();
        return model.getQuads(state, Direction.NORTH, RandomSource.create(), data, layer).getFirst().getSprite();
    }

    @Test
    void reactorModelsAreWrappedAndFollowTheMask() {
        var wrapped = Set.of("reactor_casing", "reactor_power_tap", "reactor_access_port", "reactor_control_rod", "nuclear_reactor");
        client.models.forEach((id, model) -> {
            // A model must be one of the two wrapper classes exactly when its block path is in the
            // set and its variant lacks "heat_state=1"; every model in the map is checked.
            boolean listed = wrapped.contains(id.id().getPath()) && !id.variant().contains("heat_state=1");
            assertEquals(listed, model instanceof ReactorCasingBakedModel || model instanceof ReactorComponentBakedModel, id.toString());
        });
        BakedModel casing = model("reactor_casing", "formed=true");
        BlockState formed = level.getBlockState(reactor.at(0, 2, 2));
        // On a formed casing the sprite follows the north bits: 0b1111 gives t0, 0b0011 gives t1
        // and 0b0111 gives t6. An unformed casing gives t4 even with all bits set.
        assertSame(sprite("t0"), north(casing, formed, 0b1111, null));
        assertSame(sprite("t1"), north(casing, formed, 0b0011, null));
        assertSame(sprite("t4"), north(casing, ResourceOverhaul.REACTOR_CASING.get().defaultBlockState(), 0b1111, null), "unformed");
        assertSame(sprite("t6"), north(casing, formed, 0b0111, null));

        BlockState tap = ResourceOverhaul.REACTOR_POWER_TAP.get().defaultBlockState()
                .setValue(ReactorPowerTapBlock.FACING, Direction.NORTH).setValue(ReactorPowerTapBlock.POWER_STATE, 2);
        BakedModel tapModel = model("reactor_power_tap", "facing=north,power_state=2");
        // In the solid layer the tap uses the connected casing sprite for its mask; in the
        // cutout-mipped layer it shows the active overlay even with an empty mask.
        assertSame(sprite("t1"), north(tapModel, tap, 0b0011, RenderType.solid()));
        assertSame(sprite("power_tap_active"), north(tapModel, tap, 0, RenderType.cutoutMipped()));

        // a control rod has no block entity: the model asks its block for the mask
        BlockPos rod = reactor.at(4, 1, 2);
        // getModelData is given the level and the rod's position, and the mask it returns must
        // equal the one computed for that position.
        ModelData data = model("reactor_control_rod", "formed=true").getModelData(mc.level, rod, level.getBlockState(rod), ModelData.EMPTY);
        assertEquals(ReactorConnectivity.computePerFaceMask(level, rod), data.get(ReactorConnectivity.CONNECTION_MASK));
        // The rod sits inside the formed structure, so its mask is not empty.
        assertNotEquals(0, data.get(ReactorConnectivity.CONNECTION_MASK));
    }
}
