/*
 * Defines the reactor redstone port. It stores a horizontal input side, a latched-output flag and
 * a formed flag. Each port gets a ReactorRedstonePortBlockEntity, which only the server ticks. The
 * entity also receives neighbour updates with the current state, which is where input reading
 * happens. A right-click on the server opens the entity's menu with the port position attached.
 * The block itself only turns POWERED into redstone output: full strength on every side while
 * latched, none otherwise.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Redstone port for the Nuclear Reactor multiblock. Reads a redstone input and
 * gives a full-strength signal while its output is latched ({@link #POWERED}).
 */
public class ReactorRedstonePortBlock extends Block implements EntityBlock {

    /** The input side. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** True while the output is latched. */
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    /** True if this block is part of a valid, formed reactor structure. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public ReactorRedstonePortBlock(BlockBehaviour.Properties props) {
        super(props);
        // New ports start unlatched, unformed and facing north, so they give no output until
        // POWERED is set.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POWERED, false)
                .setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, FORMED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The input face is set opposite the player's look. Placing while looking east gives
        // FACING west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReactorRedstonePortBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // There is no client ticker. The type check ensures the cast below only runs on a redstone
        // port entity.
        if (level.isClientSide() || type != ResourceOverhaul.REACTOR_REDSTONE_PORT_BE.get()) return null;
        return (lvl, pos, st, be) -> ReactorRedstonePortBlockEntity.serverTick(lvl, pos, st,
                (ReactorRedstonePortBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer sp
                && level.getBlockEntity(pos) instanceof ReactorRedstonePortBlockEntity be) {
            // The block position goes into the open-menu buffer so the client side can locate the
            // same port.
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // Success is reported on both sides even when no menu opens, so the click never falls
        // through to an item use.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        if (level.getBlockEntity(pos) instanceof ReactorRedstonePortBlockEntity be) {
            // The state passed on is the one the block had when the update arrived. The entity
            // works from that snapshot, not from a fresh read of the level.
            be.onNeighborChanged(level, pos, state);
        }
    }

    // ── Redstone output ──────────────────────────────────────────────────────

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Declaring the block a signal source lets redstone dust connect to it and makes the game
        // query getSignal.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The direction argument is ignored, so every face, including the input side, gives 15
        // when latched and 0 otherwise.
        return state.getValue(POWERED) ? 15 : 0;
    }
}
