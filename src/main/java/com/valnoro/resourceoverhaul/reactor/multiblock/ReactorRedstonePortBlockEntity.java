/*
 * Runs one reactor redstone port. On the server, `serverTick` calls `doCheck` every
 * `CHECK_INTERVAL` ticks and calls `refreshServerCache` on every tick. `doCheck` looks up the
 * controller, turns edges of the facing-side redstone signal into run/stop commands, and latches
 * the port's POWERED output from one reactor metric with hysteresis. `refreshServerCache` reads
 * the controller stored by the last check, so status only follows a controller change after the
 * next check. Config and status reach the menu through a 16-slot `ContainerData`. Config and latch
 * are saved to NBT, and the update tag also carries the formed/running flags.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Nuclear Reactor Redstone Port — 2-way I/O port mapped to the reactor controller.
 *
 * The controller is looked up every CHECK_INTERVAL ticks: a formed controller whose
 * structure contains this exact position is preferred, otherwise a nearby controller is used.
 *
 * INPUT (configurable):
 *   ON_PULSE → each rising redstone edge toggles the reactor ON/OFF
 *   SIGNAL   → power on = OFF (scram), power off = ON (allow running)
 *
 * OUTPUT (configurable):
 *   Reads a reactor metric → latches a redstone output once it passes the threshold
 *   (above/below) and releases it at the deactivation percentage.
 *
 * GUI: multi-tab. All config and status sent to client via ContainerData.
 * Heavy checks are throttled to CHECK_INTERVAL (=5 ticks); the server cache refreshes
 * every tick for GUI readback so "is active" indicators stay accurate.
 */
public class ReactorRedstonePortBlockEntity extends BlockEntity implements MenuProvider {

    // ── Enums ────────────────────────────────────────────────────────────────

    public enum InputMode  { ON_PULSE, SIGNAL }
    public enum OutputType { TEMPERATURE, MODIFIER_AMOUNT, FLUID_COOLANT, ENERGY }
    public enum OutputModifier { COAL, REDSTONE, GRAPHITE_ROD, SOLID_COOLANT }
    public enum OutputCondition { WHILE_ABOVE, WHILE_BELOW }

    /**
     * These are the 100% references in mB for `MODIFIER_AMOUNT`; for example, a coal buffer of
     * 8000 gives 8000*100/16000 = 50.
     */
    private static final int COAL_MAX_MB = 16_000;
    private static final int RS_MAX_MB = 162;
    private static final int SC_MAX_MB = 712;

    // ── Config ───────────────────────────────────────────────────────────────

    private InputMode      inputMode        = InputMode.SIGNAL;
    private OutputType     outputType       = OutputType.TEMPERATURE;
    private OutputModifier outputModifier   = OutputModifier.COAL;
    private OutputCondition outputCondition = OutputCondition.WHILE_ABOVE;
    /**
     * This is the activation point of the output latch, compared against `currentValuePct` for the
     * selected `outputType`.
     */
    private int thresholdPercent  = 80;   // 0–100
    /**
     * This is the release point. With both values at 80 under `WHILE_ABOVE`, the latch sets at 80
     * and releases at 79, because release also requires the value to be below the threshold.
     */
    private int deactivatePercent = 80;   // 0–100

    // ── Runtime ──────────────────────────────────────────────────────────────

    private boolean inputActive     = false;
    /**
     * Holds the input seen at the previous `doCheck`, so edges are detected between checks five
     * ticks apart, not between ticks.
     */
    private boolean prevInput       = false;
    /**
     * Drives the block's POWERED property and is saved to NBT, so the output survives a reload
     * without re-evaluation.
     */
    private boolean outputLatched   = false;
    /**
     * Counts ticks up to `CHECK_INTERVAL`; `onNeighborChanged` sets it one short so the next tick
     * runs a check.
     */
    private int     checkTimer      = 0;

    private static final int CHECK_INTERVAL = 5;

    /**
     * Set only by `doCheck` and never saved, so it stays null until the first check after load.
     */
    @Nullable private NuclearReactorBlockEntity cachedCtrl = null;

    /**
     * GUI tab index, clamped to 0–4 everywhere it is written, and persisted so the menu reopens on
     * the same tab.
     */
    private int savedViewTab = 0;

