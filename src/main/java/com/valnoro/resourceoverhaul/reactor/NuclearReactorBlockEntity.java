/*
 * Runs the reactor controller's simulation and multiblock bookkeeping. serverTick re-validates the
 * structure every CHECK_INTERVAL ticks and, while the structure is formed, calls tick. tick
 * refills buffers, spreads rod heat to neighbouring cells, lets vents and cells absorb it, applies
 * coolants and dissipators to stored heat, adds FE, then consumes buffers, fluid and durability.
 * checkStructure and setRunning push the formed and running state onto the structure's blocks
 * through updateStructureBlocks. containerData exposes live values to the menu in 16-bit pieces.
 * NBT saves everything except formed, which travels only in the client update tag.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.FuelRodStats;
import com.valnoro.resourceoverhaul.ReactorComponentStats;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.fluid.ModGases;
import com.valnoro.resourceoverhaul.reactor.multiblock.MultiblockValidator;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorAccessPortBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorCasingBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorConnectivity;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorControlRodBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorPowerTapBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.ReactorRedstonePortBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The nuclear reactor controller: a 37-cell fuel grid, modifier buffers, a coolant tank
 * and an energy store. While formed and running it follows the rules that
 * {@link NuclearReactorScreen} forecasts (same constants).
 *
 * <p>Inventory: 0-36 grid (one item each), 37 coal block, 38 graphite control rod,
 * 39 redstone block, 40 solid coolant, 41 unfiltered, 42 bucket / water bucket, 43 reactor pattern.
 */
