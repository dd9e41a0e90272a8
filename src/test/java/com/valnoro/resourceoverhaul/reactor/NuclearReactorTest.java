/*
 * Runs the reactor controller server-side on a host level. Each test builds its own reactor with
 * ReactorFixture at its own x position, fills inventory slots directly, starts the reactor with
 * menu button 0 and counts level ticks. It then compares heat, energy, fluid, fuel buffers and
 * item wear with values worked out in the comments beside the assertions. Only the first test uses
 * a reactor that is not formed, so it can check a broken structure. The one operator player is
 * created in load and used for every right-click.
 */
package com.valnoro.resourceoverhaul.reactor;

import static org.junit.jupiter.api.Assertions.*;

import com.valnoro.resourceoverhaul.ReactorFixture;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.fluid.ModGases;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock;

import host.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The reactor controller on the stand-in world: forming, the tick's rules, its menu, the pattern card, energy out. */
class NuclearReactorTest {
    static ExampleHost host;
    static ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        host = ExampleHost.start();
        // One player, added to the level, is used for every right-click on a controller.
        player = new ServerPlayer(host.level, "operator");
        host.level.addFreshEntity(player);
    }

    static ItemStack item(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path)));
    }

    static void tick(int n) {
        // Each call advances the level by n ticks, so every tick-based number in the tests counts
        // these calls.
        for (int i = 0; i < n; i++) host.level.tick();
    }

    /** A reactor at x, formed on its first tick. */
    static ReactorFixture formed(int x) {
        ReactorFixture f = new ReactorFixture(host.level, new BlockPos(x, 64, 0), Direction.SOUTH).build();
        tick(1);
        assertTrue(f.controller().isFormed());
        return f;
    }

    /** Right-clicks the controller; returns the server-side menu. */
    static NuclearReactorMenu open(ReactorFixture f) {
        // Hits the centre of the controller's south face, which matches the SOUTH direction given
        // to the fixture and to the hit result.
        Vec3 hit = new Vec3(f.ctrl.getX() + 0.5, f.ctrl.getY() + 0.5, f.ctrl.getZ() + 1);
        host.level.getBlockState(f.ctrl).useWithoutItem(host.level, player, new BlockHitResult(hit, Direction.SOUTH, f.ctrl, false));
        return (NuclearReactorMenu) player.containerMenu;
    }

    static IFluidHandler tank(ReactorFixture f) {
        // The tank is looked up with a null side.
        return host.level.getCapability(Capabilities.FluidHandler.BLOCK, f.ctrl, null);
    }

    @Test
    void formsWithItsStructureAndUnformsWhenACasingBreaks() {
        ReactorFixture f = new ReactorFixture(host.level, new BlockPos(0, 64, 0), Direction.SOUTH).build();
        // A power tap replaces a wall cell before the first tick, so forming sees it.
        BlockPos tap = f.wall(1, 0, 2, ResourceOverhaul.REACTOR_POWER_TAP.get());
        tick(1);
        NuclearReactorBlockEntity be = f.controller();
        assertTrue(be.isFormed());
        assertTrue(host.level.getBlockState(f.at(0, 2, 2)).getValue(ReactorCasingBlock.FORMED));
        // The tap's POWER_STATE is 1 while the reactor is formed and falls to 0 once the structure
        // breaks.
        assertEquals(1, host.level.getBlockState(tap).getValue(ReactorPowerTapBlock.POWER_STATE));

        // Removing one structure block breaks the reactor; the 20 ticks that follow let it check
        // again and unform.
        host.level.setBlock(f.at(4, 0, 2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        tick(20);
        assertFalse(be.isFormed());
        assertFalse(host.level.getBlockState(f.at(0, 2, 2)).getValue(ReactorCasingBlock.FORMED));
        assertEquals(0, host.level.getBlockState(tap).getValue(ReactorPowerTapBlock.POWER_STATE));
        NuclearReactorMenu menu = open(f);
        // Button 0 on a reactor that is not formed leaves it stopped, both on the block entity and
        // in the menu's copy.
        menu.clickMenuButton(player, 0);
        assertFalse(be.isRunning());
        assertFalse(menu.isRunning());
    }

    @Test
    void runsByTheRulesFromItsMenuAndStops() {
        ReactorFixture f = formed(10);
        NuclearReactorBlockEntity be = f.controller();
        ItemStackHandler inv = be.getInventory();
        assertTrue(open(f).clickMenuButton(player, 0));
        assertTrue(be.isRunning());
        ItemStack worn = item("le_uranium_fuel_rod");
        // The worn rod has exactly 202 uses left, which is 101 ticks at a burn of 2 per tick.
        worn.setDamageValue(worn.getMaxDamage() - 202);
        inv.setStackInSlot(0, worn);                           // neighbours 1 and 4 stay empty
        inv.setStackInSlot(18, item("le_uranium_fuel_rod"));   // neighbours 11, 25, 17, 19
        inv.setStackInSlot(11, item("basic_heat_vent"));
        inv.setStackInSlot(17, item("basic_heat_vent"));
        inv.setStackInSlot(25, item("small_coolant_cell"));
        inv.setStackInSlot(37, new ItemStack(Items.COAL_BLOCK, 2));
        inv.setStackInSlot(39, new ItemStack(Items.REDSTONE_BLOCK));
        inv.setStackInSlot(42, new ItemStack(Items.WATER_BUCKET));
        tick(101);
        // each rod (int)(80 x (1 + 0.20 + 0.05)) = 100 HU; rod 18 gives 25 to each side, vents and cell take 75;
        // (200 - 75) x 0.90 = 112 HU/t; 2 x 60 x (1 + 0.10 + 0.10) = 144 FE/t; burn x2 (redstone)
        assertEquals(101 * 112, be.getCurrentHeat());
        assertEquals(101 * 144, be.getEnergyBuffer());
        // 2 mB are used per tick, so 1000 - 202 = 798. The water bucket in slot 42 filled the tank
        // and was turned into an empty bucket.
        assertEquals(1000 - 101 * 2, be.getFluidAmount());
        assertTrue(inv.getStackInSlot(42).is(Items.BUCKET));
        // One coal block of the two and the single redstone block were taken to fill their
        // buffers.
        assertEquals(1, inv.getStackInSlot(37).getCount());
        assertTrue(inv.getStackInSlot(39).isEmpty());
        assertEquals(15960, be.getCoalBuffer());        // 16000 - 101 x 0.2 x 2 = 15959.6
        assertEquals(161, be.getRedstoneBuffer());      // 162 - 101 x 0.005 x 2 = 160.99
        // Rod 18 loses 2 durability per tick at the doubled burn: 101 x 2 = 202. The coolant cell
        // loses 1 per tick.
        assertEquals(202, inv.getStackInSlot(18).getDamageValue());
        assertEquals(101, inv.getStackInSlot(25).getDamageValue());
        // The worn rod used up its 202 remaining uses and was replaced by its depleted form.
        assertTrue(inv.getStackInSlot(0).is(item("le_uranium_fuel_rod_depleted").getItem()));

        // A second press of button 0 stops the reactor; for the next 20 ticks no heat, energy,
        // fluid, buffer or rod wear changes.
        assertTrue(open(f).clickMenuButton(player, 0));
        tick(20);
        assertFalse(be.isRunning());
        assertEquals(101 * 112, be.getCurrentHeat());
        assertEquals(101 * 144, be.getEnergyBuffer());
        assertEquals(798, be.getFluidAmount());
        assertEquals(15960, be.getCoalBuffer());
        assertEquals(161, be.getRedstoneBuffer());
        assertEquals(202, inv.getStackInSlot(18).getDamageValue());
    }

    @Test
    void menuShowsTheReactorsValues() {
        ReactorFixture f = formed(20);
        NuclearReactorBlockEntity be = f.controller();
        ItemStackHandler inv = be.getInventory();
        for (int i = 0; i < 10; i++) inv.setStackInSlot(i, item("unbihexium_fuel_rod_quad"));
        inv.setStackInSlot(37, new ItemStack(Items.COAL_BLOCK));
        inv.setStackInSlot(40, new ItemStack(Items.ICE));
        inv.setStackInSlot(42, new ItemStack(Items.WATER_BUCKET));
        open(f).clickMenuButton(player, 0);
        NuclearReactorMenu menu = (NuclearReactorMenu) player.lastClientMenu;
        tick(1);
        // 10 x (int)(800 x 4 x 1.20) = 38400 HU, less 10 x 75 (ice), x 0.90 = 33885; 10 x 50000 x 12 x 1.10 FE
        assertEquals(33885, menu.getHeat());
        assertEquals(33885, menu.getLastNetHeat());
        // 10 x 50000 x 12 x 1.10 = 6,600,000 FE in one tick, and the buffer holds exactly that one
        // tick's output.
        assertEquals(6_600_000L, menu.getLastFEPerTick());
        assertEquals(6_600_000L, menu.getEnergyBuffer());
        assertEquals(990, menu.getFluidAmount());
        assertEquals(16000, menu.getCoalBuffer());
        assertEquals(0, menu.getRedstoneBuffer());
        assertEquals(712, menu.getSolidCoolantBuffer());
        assertEquals(75, menu.getSolidCoolantFlat());
        assertFalse(menu.isCryofluid());
        tick(1);
        // The second tick adds the same 33885 again, and the menu's values match the block
        // entity's from then on.
        assertEquals(2 * 33885, menu.getHeat());
        assertEquals(be.getCurrentHeat(), menu.getHeat());
        assertEquals(be.getEnergyBuffer(), menu.getEnergyBuffer());
        assertEquals(be.getFluidAmount(), menu.getFluidAmount());
        assertEquals(be.getCoalBuffer(), menu.getCoalBuffer());
        assertEquals(be.getSolidCoolantBuffer(), menu.getSolidCoolantBuffer());
        assertTrue(menu.isRunning() && menu.isFormed());
    }

    @Test
    void energyIsDrawnThroughTheCapability() {
        ReactorFixture f = formed(30);
        f.controller().getInventory().setStackInSlot(18, item("thorium_fuel_rod"));
        open(f).clickMenuButton(player, 0);
        // Three ticks at 35 FE put 105 FE in the buffer.
        tick(3);                                                // 3 x 35 FE
        IEnergyStorage energy = host.level.getCapability(Capabilities.EnergyStorage.BLOCK, f.ctrl, null);
        // Drawing 100 leaves 5. Asking for 1000 then gives only the 5 stored, and the store ends
        // at 0.
        assertEquals(100, energy.extractEnergy(100, false));
        assertEquals(5, f.controller().getEnergyBuffer());
        assertEquals(5, energy.extractEnergy(1000, false));
        assertEquals(0, energy.getEnergyStored());
    }

    @Test
    void heatSplitsOverNeighboursAndVentsCapWithBoosters() {
        ReactorFixture f = formed(40);
        ItemStackHandler inv = f.controller().getInventory();
        inv.setStackInSlot(0, item("thorium_fuel_rod"));           // neighbours 4, 1
        inv.setStackInSlot(1, item("basic_heat_vent"));
        inv.setStackInSlot(4, item("small_coolant_cell"));
        inv.setStackInSlot(18, item("he_mox_fuel_rod_quad"));      // neighbours 11, 25, 17, 19
        inv.setStackInSlot(11, item("basic_heat_vent"));           // neighbours 5, 18, 10, 12
        inv.setStackInSlot(10, item("heat_vent_booster"));
        inv.setStackInSlot(12, item("heat_vent_booster"));
        inv.setStackInSlot(25, item("advanced_heat_vent"));
        // The full 1000 mB of cryofluid is accepted.
        assertEquals(1000, tank(f).fill(new FluidStack(ModGases.CRYOFLUID.source().get(), 1000), IFluidHandler.FluidAction.EXECUTE));
        open(f).clickMenuButton(player, 0);
        tick(1);
        // rod 0: 45 HU, 22 to each side, vent 1 and cell 4 take both, 1 HU stays;
        // rod 18: 4 x 165 = 660 HU, 165 to each side: vent 11 takes 50 x 1.4 = 70, vent 25 takes 165, 17 and 19 nothing;
        // (705 - 22 - 22 - 70 - 165) x 0.75 (cryofluid) = 319
        assertEquals(319, f.controller().getCurrentHeat());
        // One tick uses 2 mB of cryofluid, and the coolant cell takes 1 wear for the heat it
        // absorbed.
        assertEquals(998, f.controller().getFluidAmount());
        assertEquals(1, inv.getStackInSlot(4).getDamageValue());
    }

    @Test
    void coolingGoesSolidThenFluidThenDissipatorsAndNeverBelowZero() {
        ReactorFixture f = formed(50);
        NuclearReactorBlockEntity be = f.controller();
        ItemStackHandler inv = be.getInventory();
        inv.setStackInSlot(18, item("le_uranium_fuel_rod"));
        inv.setStackInSlot(0, item("heat_dissipator"));
        inv.setStackInSlot(37, new ItemStack(Items.COAL_BLOCK));
        inv.setStackInSlot(38, item("graphite_control_rod"));
        inv.setStackInSlot(40, new ItemStack(Items.SNOWBALL));
        tank(f).fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        NuclearReactorMenu menu = open(f);
        menu.clickMenuButton(player, 0);
        tick(1);
        // (int)(80 x 1.20 x 0.85) = 81; - 45 (snowball) = 36; x 0.90 = 32; - 20 (dissipator) = 12
        assertEquals(12, be.getCurrentHeat());
        assertEquals(12, menu.getLastNetHeat());
        // The graphite control rod wears by 1 per tick.
        assertEquals(1, inv.getStackInSlot(38).getDamageValue());
        // A weaker rod makes less heat than the snowball removes.
        inv.setStackInSlot(18, item("ne_uranium_fuel_rod"));
        tick(1);
        // (int)(20 x 1.02) = 20 < 45: nothing is left; the dissipator takes 20 from the stored 12, never below 0
        assertEquals(0, be.getCurrentHeat());
        assertEquals(0, menu.getLastNetHeat());
    }

    @Test
    void heatPenaltiesRaiseTheBurnRateAndRodsDeplete() {
        ReactorFixture f = formed(60);
        NuclearReactorBlockEntity be = f.controller();
        ItemStackHandler inv = be.getInventory();
        // 32 quads are enough to reach the heat cap in one tick.
        for (int i = 0; i < 32; i++) inv.setStackInSlot(i, item("unbihexium_fuel_rod_quad"));
        ItemStack rod = item("le_uranium_fuel_rod");
        int max = rod.getMaxDamage();
        // The rod has 21 uses left: one is spent at burn x1 on the first tick, and the 20 left are
        // used up at x20 on the second.
        rod.setDamageValue(max - 21);
        inv.setStackInSlot(36, rod);
        open(f).clickMenuButton(player, 0);
        tick(1);
        // 32 x 3200 + 80 HU passes the 100,000 cap; at 0 HU the burn rate was x1
        assertEquals(100_000, be.getCurrentHeat());
        assertEquals(max - 20, inv.getStackInSlot(36).getDamageValue());
        tick(1);
        // at full heat x20: the rod wears out and its depleted rod takes its place
        assertEquals(100_000, be.getCurrentHeat());
        assertTrue(NuclearReactorBlockEntity.isDepletedFuelRod(inv.getStackInSlot(36)));
        assertTrue(inv.getStackInSlot(36).is(item("le_uranium_fuel_rod_depleted").getItem()));
    }
}
