/*
 * Control rod block whose FORMED blockstate tells neighbouring reactor blocks whether it joins
 * their connected texture. On the server, every neighbour change resends the block to clients, and
 * the client rebuilds its connection mask from scratch in getModelData each time.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Control rod block for the Nuclear Reactor multiblock.
 */
public class ReactorControlRodBlock extends ReactorStructureBlock {

    /** True if this block is part of a valid, formed reactor structure. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public ReactorControlRodBlock(BlockBehaviour.Properties props) {
        super(props);
        // FORMED starts false, so ReactorConnectivity treats a newly placed rod as unconnected
        // until something sets it.
        registerDefaultState(stateDefinition.any().setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FORMED);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Notify clients so the connected textures are refreshed.
        if (!level.isClientSide()) {
            // The old and new states are the same and only clients are flagged, so nothing changes
            // on the server; clients just redraw.
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Ignores existing data. For example, with only a formed casing to the north and nothing
     * formed behind it, the mask has bits 0, 4, 18 and 23 set.
     */
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData existing) {
        return ModelData.builder()
                .with(ReactorConnectivity.CONNECTION_MASK,
                        ReactorConnectivity.computePerFaceMask(level, pos))
                .build();
    }
}
