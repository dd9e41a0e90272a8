/*
 * Defines the reactor casing block. It carries only a FORMED flag, which starts false, and gives
 * each placed casing a ReactorCasingBlockEntity. Whenever a neighbouring block changes, the casing
 * asks that entity to recompute its connections. This update runs on whichever side got the
 * neighbour update, client or server.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Casing block for the Nuclear Reactor multiblock.
 */
public class ReactorCasingBlock extends Block implements EntityBlock {

    /** True if this block is part of a valid, formed reactor structure. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public ReactorCasingBlock(BlockBehaviour.Properties props) {
        super(props);
        // Casings start unformed. Nothing in this class sets FORMED to true, so that change has to
        // come from outside the block.
        registerDefaultState(stateDefinition.any().setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FORMED);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReactorCasingBlockEntity(pos, state);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Refresh the connected textures.
        if (level.getBlockEntity(pos) instanceof ReactorCasingBlockEntity be) {
            // This runs after the parent handling, once per neighbour update. It does nothing if
            // the block entity is missing or of another type.
            be.updateConnections(level, pos);
        }
    }
}