    // Server-side cache, refreshed every tick, so GUI status matches real reactor state.
    private int cachedCurrentPct = 0;
    /**
     * Booleans are stored as 0/1 ints because `ContainerData` only carries ints.
     */
    private int cachedInputActive = 0;
    private int cachedFormed = 0;
    private int cachedRunning = 0;
    private int cachedScram = 0;
    private int cachedTempPct = 0, cachedModPct = 0, cachedFluidPct = 0, cachedEnergyPct = 0;

    // ── ContainerData (16 slots) ─────────────────────────────────────────────

    private final ContainerData containerData = new ContainerData() {
        @Override public int get(int i) {
            return switch (i) {
                case 0  -> inputMode.ordinal();
                case 1  -> outputType.ordinal();
                case 2  -> outputModifier.ordinal();
                case 3  -> outputCondition.ordinal();
                case 4  -> thresholdPercent;
                // cached active info — same numeric semantics as the fields, for the GUI readback
                case 5  -> cachedInputActive;
                case 6  -> cachedCurrentPct;
                case 7  -> cachedFormed;
                case 8  -> cachedRunning;
                case 9  -> cachedScram;
                case 10 -> cachedTempPct;
                case 11 -> cachedModPct;
                case 12 -> cachedFluidPct;
                case 13 -> cachedEnergyPct;
                case 14 -> savedViewTab;
                case 15 -> deactivatePercent;
                default -> 0;
            };
        }
        // Synced values land here. Enum slots and percentages are clamped, so an out-of-range
        // index picks the nearest constant instead of throwing.
        @Override public void set(int i, int v) {
            switch (i) {
                case 0  -> inputMode      = safeEnum(InputMode.values(),       v);
                case 1  -> outputType     = safeEnum(OutputType.values(),      v);
                case 2  -> outputModifier = safeEnum(OutputModifier.values(),  v);
                case 3  -> outputCondition = safeEnum(OutputCondition.values(), v);
                case 4  -> thresholdPercent   = Math.clamp(v, 0, 100);
                case 5  -> cachedInputActive  = v;
                case 6  -> cachedCurrentPct   = v;
                case 7  -> cachedFormed       = v;
                case 8  -> cachedRunning      = v;
                case 9  -> cachedScram        = v;
                case 10 -> cachedTempPct      = v;
                case 11 -> cachedModPct       = v;
                case 12 -> cachedFluidPct     = v;
                case 13 -> cachedEnergyPct    = v;
                case 14 -> savedViewTab       = Math.clamp(v, 0, 4);
                case 15 -> deactivatePercent  = Math.clamp(v, 0, 100);
            }
        }
        @Override public int getCount() { return 16; }
    };

    public ContainerData getContainerData() { return containerData; }

