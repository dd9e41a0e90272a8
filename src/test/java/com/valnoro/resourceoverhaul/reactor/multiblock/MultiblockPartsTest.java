/*
 * Tests the reactor's multiblock parts on reactors built by ReactorFixture, each at its own x so
 * that structures in the shared level don't touch. A test swaps a wall block for a part with
 * r.wall and ticks once so the controller forms. It then drives the part through block
 * capabilities read from the west side, menu buttons, redstone blocks placed in front of it or
 * ReactorPortConfigPacket, and checks the controller, block states and the sink. load registers
 * two test blocks under the "test" namespace: SOURCE gives 15 on every side, and SINK exposes the
 * static SINK_ITEMS and SINK_ENERGY, which keep their contents from one test to the next.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import static org.junit.jupiter.api.Assertions.*;

import com.valnoro.resourceoverhaul.ReactorFixture;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.network.ReactorPortConfigPacket;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;
import com.valnoro.resourceoverhaul.reactor.ReactorPatternItem;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity.InputMode;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity.OutputCondition;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlockEntity.OutputType;

import host.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The reactor's multiblock parts on a formed reactor: access port, power tap, redstone port, alarm, casing. */
class MultiblockPartsTest {
    /**
     * Started once for all tests; level is its server level, which every test shares.
     */
    static ExampleHost host;
    static ServerLevel level;
    /** Test-only redstone source (15 on every side). */
    static final Block SOURCE = new Block(BlockBehaviour.Properties.of()) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
        @Override protected int getSignal(BlockState state, BlockGetter l, BlockPos pos, Direction d) { return 15; }
    };
    /** Test-only block exposing an item handler and an energy handler. */
    static final Block SINK = new Block(BlockBehaviour.Properties.of());
    /**
     * One handler serves every SINK block, so items pushed in any test land in the same nine
     * slots.
     */
    static final ItemStackHandler SINK_ITEMS = new ItemStackHandler(9);
    /**
     * With a capacity of Integer.MAX_VALUE, pushes are never refused for lack of room; tests
     * compare the stored energy before and after.
     */
    static final EnergyStorage SINK_ENERGY = new EnergyStorage(Integer.MAX_VALUE);

    @BeforeAll
    static void load() throws Exception {
        host = ExampleHost.start();
        level = host.level;
        // Both blocks are registered before the capability registrations that refer to them.
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("test", "source"), SOURCE);
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("test", "sink"), SINK);
        // Each provider returns the same static handler whatever the position or side.
        RegisterCapabilitiesEvent caps = new RegisterCapabilitiesEvent();
        caps.registerBlock(Capabilities.ItemHandler.BLOCK, (l, pos, state, be, side) -> SINK_ITEMS, SINK);
        caps.registerBlock(Capabilities.EnergyStorage.BLOCK, (l, pos, state, be, side) -> SINK_ENERGY, SINK);
    }

    /**
     * Builds a complete reactor facing south at (x, 64, 0); callers still tick once before the
     * controller reports isFormed.
     */
    static ReactorFixture reactor(int x) {
        return new ReactorFixture(level, new BlockPos(x, 64, 0), Direction.SOUTH).build();
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    static void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Parts face horizontally; this returns the neighbour on that face, where tests put SINK,
     * SOURCE or the alarm.
     */
    static BlockPos front(BlockPos pos) {
        return pos.relative(level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));
    }

    /**
     * Names the player after its x coordinate and stands it on the given block, so it is within
     * reach of it.
     */
    static ServerPlayer player(BlockPos at) {
        ServerPlayer player = new ServerPlayer(level, "p" + at.getX());
        player.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Simulates an empty-hand right click on the block's top face.
     */
    static void use(BlockPos pos, ServerPlayer player) {
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP, pos, false));
    }

    /**
     * Fails at once if the mod has no such item, instead of carrying on with the registry's
     * default item.
     */
    static ItemStack item(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path);
        assertTrue(BuiltInRegistries.ITEM.containsKey(id), path);
        return new ItemStack(BuiltInRegistries.ITEM.get(id));
    }

    /**
     * Every port handler in these tests is read from the west side.
     */
    static IItemHandler items(BlockPos port) {
        return level.getCapability(Capabilities.ItemHandler.BLOCK, port, Direction.WEST);
    }

    /**
     * Drains up to 8000 mB first, so the fill sets an exact amount; an mb of 0 leaves the tank
     * empty. The latch test treats 8000 mB as 100 %, so 1 % is 80 mB.
     */
    static void fluid(NuclearReactorBlockEntity ctrl, int mb) {
        ctrl.getFluidHandler().drain(8000, FluidAction.EXECUTE);
        if (mb > 0) ctrl.getFluidHandler().fill(new FluidStack(Fluids.WATER, mb), FluidAction.EXECUTE);
    }

    /**
     * Sends the packet as if from the given player, so where that player stands matters; the
     * output type is always FLUID_COOLANT.
     */
    static void sendConfig(ServerPlayer from, BlockPos port, InputMode input, OutputCondition cond, int threshold, int deactivate) {
        PacketDistributor.setClientPlayer(from);
        PacketDistributor.sendToServer(new ReactorPortConfigPacket(port, input.ordinal(),
                OutputType.FLUID_COOLANT.ordinal(), 0, cond.ordinal(), threshold, deactivate, 3));
    }

    /**
     * After button 3, items go to modifier slot 37; after button 2, the port refuses a coal block
     * but passes 1000 mB of water to the controller; button 1 sets OUTPUT, and button 0 clears it.
     * In output mode, depleted rods leave through the handler and are pushed into the block in
     * front.
     */
    @Test
    void accessPortMenuSwitchesModesAndMovesItemsAndFluid() {
        ReactorFixture r = reactor(0);
        BlockPos port = r.wall(2, 2, 0, ResourceOverhaul.REACTOR_ACCESS_PORT.get());
        tick(1);
        assertTrue(r.controller().isFormed());
        ItemStackHandler inv = r.controller().getInventory();

        ServerPlayer player = player(port);
        use(port, player);
        ReactorAccessPortMenu menu = assertInstanceOf(ReactorAccessPortMenu.class, player.containerMenu);
        assertInstanceOf(ReactorAccessPortMenu.class, player.lastClientMenu);

        // input / grid: a rod goes to the first free grid slot; an occupied slot refuses
        assertTrue(ItemHandlerHelper.insertItem(items(port), item("le_uranium_fuel_rod"), false).isEmpty());
        assertTrue(inv.getStackInSlot(0).is(item("le_uranium_fuel_rod").getItem()));
        // Slot 0 already holds a rod, so the whole stack of one comes back.
        assertEquals(1, items(port).insertItem(0, item("le_uranium_fuel_rod"), false).getCount());
        // input / modifier: a coal block goes to slot 37
        assertTrue(menu.clickMenuButton(player, 3));
        assertTrue(ItemHandlerHelper.insertItem(items(port), new ItemStack(Items.COAL_BLOCK), false).isEmpty());
        assertTrue(inv.getStackInSlot(37).is(Items.COAL_BLOCK));
        assertTrue(menu.clickMenuButton(player, 2));
        // A returned count of 1 means the coal block was refused.
        assertEquals(1, ItemHandlerHelper.insertItem(items(port), new ItemStack(Items.COAL_BLOCK), false).getCount());
        assertEquals(1000, level.getCapability(Capabilities.FluidHandler.BLOCK, port, Direction.WEST)
                .fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        assertEquals(1000, r.controller().getFluidAmount());

        // output: depleted rods come out through the handler, and every 20 ticks into the handler in front
        assertTrue(menu.clickMenuButton(player, 1));
        assertTrue(level.getBlockState(port).getValue(ReactorAccessPortBlock.OUTPUT));
        // In output mode the port offers no fluid handler, so the lookup is null.
        assertNull(level.getCapability(Capabilities.FluidHandler.BLOCK, port, Direction.WEST));
        ItemStack depleted = item("le_uranium_fuel_rod_depleted");
        inv.setStackInSlot(1, depleted.copy());
        inv.setStackInSlot(2, depleted.copy());
        // Extracting from handler slot 1 empties inventory slot 1.
        assertTrue(items(port).extractItem(1, 1, false).is(depleted.getItem()));
        assertTrue(inv.getStackInSlot(1).isEmpty());
        set(front(port), SINK);
        // After 19 ticks slot 2 still holds its rod; one more tick pushes it into the sink's first
        // slot.
        tick(19);
        assertFalse(inv.getStackInSlot(2).isEmpty());
        tick(1);
        assertTrue(inv.getStackInSlot(2).isEmpty());
        assertTrue(SINK_ITEMS.getStackInSlot(0).is(depleted.getItem()));
        assertTrue(inv.getStackInSlot(0).is(item("le_uranium_fuel_rod").getItem()), "fresh rods stay");

        assertTrue(menu.clickMenuButton(player, 0));
        assertFalse(level.getBlockState(port).getValue(ReactorAccessPortBlock.OUTPUT));
    }

    /**
     * A pattern card in slot 43 sets which rod each grid cell takes: cell 5 the single rod and
     * cell 6 the double.
     */
    @Test
    void accessPortPutsRodsOnlyInThePatternCardsCells() {
        ReactorFixture r = reactor(100);
        BlockPos port = r.wall(2, 1, 0, ResourceOverhaul.REACTOR_ACCESS_PORT.get());
        tick(1);
        ItemStackHandler inv = r.controller().getInventory();
        ItemStack card = new ItemStack(ResourceOverhaul.REACTOR_PATTERN.get());
        ReactorPatternItem.setPatternSlot(card, 5, item("le_uranium_fuel_rod"), level.registryAccess());
        ReactorPatternItem.setPatternSlot(card, 6, item("le_uranium_fuel_rod_double"), level.registryAccess());
        inv.setStackInSlot(43, card);

        // of three rods one goes to the rod's cell; the blank cells and the double rod's cell refuse the rest
        assertEquals(2, ItemHandlerHelper.insertItem(items(port), item("le_uranium_fuel_rod").copyWithCount(3), false).getCount());
        assertTrue(inv.getStackInSlot(5).is(item("le_uranium_fuel_rod").getItem()));
        assertTrue(inv.getStackInSlot(0).isEmpty() && inv.getStackInSlot(6).isEmpty());
        // The double rod then goes straight into cell 6.
        assertTrue(ItemHandlerHelper.insertItem(items(port), item("le_uranium_fuel_rod_double"), false).isEmpty());
        assertTrue(inv.getStackInSlot(6).is(item("le_uranium_fuel_rod_double").getItem()));
    }

    /**
     * The tap must hand out the controller's own energy handler, and energy made while running
     * must end up in the SINK in front.
     */
    @Test
    void powerTapPushesEnergyAndHandsOutControllerEnergy() {
        ReactorFixture r = reactor(200);
        BlockPos tap = r.wall(2, 2, 0, ResourceOverhaul.REACTOR_POWER_TAP.get());
        set(front(tap), SINK);
        // a bare controller outside the wall, whose structure would hold the tap, does not take it over
        level.setBlock(tap.offset(-2, -1, -1), ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        tick(1);
        // assertSame compares the very object, so the extra controller placed beside the tap has
        // not taken it over.
        assertSame(r.controller().getEnergyHandler(), level.getCapability(Capabilities.EnergyStorage.BLOCK, tap, Direction.WEST));
        int before = SINK_ENERGY.getEnergyStored();
        r.controller().getInventory().setStackInSlot(0, item("le_uranium_fuel_rod"));
        r.controller().setRunning(true);
        // Three running ticks with one rod make energy; one tick after stopping, the buffer is
        // empty and the sink holds more than before.
        tick(3);
        r.controller().setRunning(false);
        tick(1);
        assertTrue(SINK_ENERGY.getEnergyStored() > before);
        assertEquals(0, r.controller().getEnergyBuffer());
    }

    /**
     * In the default input mode a signal in front stops a running reactor and removing it starts
     * it again; in ON_PULSE mode each on-and-off pulse toggles running instead.
     */
    @Test
    void redstonePortSignalStopsAndStartsReactorAndPulseToggles() {
        ReactorFixture r = reactor(300);
        BlockPos port = r.wall(2, 2, 0, ResourceOverhaul.REACTOR_REDSTONE_PORT.get());
        tick(1);
        NuclearReactorBlockEntity ctrl = r.controller();
        ctrl.setRunning(true);
        set(front(port), SOURCE);
        tick(5);
        assertFalse(ctrl.isRunning());
        set(front(port), Blocks.AIR);
        tick(5);
        assertTrue(ctrl.isRunning());

        sendConfig(player(port), port, InputMode.ON_PULSE, OutputCondition.WHILE_ABOVE, 80, 80);
        // The reactor is running before the loop, so the first pulse stops it and the second
        // starts it.
        for (boolean expected : new boolean[]{false, true}) {
            set(front(port), SOURCE);
            tick(5);
            set(front(port), Blocks.AIR);
            tick(5);
            assertEquals(expected, ctrl.isRunning());
        }
    }

    /**
     * A config from a player at the port is applied and one from 100 blocks away is ignored; a
     * full tank, past the 50 % threshold, powers the port and the alarm in front of it without
     * stopping the reactor, and an empty one turns both off.
     */
    @Test
    void redstonePortOutputLatchesPowersAlarmAndTakesConfigFromReach() {
        ReactorFixture r = reactor(400);
        BlockPos port = r.wall(2, 2, 0, ResourceOverhaul.REACTOR_REDSTONE_PORT.get());
        BlockPos alarm = front(port);
        set(alarm, ResourceOverhaul.ALARM_BLOCK.get());
        tick(1);
        ReactorRedstonePortBlockEntity be = (ReactorRedstonePortBlockEntity) level.getBlockEntity(port);
        sendConfig(player(port), port, InputMode.SIGNAL, OutputCondition.WHILE_ABOVE, 50, 25);
        // The packet's output type ordinal is read back as FLUID_COOLANT.
        assertEquals(OutputType.FLUID_COOLANT, be.getOutputType());
        assertEquals(25, be.getDeactivatePercent());
        sendConfig(player(port.offset(100, 0, 0)), port, InputMode.ON_PULSE, OutputCondition.WHILE_BELOW, 90, 90);
        assertEquals(50, be.getThresholdPercent(), "a player out of reach is ignored");
        assertEquals(InputMode.SIGNAL, be.getInputMode());

        r.controller().setRunning(true);
        // 8000 mB is 100 %, well over the 50 % threshold.
        fluid(r.controller(), 8000);
        tick(10);
        assertTrue(level.getBlockState(port).getValue(ReactorRedstonePortBlock.POWERED));
        assertTrue(level.getBlockState(alarm).getValue(AlarmBlock.POWERED));
        assertTrue(r.controller().isRunning(), "its own output is not its input");
        // An empty tank is 0 %, at or below the 25 % deactivate level, so the output drops.
        fluid(r.controller(), 0);
        tick(5);
        assertFalse(level.getBlockState(port).getValue(ReactorRedstonePortBlock.POWERED));
        assertFalse(level.getBlockState(alarm).getValue(AlarmBlock.POWERED));
    }

    /**
     * Each case sets a condition, threshold and deactivate level, then steps the fill through the
     * listed percentages and checks POWERED five ticks after each step.
     */
    @Test
    void outputLatchHoldsBetweenThresholdAndDeactivate() {
        ReactorFixture r = reactor(500);
        BlockPos port = r.wall(2, 2, 0, ResourceOverhaul.REACTOR_REDSTONE_PORT.get());
        tick(1);
        ReactorRedstonePortBlockEntity be = (ReactorRedstonePortBlockEntity) level.getBlockEntity(port);
        int fluidType = OutputType.FLUID_COOLANT.ordinal();
        // {condition, threshold, deactivate}, then the fill percentages and the expected output after each
        int[][][] cases = {
            {{0, 50, 25}, {40, 50, 30, 26, 25, 49}, {0, 1, 1, 1, 0, 0}},
            {{1, 25, 50}, {30, 25, 40, 49, 50, 26}, {0, 1, 1, 1, 0, 0}},
            {{0, 80, 80}, {80, 80, 79}, {1, 1, 0}},  // the default: held at the threshold itself
            {{1, 50, 30}, {40, 40, 51}, {1, 1, 0}},
        };
        // Case one: 40 is off, 50 turns on, 30 and 26 hold above 25, 25 turns off and 49 stays
        // off. Condition 1 mirrors this: on at or below 25, held until 50. In the last case the
        // output is on at 40 and goes off at 51.
        for (int[][] c : cases) {
            // The case gives the condition, threshold and deactivate level; the other arguments
            // stay the same for every case.
            be.applyConfig(1, fluidType, 0, c[0][0], c[0][1], c[0][2], 0);
            for (int i = 0; i < c[1].length; i++) {
                fluid(r.controller(), c[1][i] * 80);
                // Each step waits five ticks before reading POWERED, as the other port tests do.
                tick(5);
                assertEquals(c[2][i] == 1, level.getBlockState(port).getValue(ReactorRedstonePortBlock.POWERED),
                        "condition " + c[0][0] + " at " + c[1][i] + "%");
            }
        }
    }

    @Test
    void alarmPoweredBySignalAndCyclesSound() {
        // Setting the alarm beside a SOURCE powers it without any ticks, and removing the source
        // unpowers it.
        BlockPos alarm = new BlockPos(600, 64, 0);
        set(alarm, ResourceOverhaul.ALARM_BLOCK.get());
        assertFalse(level.getBlockState(alarm).getValue(AlarmBlock.POWERED));
        set(alarm.relative(Direction.EAST), SOURCE);
        assertTrue(level.getBlockState(alarm).getValue(AlarmBlock.POWERED));
        set(alarm.relative(Direction.EAST), Blocks.AIR);
        assertFalse(level.getBlockState(alarm).getValue(AlarmBlock.POWERED));

        ServerPlayer player = player(alarm);
        // Each use reports a sound name: the first reads Alarm 1, and after as many uses as there
        // are sound names it reads Air Raid.
        use(alarm, player);
        assertEquals("Alarm sound: Alarm 1", player.messages.getLast().getString());
        for (int i = 1; i < AlarmBlockEntity.SOUND_NAMES.length; i++) use(alarm, player);
        assertEquals("Alarm sound: Air Raid", player.messages.getLast().getString());
    }

    @Test
    void casingMaskCountsFormedNeighboursOnly() {
        // The connection mask is 0 before the first tick although the structure is complete, and
        // it is nonzero once FORMED is set, so only formed neighbours count.
        ReactorFixture r = reactor(700);
        ReactorCasingBlockEntity casing = (ReactorCasingBlockEntity) level.getBlockEntity(r.at(0, 2, 2));
        assertEquals(0, casing.getModelData().get(ReactorConnectivity.CONNECTION_MASK));
        tick(1);
        assertTrue(level.getBlockState(r.at(0, 2, 2)).getValue(ReactorCasingBlock.FORMED));
        assertNotEquals(0, casing.getModelData().get(ReactorConnectivity.CONNECTION_MASK));
    }
}
