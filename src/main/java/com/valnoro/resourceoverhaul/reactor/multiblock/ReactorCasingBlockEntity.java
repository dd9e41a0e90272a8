/*
 * Block entity that supplies a reactor casing's model with its connection mask. getModelData
 * computes the mask from the world each time it is asked. connectionMask only records the last
 * computed value, so updateConnections can request a model data refresh when the mask changes.
 * Client sync sends an empty tag whose arrival just triggers another refresh.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ReactorCasingBlockEntity extends BlockEntity {

    private int connectionMask = 0;

    public ReactorCasingBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.REACTOR_CASING_BE.get(), pos, state);
    }

    public ModelData getModelData() {
        // Without a level the mask is 0, which a formed casing's model renders as the unconnected
        // sprite.
        int mask = (level != null) ? ReactorConnectivity.computePerFaceMask(level, worldPosition) : 0;
        return ModelData.builder()
                .with(ReactorConnectivity.CONNECTION_MASK, mask)
                .build();
    }

    public void updateConnections(LevelAccessor level, BlockPos pos) {
        int newMask = ReactorConnectivity.computePerFaceMask(level, pos);
        if (newMask != connectionMask) {
            connectionMask = newMask;
            requestModelDataUpdate();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null) {
            // Computes the mask on load, so a refresh is requested whenever it differs from the
            // initial 0.
            updateConnections(level, worldPosition);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        requestModelDataUpdate();
    }
}