    /**
     * Recomputes every status slot from `cachedCtrl`. When the formed or running flag flips, it
     * also sends a block update, so clients receive the new flags via `getUpdateTag` even without
     * the menu open.
     */
    private void refreshServerCache() {
        var ctrl = cachedCtrl;
        cachedInputActive = inputActive ? 1 : 0;
        cachedCurrentPct  = currentValuePct(ctrl, outputType);

        int newFormed  = (ctrl != null && ctrl.isFormed())  ? 1 : 0;
        int newRunning = (ctrl != null && ctrl.isRunning()) ? 1 : 0;
        if (newFormed != cachedFormed || newRunning != cachedRunning) {
            cachedFormed  = newFormed;
            cachedRunning = newRunning;
            // `sendBlockUpdated` is only issued on the server side.
            if (level != null && !level.isClientSide())
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        cachedScram = 0;
        // All four metrics are computed regardless of the selected type, so the GUI can show each
        // one at once.
        cachedTempPct  = currentValuePct(ctrl, OutputType.TEMPERATURE);
        cachedModPct   = currentValuePct(ctrl, OutputType.MODIFIER_AMOUNT);
        cachedFluidPct = currentValuePct(ctrl, OutputType.FLUID_COOLANT);
        cachedEnergyPct = currentValuePct(ctrl, OutputType.ENERGY);
    }

    /**
     * Clamps the index into [0, length-1]; for example, -3 yields the first constant and 99 yields
     * the last.
     */
    private static <T> T safeEnum(T[] values, int idx) {
        return values[Math.clamp(idx, 0, values.length - 1)];
    }

    public ReactorRedstonePortBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.REACTOR_REDSTONE_PORT_BE.get(), pos, state);
    }

    public Component getDisplayName() {
        return Component.translatable("block.resourceoverhaul.reactor_redstone_port");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ReactorRedstonePortMenu(id, inv, this);
    }

    // ── Server tick ───────────────────────────────────────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  ReactorRedstonePortBlockEntity be) {
        // Pre-increment means that with an interval of 5, the check runs on every fifth call.
        if (++be.checkTimer >= CHECK_INTERVAL) {
            be.checkTimer = 0;
            be.doCheck(level, pos, state);
        }
        // Runs after any check in the same tick, so the cache already sees a controller found this
        // tick.
        be.refreshServerCache();
    }

    private void doCheck(Level level, BlockPos pos, BlockState state) {
        // The controller is looked up again on every check, so a structure that breaks or reforms
        // is noticed within `CHECK_INTERVAL` ticks.
        cachedCtrl = findValidatedCtrl(level, pos);
        var  ctrl  = cachedCtrl;
        Direction facing = state.getValue(ReactorRedstonePortBlock.FACING);
        // Reads the power the neighbour on the FACING side sends toward this port; any level above
        // 0 counts as on.
        boolean newInput = level.getSignal(pos.relative(facing), facing) > 0;

        // Input sampling is screen/tab independent: it follows the current block state,
        // not the GUI tab currently shown by the player.
        if (newInput != inputActive) {
            inputActive = newInput;
            setChanged();
        }

        // Only edges against `prevInput` act, so a steadily held signal never overrides starts or
        // stops made elsewhere. In `SIGNAL` mode a rising edge stops the reactor and a falling
        // edge starts it; in `ON_PULSE` only rising edges toggle. Edges that occur while no
        // controller is found are lost, because `prevInput` still updates.
        if (ctrl != null) {
            if (inputMode == InputMode.SIGNAL) {
                if (inputActive && !prevInput)  ctrl.setRunning(false);
                else if (!inputActive && prevInput) ctrl.setRunning(true);
            } else {
                if (inputActive && !prevInput) ctrl.toggleRunning();
            }
        }
        prevInput = newInput;

        // ── Output evaluation ────────────────────────────────────────────────
        if (ctrl != null && ctrl.isFormed()) {
            // The value is recomputed here rather than taken from the tick cache, so it reflects
            // the controller just found.
            int pct = currentValuePct(ctrl, outputType);
            // Example for `WHILE_ABOVE` with threshold 80 and release 60: the latch sets at 80,
            // holds at 70, and releases at 60. Example for `WHILE_BELOW` with threshold 20 and
            // release 40: the latch sets at 20 or less and releases at 40 or more.
            if (outputCondition == OutputCondition.WHILE_ABOVE) {
                // Hysteresis: activate AT thresholdPercent, deactivate AT deactivatePercent
                // (and never while still at or above thresholdPercent).
                if (!outputLatched && pct >= thresholdPercent)       outputLatched = true;
                else if (outputLatched && pct <= deactivatePercent && pct < thresholdPercent) outputLatched = false;
            } else {
                // WHILE_BELOW: activate AT thresholdPercent, deactivate AT deactivatePercent
                // (and never while still at or below thresholdPercent).
                if (!outputLatched && pct <= thresholdPercent)       outputLatched = true;
                else if (outputLatched && pct >= deactivatePercent && pct > thresholdPercent) outputLatched = false;
            }
        } else {
            // A missing or unformed controller drops the output instead of keeping the last latch.
            outputLatched = false;
        }

        boolean wasPowered = state.getValue(ReactorRedstonePortBlock.POWERED);
        // The block state is written only when the latch differs from POWERED, which avoids an
        // update on every check. `updateNeighborsAt` afterwards makes adjacent redstone re-read
        // the port's output.
        if (outputLatched != wasPowered) {
            level.setBlock(pos,
                    state.setValue(ReactorRedstonePortBlock.POWERED, outputLatched), Block.UPDATE_ALL);
            level.updateNeighborsAt(pos, level.getBlockState(pos).getBlock());
        }
    }

    public void onNeighborChanged(Level level, BlockPos pos, BlockState state) {
        // The next `serverTick` increment reaches the interval, so the check runs on the next tick
        // instead of up to five ticks later.
        checkTimer = CHECK_INTERVAL - 1;
    }

    /**
     * Returns current value as percentage (0–100) for the selected output type.
     * For MODIFIER_AMOUNT, percentage depends on the selected modifier:
     *   COAL          → % of 16 000 mB
     *   REDSTONE      → % of 162 mB
     *   GRAPHITE_ROD  → % remaining durability of the installed rod (0–100)
     *   SOLID_COOLANT → % of 712 mB
     */
    private int currentValuePct(NuclearReactorBlockEntity ctrl, OutputType type) {
        // Returns 0 for every type without a formed controller, which is what the GUI shows in
        // that case.
        if (ctrl == null || !ctrl.isFormed()) return 0;
        return switch (type) {
            // Integer division truncates toward zero, and the clamp caps values past the maximum
            // at 100.
            case TEMPERATURE     -> Math.clamp(ctrl.getCurrentHeat() * 100 / NuclearReactorBlockEntity.MAX_HEAT, 0, 100);
            case MODIFIER_AMOUNT -> switch (outputModifier) {
                case COAL          -> Math.clamp(ctrl.getCoalBuffer() * 100 / COAL_MAX_MB, 0, 100);
                case REDSTONE      -> Math.clamp(ctrl.getRedstoneBuffer() * 100 / RS_MAX_MB, 0, 100);
                case GRAPHITE_ROD  -> graphiteRodPct(ctrl);
                case SOLID_COOLANT -> Math.clamp(ctrl.getSolidCoolantBuffer() * 100 / SC_MAX_MB, 0, 100);
            };
            case FLUID_COOLANT   ->
                    Math.clamp(ctrl.getFluidAmount() * 100 / NuclearReactorBlockEntity.TANK_CAPACITY, 0, 100);
            case ENERGY          -> {
                long stored = ctrl.getEnergyHandler().getEnergyStored();
                // The product is taken in `long` so a large stored energy cannot overflow `int`;
                // the cast happens after the division.
                yield Math.clamp((int)(stored * 100L / NuclearReactorBlockEntity.ENERGY_CAPACITY), 0, 100);
            }
        };
    }

    /**
     * Returns the remaining durability of the rod in slot 38
     * as a percentage of maximum (undamageable rod = 100%).
     * Returns 0 if no rod is installed.
     */
    private static int graphiteRodPct(NuclearReactorBlockEntity ctrl) {
        ItemStack rod = ctrl.getInventory().getStackInSlot(38);
        if (rod.isEmpty()) return 0;
        if (!rod.isDamageableItem()) return 100; // rod without durability = always full
        int max = rod.getMaxDamage();
        // Guards the division below against a zero maximum.
        if (max <= 0) return 100;
        // Example: max 1000 and damage 250 give 750*100/1000 = 75.
        return Math.clamp((max - rod.getDamageValue()) * 100 / max, 0, 100);
    }

    @Nullable
    private NuclearReactorBlockEntity findValidatedCtrl(Level level, BlockPos portPos) {
        // Searches a 13×8×13 box, ±6 on x and z and from 3 below to 4 above, which is 1352
        // positions.
        final int r = 6;
        // `betweenClosed` reuses one mutable position, so both sides are made immutable before the
        // structure-set comparison.
        BlockPos immutablePort = portPos.immutable();
        for (BlockPos c : BlockPos.betweenClosed(portPos.offset(-r, -3, -r), portPos.offset(r, 4, r))) {
            if (!(level.getBlockEntity(c) instanceof NuclearReactorBlockEntity be) || !be.isFormed()) continue;
            var cs = level.getBlockState(c);
            if (!cs.hasProperty(NuclearReactorBlock.FACING)) continue;
            Direction facing = cs.getValue(NuclearReactorBlock.FACING);
            // The first formed controller, in iteration order, whose structure positions include
            // this port wins.
            if (MultiblockValidator.structurePositions(c.immutable(), facing).contains(immutablePort)) return be;
        }
        // If no structure contains the port, the power tap block's nearby-controller search
        // decides the result.
        return ReactorPowerTapBlock.findNearbyController(level, portPos);
    }

    // ── Config application ────────────────────────────────────────────────────

    public void applyConfig(int iInput, int iOutput, int iMod, int iCond,
                             int iThresh, int iDeactivate, int iTab) {
        // Takes raw ints, such as from a GUI request, and clamps each one like
        // `ContainerData.set`. `setChanged` marks the entity for saving but sends no block update.
        inputMode        = safeEnum(InputMode.values(),      iInput);
        outputType       = safeEnum(OutputType.values(),     iOutput);
        outputModifier   = safeEnum(OutputModifier.values(), iMod);
        outputCondition  = safeEnum(OutputCondition.values(),iCond);
        thresholdPercent  = Math.clamp(iThresh,    0, 100);
        deactivatePercent = Math.clamp(iDeactivate, 0, 100);
        savedViewTab      = Math.clamp(iTab, 0, 4);
        setChanged();
    }

    // ── Getters (for menu / data sync) ───────────────────────────────────────

    public InputMode       getInputMode()       { return inputMode; }
    public OutputType      getOutputType()      { return outputType; }
    public OutputModifier  getOutputModifier()  { return outputModifier; }
    public OutputCondition getOutputCondition() { return outputCondition; }
    public int             getThresholdPercent() { return thresholdPercent; }
    public int             getDeactivatePercent() { return deactivatePercent; }
    public int             getSavedViewTab()     { return savedViewTab; }

    // ── NBT ───────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.saveAdditional(tag, reg);
        // `inputActive` and `prevInput` are not saved. After a reload, a signal that is already on
        // reads as a rising edge at the first check that finds a controller.
        tag.putInt("InputMode",        inputMode.ordinal());
        tag.putInt("OutputType",       outputType.ordinal());
        tag.putInt("OutputModifier",   outputModifier.ordinal());
        tag.putInt("OutputCondition",  outputCondition.ordinal());
        tag.putInt("ThresholdPct",     thresholdPercent);
        tag.putInt("DeactivatePct",    deactivatePercent);
        tag.putBoolean("OutputLatched",outputLatched);
        tag.putInt("SavedViewTab",     savedViewTab);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.loadAdditional(tag, reg);
        // Each key is read only if present, so absent keys keep their current values.
        if (tag.contains("InputMode"))       inputMode        = safeEnum(InputMode.values(),       tag.getInt("InputMode"));
        if (tag.contains("OutputType"))      outputType       = safeEnum(OutputType.values(),      tag.getInt("OutputType"));
        if (tag.contains("OutputModifier"))  outputModifier   = safeEnum(OutputModifier.values(),  tag.getInt("OutputModifier"));
        if (tag.contains("OutputCondition")) outputCondition  = safeEnum(OutputCondition.values(), tag.getInt("OutputCondition"));
        if (tag.contains("ThresholdPct"))    thresholdPercent  = Math.clamp(tag.getInt("ThresholdPct"),    0, 100);
        if (tag.contains("DeactivatePct"))   deactivatePercent = Math.clamp(tag.getInt("DeactivatePct"),   0, 100);
        if (tag.contains("OutputLatched"))   outputLatched     = tag.getBoolean("OutputLatched");
        if (tag.contains("SavedViewTab"))    savedViewTab      = Math.clamp(tag.getInt("SavedViewTab"), 0, 4);
        // These keys are written only by `getUpdateTag`, so they are applied when a client
        // receives a block update.
        if (tag.contains("CachedFormed"))    cachedFormed      = tag.getInt("CachedFormed");
        if (tag.contains("CachedRunning"))   cachedRunning     = tag.getInt("CachedRunning");
    }

    /**
     * Sent when `sendBlockUpdated` is called, carrying the tag from `getUpdateTag`.
     */
    @Override public Packet<ClientGamePacketListener>
            getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }

    @Override public CompoundTag getUpdateTag(HolderLookup.Provider reg) {
        // The update tag is the full saved config plus the formed/running flags, which
        // `saveAdditional` omits.
        CompoundTag tag = saveWithoutMetadata(reg);
        tag.putInt("CachedFormed",  cachedFormed);
        tag.putInt("CachedRunning", cachedRunning);
        return tag;
    }
}
