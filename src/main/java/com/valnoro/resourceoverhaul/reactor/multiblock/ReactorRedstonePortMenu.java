/*
 * Menu for the redstone port with no item slots; it only carries the port's 16 int slots. The
 * network constructor resolves the block entity from a position in the buffer. With a port entity
 * it uses that entity's `ContainerData`, and otherwise it uses a blank `SimpleContainerData(16)`.
 * `addDataSlots` registers those slots for the menu's data sync. The getters decode the slots into
 * enums, flags and percentages for the screen.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Container menu for Nuclear Reactor Redstone Port.
 * Note: The containerData originates from the Server; the Client mirrors exactly 16 slots.
 */
public class ReactorRedstonePortMenu extends AbstractContainerMenu {

    @Nullable private final ReactorRedstonePortBlockEntity blockEntity;
    private final ContainerData containerData;

    /**
     * Reads the position written by whoever opened the menu. If that position holds no port
     * entity, the menu gets a null entity and blank slots.
     */
    public static ReactorRedstonePortMenu networkConstructor(int containerId, Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos   = buf.readBlockPos();
        Level    level = inv.player.level();
        BlockEntity be = level.getBlockEntity(pos);
        return new ReactorRedstonePortMenu(containerId, inv,
                be instanceof ReactorRedstonePortBlockEntity rp ? rp : null);
    }

    public ReactorRedstonePortMenu(int containerId, Inventory playerInventory,
                                   @Nullable ReactorRedstonePortBlockEntity be) {
        super(ResourceOverhaul.REACTOR_REDSTONE_PORT_MENU.get(), containerId);
        this.blockEntity   = be;
        // 16 matches the block entity's `getCount`, so every slot has a sync target.
        this.containerData = be != null ? be.getContainerData() : new SimpleContainerData(16);
        addDataSlots(this.containerData);
    }

    @Override
    public boolean stillValid(Player player) {
        // With no block entity, distance is never checked and the menu stays open.
        if (blockEntity == null) return true;
        BlockPos p = blockEntity.getBlockPos();
        // 64 is 8 blocks squared, measured from the block's centre.
        return player.distanceToSqr(p.getX()+0.5, p.getY()+0.5, p.getZ()+0.5) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    // ── Config ────────────────────────────────────────────────────────────────

    public ReactorRedstonePortBlockEntity.InputMode getInputMode() {
        // The synced value is clamped before indexing, so an unsynced or bad value picks the
        // nearest constant.
        return ReactorRedstonePortBlockEntity.InputMode.values()[
                Math.clamp(containerData.get(0), 0, ReactorRedstonePortBlockEntity.InputMode.values().length - 1)];
    }

    public ReactorRedstonePortBlockEntity.OutputType getOutputType() {
        return ReactorRedstonePortBlockEntity.OutputType.values()[
                Math.clamp(containerData.get(1), 0, ReactorRedstonePortBlockEntity.OutputType.values().length - 1)];
    }

    public ReactorRedstonePortBlockEntity.OutputModifier getOutputModifier() {
        return ReactorRedstonePortBlockEntity.OutputModifier.values()[
                Math.clamp(containerData.get(2), 0, ReactorRedstonePortBlockEntity.OutputModifier.values().length - 1)];
    }

    public ReactorRedstonePortBlockEntity.OutputCondition getOutputCondition() {
        return ReactorRedstonePortBlockEntity.OutputCondition.values()[
                Math.clamp(containerData.get(3), 0, ReactorRedstonePortBlockEntity.OutputCondition.values().length - 1)];
    }

    /**
     * Returned unclamped; on the server, `ContainerData.set` and `applyConfig` already clamp this
     * slot to 0–100.
     */
    public int getThresholdPercent() { return containerData.get(4); }

    // ── Live status (slots 5–13, synced from server) ─────────────────────────

    public boolean isInputActive()      { return containerData.get(5)  != 0; }
    public int     getCurrentValuePct() { return containerData.get(6); }
    public boolean isReactorFormed()    { return containerData.get(7)  != 0; }
    public boolean isReactorRunning()   { return containerData.get(8)  != 0; }
    public boolean isReactorScramActive(){ return containerData.get(9)  != 0; }

    /** Percentages for all 4 OutputTypes (0=TEMPERATURE,1=MODIFIER_AMOUNT,2=FLUID_COOLANT,3=ENERGY). */
    public int getTypePct(int typeOrdinal) {
        // Maps ordinals 0–3 onto slots 10–13; for example, `ENERGY` (3) reads slot 13, and 7
        // clamps to 3.
        return containerData.get(10 + Math.clamp(typeOrdinal, 0, 3));
    }

    /** Persisted GUI tab (0..4), synced via ContainerData. */
    public int getSavedViewTab() { return Math.clamp(containerData.get(14), 0, 4); }

    /** De-activation threshold percentage (slot 15). */
    public int getDeactivatePercent() { return containerData.get(15); }

    @Nullable public BlockPos getBlockPos() {
        // Returns null when the menu was opened without a port block entity.
        return blockEntity != null ? blockEntity.getBlockPos() : null;
    }
}
