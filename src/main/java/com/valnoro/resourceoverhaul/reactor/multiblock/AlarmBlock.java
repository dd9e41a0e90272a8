/*
 * Keeps a POWERED block-state flag in step with the redstone signal around the block and passes
 * right-clicks to its AlarmBlockEntity. Placement sets the first value of POWERED. Neighbour
 * updates on the server then rewrite it only when it changes. Using the block asks the block
 * entity to advance its sound index, then shows the matching name from SOUND_NAMES in the player's
 * action bar.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Alarm block. Sounds while it receives a redstone signal; right-click picks
 * the next alarm sound.
 */
public class AlarmBlock extends Block implements EntityBlock {

    /** True while the block receives a redstone signal. */
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public AlarmBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state is unpowered, so a state built without placement context, such as one
        // set by a command, starts silent until a neighbour update corrects it.
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The flag is read here at placement because neighborChanged only fires on later updates.
        // A block placed beside an already lit lever starts powered instead of waiting for the
        // next change.
        return defaultBlockState().setValue(POWERED,
                context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlarmBlockEntity(pos, state);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Only the server decides the state. Clients learn the new value through the
        // UPDATE_CLIENTS sync below.
        if (level.isClientSide()) return;
        boolean powered = level.hasNeighborSignal(pos);
        // The state is written only when the flag actually flips, so repeated neighbour updates
        // with an unchanged signal cause no block writes or client packets.
        if (powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS alone sends the change to clients without notifying neighbours, so
            // this write does not cause further neighbour updates.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AlarmBlockEntity be) {
            // The returned index is used directly to look up the display name. The two therefore
            // stay consistent only while cycleSoundIndex stays within SOUND_NAMES.
            int i = be.cycleSoundIndex();
            player.displayClientMessage(Component.literal("Alarm sound: " + AlarmBlockEntity.SOUND_NAMES[i]), true);
        }
        // Returns SUCCESS on the client, so the arm swings, and CONSUME on the server, even when
        // no block entity was found.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