public class NuclearReactorBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Stored heat is clamped to 0..MAX_HEAT; the penalty ramp in getHeatMultipliers starts at 30
     * %, which is 30,000.
     */
    public static final int MAX_HEAT = 100_000;
    public static final int ENERGY_CAPACITY = 100_000_000;
    public static final int TANK_CAPACITY = 8_000;
    /**
     * At the base burn rate of 1 the buffer drains 0.2 per tick, so one coal block lasts 80,000
     * ticks of active rods.
     */
    private static final int COAL_PER_BLOCK = 16_000;        // mB, also the buffer size
    /**
     * Redstone itself doubles burn, so its buffer drains at least 0.01 per tick and one block
     * lasts at most 16,200 ticks.
     */
    private static final int REDSTONE_PER_BLOCK = 162;
    /**
     * Drains 0.003 × burn per tick, so one item lasts about 237,333 ticks at burn 1.
     */
    public static final int SOLID_COOLANT_PER_ITEM = 712;
    private static final int CHECK_INTERVAL = 20;            // ticks between structure checks

    // ── Grid layout ───────────────────────────────────────────────────────────
    // Rows of 3,5,7,7,7,5,3 cells centred in 7 columns; SLOT_POS[slot] = {row, col}.
    public static final int[][] SLOT_POS = new int[37][];
    // Grid slots sharing an edge with each slot.
    public static final int[][] NEIGHBOURS = new int[37][];

    static {
        // Each row starts at column (7 - width)/2, so a width-3 row uses columns 2-4 and a width-7
        // row uses 0-6. Slots are numbered row by row: row 0 is slots 0-2, row 3 is slots 15-21,
        // and centre slot 18 sits at {3,3}.
        int[] widths = {3, 5, 7, 7, 7, 5, 3};
        int[][] cell = new int[7][7];
        int slot = 0;
        for (int row = 0; row < 7; row++) {
            Arrays.fill(cell[row], -1);
            for (int col = (7 - widths[row]) / 2; col < (7 + widths[row]) / 2; col++) {
                cell[row][col] = slot;
                SLOT_POS[slot++] = new int[]{row, col};
            }
        }
        // Up, down, left and right; cells outside the hexagon are -1 and get skipped. Slot 0 at
        // {0,2} gets {4, 1}, and centre slot 18 gets {11, 25, 17, 19}.
        int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int i = 0; i < 37; i++) {
            List<Integer> nbrs = new ArrayList<>();
            for (int[] d : steps) {
                int r = SLOT_POS[i][0] + d[0], c = SLOT_POS[i][1] + d[1];
                if (r >= 0 && r < 7 && c >= 0 && c < 7 && cell[r][c] >= 0) nbrs.add(cell[r][c]);
            }
            // Each cell ends up with two to four neighbours, so the division by
            // NEIGHBOURS[i].length in tick always has a non-zero divisor.
            NEIGHBOURS[i] = nbrs.stream().mapToInt(Integer::intValue).toArray();
        }
    }

    // ── Grid item kinds ──────────────────────────────────────────────────────

    /** A fresh fuel rod: its FuelRodStats material and its form. */
    public record FuelRodType(String material, Form form) {
        /** Rod forms: heat x1/2/4 and energy x1/4/12. */
        public enum Form {
            /**
             * A quad rod gives 4× the heat and 12× the FE of a single rod of the same material.
             */
            SINGLE("_fuel_rod", 1, 1), DOUBLE("_fuel_rod_double", 2, 4), QUAD("_fuel_rod_quad", 4, 12);

            final String suffix;
            final int heat, energy;

            Form(String suffix, int heat, int energy) {
                this.suffix = suffix;
                this.heat = heat;
                this.energy = energy;
            }
        }
    }

    /** The rod type of a fresh fuel rod; null for anything else (pellets and depleted rods too). */
    @Nullable
    public static FuelRodType getFuelRodType(ItemStack stack) {
        for (FuelRodType.Form form : FuelRodType.Form.values()) {
            // Forms are tried in declaration order; the suffixes cannot collide, because
            // "_fuel_rod_double" and "_fuel_rod_depleted" do not end with "_fuel_rod".
            String material = rodMaterial(stack, form.suffix);
            if (material != null) return new FuelRodType(material, form);
        }
        return null;
    }

    public static boolean isDepletedFuelRod(ItemStack stack) {
        return rodMaterial(stack, "_fuel_rod_depleted") != null;
    }

    // Material of a mod item with id <material><suffix> for a fuel-rod material, else null
    @Nullable
    private static String rodMaterial(ItemStack stack, String suffix) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items from other namespaces never count as rods, even with a matching path.
        if (!id.getNamespace().equals(ResourceOverhaul.MODID) || !id.getPath().endsWith(suffix)) return null;
        // Strips the suffix: "<m>_fuel_rod_quad" minus "_fuel_rod_quad" leaves "<m>", which counts
        // only if FuelRodStats knows that material.
        String material = id.getPath().substring(0, id.getPath().length() - suffix.length());
        return FuelRodStats.get(material) != null ? material : null;
    }

    /** Registry path of the stack's item. */
    public static String plainId(ItemStack stack) {
        // Namespace is dropped, so the coolant-cell and vent checks match on the path alone.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    public static boolean isCoolantCell(ItemStack stack) {
        return ReactorComponentStats.isCoolantCell(plainId(stack));
    }

    public static boolean isHeatVent(ItemStack stack) {
        return ReactorComponentStats.isHeatVent(plainId(stack));
    }

    public static boolean isHeatVentBooster(ItemStack stack) {
        return stack.is(ResourceOverhaul.HEAT_VENT_BOOSTER.get());
    }

    public static boolean isDissipator(ItemStack stack) {
        return stack.is(ResourceOverhaul.HEAT_DISSIPATOR.get());
    }

    /** Fuel rods and the heat components may go into the grid. */
    public static boolean isValidGridItem(ItemStack stack) {
        return getFuelRodType(stack) != null || isCoolantCell(stack) || isHeatVent(stack)
                || isHeatVentBooster(stack) || isDissipator(stack);
    }

    /** Flat cooling (HU/t per active rod) of a solid coolant, or null if the item is none. */
    @Nullable
    public static Integer getSolidCoolantEntry(ItemStack stack) {
        if (stack.is(Items.SNOWBALL) || stack.is(Items.SNOW_BLOCK)) return 45;
        if (stack.is(Items.ICE)) return 75;
        if (stack.is(Items.PACKED_ICE)) return 120;
        if (stack.is(Items.BLUE_ICE)) return 230;
        if (stack.is(ResourceOverhaul.PERMAFROST_ICE.get())) return 500;
        return null;
    }

    /**
     * {feMult, burnMult} at a stored heat: no penalty below 30 % of MAX_HEAT; above it FE
     * efficiency falls linearly to x0.5 and the burn rate rises linearly to x20 at full heat.
     */
    public static double[] getHeatMultipliers(int heat) {
        // Example: heat 65,000 gives t = (0.65 − 0.30)/0.70 = 0.5, so FE ×0.75 and burn ×10.5; any
        // heat at or below 30,000 gives {1.0, 1.0}.
        double t = Math.clamp((heat / (double) MAX_HEAT - 0.30) / 0.70, 0.0, 1.0);
        return new double[]{1.0 - 0.5 * t, 1.0 + 19.0 * t};
    }

    // ── State ────────────────────────────────────────────────────────────────

    private final ItemStackHandler inventory = new ItemStackHandler(44) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Fixed slots accept only their own item, slot 41 takes anything, and slots from 44 up
            // reject everything through the default branch.
            return switch (slot) {
                case 37 -> stack.is(Items.COAL_BLOCK);
                case 38 -> stack.is(ResourceOverhaul.GRAPHITE_CONTROL_ROD.get());
                case 39 -> stack.is(Items.REDSTONE_BLOCK);
                case 40 -> getSolidCoolantEntry(stack) != null;
                case 41 -> true;
                case 42 -> stack.is(Items.BUCKET) || stack.is(Items.WATER_BUCKET);
                case 43 -> stack.getItem() instanceof ReactorPatternItem;
                default -> slot < 37 && isValidGridItem(stack);
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // Grid cells, the graphite rod and the pattern hold one item each; the other buffer
            // slots hold full stacks.
            return slot < 37 || slot == 38 || slot == 43 ? 1 : 64;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty so the chunk gets saved.
            setChanged();
        }
    };

    /**
     * Only water or cryofluid can enter, and a FluidTank holds one fluid at a time.
     */
    private final FluidTank tank = new FluidTank(TANK_CAPACITY,
            fs -> fs.is(Fluids.WATER) || fs.is(ModGases.CRYOFLUID.source().get())) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    // Extract-only from outside; the reactor fills it itself.
    private final class ReactorEnergy extends EnergyStorage {
        ReactorEnergy() {
            // maxReceive 0 makes receiveEnergy from outside accept nothing, while extraction may
            // take the whole store in one call.
            super(ENERGY_CAPACITY, 0, ENERGY_CAPACITY);
        }

        void set(long fe) {
            // Bypasses the receive limit for the reactor's own output and clamps the long sum back
            // into 0..capacity, so any overshoot is discarded.
            energy = Math.clamp(fe, 0, capacity);
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            int extracted = super.extractEnergy(toExtract, simulate);
            // Only real, non-simulated extractions mark the block entity dirty.
            if (extracted > 0 && !simulate) setChanged();
            return extracted;
        }
    }

    private final ReactorEnergy energy = new ReactorEnergy();

    private boolean formed = false;
    private boolean running = false;
    private int heat = 0;
    private double coalBuffer = 0, redstoneBuffer = 0, solidCoolantBuffer = 0;
    /**
     * Kept from the item that last filled the buffer until the buffer empties and a new item is
     * taken.
     */
    private int solidCoolantFlat = 0;     // HU/t per active rod of the coolant in the buffer
    /**
     * Only whole units of this accumulator become rod wear; the fraction carries over between
     * ticks.
     */
    private double burnProgress = 0;      // fuel-rod wear not yet applied (below 1)
    private int lastNetHeat = 0;
    private long lastFePerTick = 0;
    /**
     * Starts at 0, so the first serverTick decrements it below zero and checks the structure
     * immediately.
     */
    private int checkTimer = 0;

    // ContainerData: see NuclearReactorMenu's accessors (16-bit halves for the large values)
    private final ContainerData containerData = new ContainerData() {
        // values the server sent to the client's menu
        private final int[] received = new int[15];

        @Override
        public int get(int i) {
            // On the client, the menu sync stores server values through set and this returns them;
            // on the server the values are computed live.
            if (level != null && level.isClientSide()) return received[i];
            return switch (i) {
                case 0 -> running ? 1 : 0;
                // Heat can exceed 65,535, so it is split: 70,000 becomes low 4,464 and high 1.
                case 1 -> heat & 0xFFFF;
                case 2 -> heat >>> 16;
                // Energy up to 100,000,000 is split the same way, with a high part of at most
                // 1,525.
                case 3 -> energy.getEnergyStored() & 0xFFFF;
                case 4 -> energy.getEnergyStored() >>> 16;
                case 5 -> tank.getFluidAmount();
                case 6 -> getCoalBuffer();
                case 7 -> getRedstoneBuffer();
                case 8 -> getSolidCoolantBuffer();
                // The displayed net heat is capped at the 16-bit maximum.
                case 9 -> Math.min(lastNetHeat, 0xFFFF);
                case 10 -> (int) (lastFePerTick & 0xFFFF);
                // FE per tick is sent as two 16-bit halves, so bits above 32 are not transmitted.
                case 11 -> (int) (lastFePerTick >>> 16 & 0xFFFF);
                // Reports no flat cooling once the solid coolant buffer is empty.
                case 12 -> solidCoolantBuffer > 0 ? solidCoolantFlat : 0;
                case 13 -> isCryofluid() ? 1 : 0;
                case 14 -> formed ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int i, int value) {
            received[i] = value;
        }

        @Override
        public int getCount() {
            return 15;
        }
    };

    public NuclearReactorBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.NUCLEAR_REACTOR_BE.get(), pos, state);
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public ItemStackHandler getInventory() { return inventory; }
    public IItemHandler getItemHandler() { return inventory; }
    public ContainerData getContainerData() { return containerData; }
    public IEnergyStorage getEnergyHandler() { return energy; }
    public long getEnergyBuffer() { return energy.getEnergyStored(); }
    public IFluidHandler getFluidHandler() { return tank; }
    public int getFluidAmount() { return tank.getFluidAmount(); }
    public boolean isFormed() { return formed; }
    public boolean isRunning() { return running; }
    public int getCurrentHeat() { return heat; }
    /**
     * Rounds up so a nearly empty buffer such as 0.3 still shows as 1 rather than 0.
     */
    public int getCoalBuffer() { return (int) Math.ceil(coalBuffer); }
    public int getRedstoneBuffer() { return (int) Math.ceil(redstoneBuffer); }
    public int getSolidCoolantBuffer() { return (int) Math.ceil(solidCoolantBuffer); }

    private boolean isCryofluid() {
        return tank.getFluid().is(ModGases.CRYOFLUID.source().get());
    }

    public void toggleRunning() {
        setRunning(!running);
    }

    public void setRunning(boolean run) {
        // Stopping is always allowed; starting needs a formed structure, and a request for the
        // current state changes nothing.
        if (run == running || run && !formed) return;   // an unformed reactor does not start
        running = run;
        setChanged();
        // LIT on the controller and the power taps' state follow
        if (formed && level != null && !level.isClientSide()) updateStructureBlocks(false);
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state, NuclearReactorBlockEntity be) {
        // Nothing tells the controller when its structure changes: re-check periodically (and on the first tick)
        if (--be.checkTimer <= 0) {
            // Resets the countdown so the next check comes CHECK_INTERVAL ticks later.
            be.checkTimer = CHECK_INTERVAL;
            be.checkStructure();
        }
        // An unformed reactor does nothing: no buffers refill, no heat changes, no FE is made.
        if (be.formed) be.tick();
    }

    private void tick() {
        // Empty buffers take the next item; a water bucket fills the tank and leaves a bucket.
        if (coalBuffer <= 0 && inventory.getStackInSlot(37).is(Items.COAL_BLOCK)) {
            inventory.extractItem(37, 1, false);
            // Buffers are set to a full load rather than topped up; they never go below 0, so
            // nothing is lost.
            coalBuffer = COAL_PER_BLOCK;
        }
        if (redstoneBuffer <= 0 && inventory.getStackInSlot(39).is(Items.REDSTONE_BLOCK)) {
            inventory.extractItem(39, 1, false);
            redstoneBuffer = REDSTONE_PER_BLOCK;
        }
        Integer coolant = getSolidCoolantEntry(inventory.getStackInSlot(40));
        if (solidCoolantBuffer <= 0 && coolant != null) {
            inventory.extractItem(40, 1, false);
            solidCoolantBuffer = SOLID_COOLANT_PER_ITEM;
            solidCoolantFlat = coolant;
        }
        FluidStack bucket = new FluidStack(Fluids.WATER, 1000);
        if (inventory.getStackInSlot(42).is(Items.WATER_BUCKET)
                && tank.fill(bucket, IFluidHandler.FluidAction.SIMULATE) == 1000) {
            tank.fill(bucket, IFluidHandler.FluidAction.EXECUTE);
            inventory.setStackInSlot(42, new ItemStack(Items.BUCKET));
        }

        // Modifiers
        boolean hasCoal = coalBuffer > 0, hasRedstone = redstoneBuffer > 0;
        boolean hasGraphite = inventory.getStackInSlot(38).is(ResourceOverhaul.GRAPHITE_CONTROL_ROD.get());
        // Example: coal, redstone and graphite together give (1 + 0.20 + 0.05) × 0.85 = 1.0625.
        double heatMult = (1.0 + (hasCoal ? 0.20 : 0.0) + (hasRedstone ? 0.05 : 0.0)) * (hasGraphite ? 0.85 : 1.0);
        double[] penalties = getHeatMultipliers(heat);
        // Below 30 % heat, coal plus redstone gives FE ×1.2.
        double feMult = penalties[0] * (1.0 + (hasCoal ? 0.10 : 0.0) + (hasRedstone ? 0.10 : 0.0));
        // Redstone doubles the burn rate on top of the heat penalty.
        double burn = penalties[1] * (hasRedstone ? 2.0 : 1.0);

        // Rods (only while running): heat split equally over their neighbours
        FuelRodType[] rods = new FuelRodType[37];
        int[] rodHeat = new int[37];
        int[] load = new int[37];
        int totalRodHeat = 0, activeRods = 0;
        long baseFe = 0;
        // The running check is in the loop condition, so a stopped reactor sees no rods; it still
        // refills buffers and can lose stored heat to dissipators.
        for (int i = 0; running && i < 37; i++) {
            rods[i] = getFuelRodType(inventory.getStackInSlot(i));
            if (rods[i] == null) continue;
            FuelRodStats.Stats s = FuelRodStats.get(rods[i].material());
            // Truncated to int after the multipliers are applied.
            rodHeat[i] = (int) (s.heat() * rods[i].form().heat * heatMult);
            totalRodHeat += rodHeat[i];
            activeRods++;
            baseFe += (long) s.energy() * rods[i].form().energy;
            // Integer division drops the remainder: 100 HU over 3 neighbours gives 33 each, and
            // that heat lands on any neighbour, rods included.
            for (int n : NEIGHBOURS[i]) load[n] += rodHeat[i] / NEIGHBOURS[i].length;
        }

        // Vents absorb up to their (boosted) capacity; coolant cells all they receive, wearing 1 per tick
        int absorbed = 0, dissipators = 0;
        for (int i = 0; i < 37; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (isDissipator(stack)) dissipators++;
            // Rod cells and cells that received no heat absorb nothing; heat sent to empty or
            // inert cells stays in the net total.
            if (rodHeat[i] > 0 || load[i] == 0) continue;
            ReactorComponentStats.HeatVentStats vent = ReactorComponentStats.getHeatVent(plainId(stack));
            if (vent != null) {
                int boosters = 0;
                for (int n : NEIGHBOURS[i]) {
                    if (isHeatVentBooster(inventory.getStackInSlot(n))) boosters++;
                }
                // Each adjacent booster adds 20 % capacity: a 100 HU/t vent next to two boosters
                // absorbs up to 140.
                absorbed += Math.min(load[i], (int) (vent.huPerTick() * (1.0 + 0.20 * boosters)));
            } else if (isCoolantCell(stack)) {
                // Coolant cells take their whole load however large it is, at 1 durability per
                // tick in which they receive heat.
                absorbed += load[i];
                wear(i, 1);
            }
        }

        // Net heat: solid coolant (flat per active rod), fluid (x0.90 water / x0.75 cryofluid), dissipators
        int net = totalRodHeat - absorbed;
        // Example: two active rods with blue ice in the buffer remove 460 HU/t, and the result is
        // floored at 0.
        if (solidCoolantBuffer > 0) net = Math.max(0, net - solidCoolantFlat * activeRods);
        // The fluid multiplier applies after the solid coolant and truncates, so 101 with water
        // becomes 90.
        if (tank.getFluidAmount() > 0) net = isCryofluid() ? (int) (net * 0.75) : (int) (net * 0.90);
        // Dissipators come after the floor, so change can be negative and draw down stored heat
        // even with no rods running.
        int change = net - ReactorComponentStats.DISSIPATOR_HU_PER_TICK * dissipators;
        lastNetHeat = Math.max(0, change);
        // Stored heat stays within 0..MAX_HEAT whatever the change.
        heat = Math.max(0, Math.min(MAX_HEAT, heat + change));  // dissipators take from stored heat

        // FE is truncated after the multiplier is applied.
        lastFePerTick = (long) (baseFe * feMult);
        // Output beyond ENERGY_CAPACITY is discarded by set's clamp.
        energy.set(energy.getEnergyStored() + lastFePerTick);

        // Consumption
        if (activeRods > 0) {
            // Uses 1 mB of fluid per active rod per tick; draining an empty tank does nothing.
            tank.drain(activeRods, IFluidHandler.FluidAction.EXECUTE);
            coalBuffer = Math.max(0, coalBuffer - 0.2 * burn);
            redstoneBuffer = Math.max(0, redstoneBuffer - 0.005 * burn);
            solidCoolantBuffer = Math.max(0, solidCoolantBuffer - 0.003 * burn);
            // The graphite rod loses one durability per active rod per tick.
            if (hasGraphite) wear(38, activeRods);
            burnProgress += burn;
            // At burn 1.5, the rods wear 1, 2, 1, 2… on successive ticks, because the fraction is
            // carried over.
            int rodWear = (int) burnProgress;
            burnProgress -= rodWear;
            for (int i = 0; i < 37; i++) {
                // A rod whose wear reaches its max durability is removed by wear and replaced with
                // the depleted rod of the same material.
                if (rods[i] != null && wear(i, rodWear)) {
                    inventory.setStackInSlot(i, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation
                            .fromNamespaceAndPath(ResourceOverhaul.MODID, rods[i].material() + "_fuel_rod_depleted"))));
                }
            }
        }
        // Marks the block entity dirty on every formed tick, since buffers and heat change
        // continuously.
        setChanged();
    }

    /** Adds wear to the item in {@code slot}; a worn-out item is removed and true returned. */
    private boolean wear(int slot, int amount) {
        ItemStack stack = inventory.getStackInSlot(slot);
        // Zero wear, for example a tick where burnProgress has not yet reached 1, or an
        // undamageable item leaves the stack untouched.
        if (amount <= 0 || !stack.isDamageableItem()) return false;
        int damage = stack.getDamageValue() + amount;
        // With max durability 100, damage 98 + 1 stays; 99 + 1 reaches 100 and the item is
        // removed.
        if (damage < stack.getMaxDamage()) {
            stack.setDamageValue(damage);
            return false;
        }
        inventory.setStackInSlot(slot, ItemStack.EMPTY);
        return true;
    }

    // ── Multiblock ───────────────────────────────────────────────────────────

    /** Validates the structure; on a change (or while formed) writes the formed look onto its blocks. */
    void checkStructure() {
        Direction facing = getBlockState().getValue(NuclearReactorBlock.FACING);
        // Needs a non-null level; it is called from serverTick and from the block's onRemove.
        boolean now = MultiblockValidator.validate(level, worldPosition, facing).formed();
        boolean changed = now != formed;
        formed = now;
        // While formed, the blocks are rewritten on every check, so structure blocks placed later
        // also get the formed look.
        if (changed || formed) updateStructureBlocks(changed);
        if (changed) {
            setChanged();
            // The block update triggers getUpdatePacket, which carries the new formed flag to
            // clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    // FORMED on casings, control rods, access and redstone ports; POWER_STATE on power taps
    // (0 unformed, 1 formed, 2 running); LIT on the controller.
    private void updateStructureBlocks(boolean formedChanged) {
        Direction facing = getBlockState().getValue(NuclearReactorBlock.FACING);
        // A power tap reads 0 unformed, 1 formed but stopped, and 2 running.
        int power = formed ? (running ? 2 : 1) : 0;
        for (BlockPos p : MultiblockValidator.structurePositions(worldPosition, facing)) {
            BlockState s = level.getBlockState(p);
            BlockState n = s;
            if (s.is(ResourceOverhaul.REACTOR_CASING.get())) n = s.setValue(ReactorCasingBlock.FORMED, formed);
            else if (s.is(ResourceOverhaul.REACTOR_CONTROL_ROD.get())) n = s.setValue(ReactorControlRodBlock.FORMED, formed);
            else if (s.is(ResourceOverhaul.REACTOR_ACCESS_PORT.get())) n = s.setValue(ReactorAccessPortBlock.FORMED, formed);
            else if (s.is(ResourceOverhaul.REACTOR_REDSTONE_PORT.get())) n = s.setValue(ReactorRedstonePortBlock.FORMED, formed);
            else if (s.is(ResourceOverhaul.REACTOR_POWER_TAP.get())) n = s.setValue(ReactorPowerTapBlock.POWER_STATE, power);
            else if (p.equals(worldPosition) && s.is(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get())) {
                n = s.setValue(NuclearReactorBlock.LIT, formed && running);
            }
            // Only differing states are written, which avoids a block update for every position on
            // every check.
            if (!n.equals(s)) level.setBlock(p, n, Block.UPDATE_ALL);
            // Cached capability lookups at each position are dropped only when formed flips, so
            // queries resolve again against the new state.
            if (formedChanged) level.invalidateCapabilities(p);
        }
    }

    public ModelData getModelData() {
        // With no level yet, the model gets a mask of 0.
        int mask = level != null ? ReactorConnectivity.computePerFaceMask(level, worldPosition) : 0;
        return ModelData.builder().with(ReactorConnectivity.CONNECTION_MASK, mask).build();
    }

    // ── MenuProvider ─────────────────────────────────────────────────────────

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.resourceoverhaul.nuclear_reactor");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new NuclearReactorMenu(id, inv, this);
    }

    // ── NBT / client sync ────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        // Energy fits in an int because the capacity is 100,000,000.
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Heat", heat);
        tag.putBoolean("Running", running);
        tag.putDouble("Coal", coalBuffer);
        tag.putDouble("Redstone", redstoneBuffer);
        tag.putDouble("SolidCoolant", solidCoolantBuffer);
        tag.putInt("SolidCoolantFlat", solidCoolantFlat);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Only the update tag carries `formed`; a loaded reactor re-validates on its first tick.
        formed = tag.getBoolean("formed");
        // The update tag has no Inventory key, so the client takes only formed, refreshes its
        // model data and leaves every other field alone.
        if (!tag.contains("Inventory")) {
            requestModelDataUpdate();
            return;
        }
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        tank.readFromNBT(registries, tag.getCompound("Tank"));
        energy.set(tag.getInt("Energy"));
        heat = tag.getInt("Heat");
        running = tag.getBoolean("Running");
        coalBuffer = tag.getDouble("Coal");
        redstoneBuffer = tag.getDouble("Redstone");
        solidCoolantBuffer = tag.getDouble("SolidCoolant");
        solidCoolantFlat = tag.getInt("SolidCoolantFlat");
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's payload comes from getUpdateTag, so only formed is synced this way; the
        // menu gets the other values through containerData.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // formed is the only block-entity state the client receives through block updates.
        tag.putBoolean("formed", formed);
        return tag;
    }
}
