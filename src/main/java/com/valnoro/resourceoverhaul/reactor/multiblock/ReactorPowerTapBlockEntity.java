/*
 * Block entity for a reactor power tap. On each server tick it finds a nearby reactor controller
 * and, when that controller has buffered energy, pushes as much as the block it faces will accept.
 * It also tracks a connected-texture mask computed from neighbouring blocks, and requests a model
 * data refresh when that mask changes. Client sync sends an empty tag, because getModelData
 * recomputes the mask from the world and does not read stored state.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Power tap for the Nuclear Reactor multiblock.
 *
 * <p>Maintains per-face 4-direction connection mask for CTM.
 */
public class ReactorPowerTapBlockEntity extends BlockEntity {

    /**
     * Integer.MAX_VALUE leaves each tick's transfer bounded only by what the target reports it can
     * accept and what the controller yields.
     */
    private static final int MAX_TRANSFER_PER_TICK = Integer.MAX_VALUE;

    /**
     * Cached only to detect changes; it is neither saved to NBT nor sent to clients.
     */
    private int connectionMask = 0;

    public ReactorPowerTapBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.REACTOR_POWER_TAP_BE.get(), pos, state);
    }

    // --------------------------------------------------------------------
    // Connected-texture UV swap (CTM)
    // --------------------------------------------------------------------

    public ModelData getModelData() {
        // Recomputed from the world on every call, falling back to 0 when no level is attached.
        int mask = level != null
                ? ReactorConnectivity.computePerFaceMask(level, worldPosition) : 0;
        return ModelData.builder()
                .with(ReactorConnectivity.CONNECTION_MASK, mask)
                .build();
    }

    public void updateConnections(LevelAccessor level, BlockPos pos) {
        int newMask = ReactorConnectivity.computePerFaceMask(level, pos);
        // Only an actual change triggers a model data update, which avoids redundant rebuilds.
        if (newMask != connectionMask) {
            connectionMask = newMask;
            requestModelDataUpdate();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null) updateConnections(level, worldPosition);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * An empty tag suffices, since the client rebuilds the mask from its own copy of the world.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        requestModelDataUpdate();
    }

    // --------------------------------------------------------------------
    // Server tick: push buffered reactor energy into the block in front
    // --------------------------------------------------------------------

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                   ReactorPowerTapBlockEntity be) {
        NuclearReactorBlockEntity ctrl = ReactorPowerTapBlock.findNearbyController(level, pos);
        // Returning early skips the capability lookup when there is nothing to send.
        if (ctrl == null || ctrl.getEnergyBuffer() <= 0) return;

        Direction facing = state.getValue(ReactorPowerTapBlock.FACING);
        BlockPos targetPos = pos.relative(facing);
        // The neighbour is queried from its side that faces back toward this tap.
        IEnergyStorage target = level.getCapability(
                Capabilities.EnergyStorage.BLOCK, targetPos, facing.getOpposite());
        if (target == null || !target.canReceive()) return;

        // Simulating first limits extraction to what the target takes: with a buffer of 2000 and a
        // target accepting 500, only 500 is extracted.
        int canAccept = target.receiveEnergy(MAX_TRANSFER_PER_TICK, true);
        if (canAccept <= 0) return;

        int extracted = ctrl.getEnergyHandler().extractEnergy(canAccept, false);
        if (extracted > 0) {
            target.receiveEnergy(extracted, false);
        }
    }
}
