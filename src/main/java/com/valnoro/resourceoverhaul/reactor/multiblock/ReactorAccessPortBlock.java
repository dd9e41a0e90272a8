/*
 * Defines the reactor access port block, which has three state flags: a horizontal outward face,
 * an output-mode flag and a formed flag. Placement points FACING back at the player. Each port
 * gets a ReactorAccessPortBlockEntity, and only the server ticks it. A right-click on the server
 * opens that entity's menu, with the block position written into the open-menu buffer. Neighbour
 * changes refresh the entity's connections on both sides. findController hands the controller
 * search to ReactorPowerTapBlock.findNearbyController, so ports and power taps resolve controllers
 * the same way.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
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
 * Access port for the Nuclear Reactor multiblock. Lets pipes insert into and
 * extract from the controller's inventory; right-click opens its settings.
 */
public class ReactorAccessPortBlock extends Block implements EntityBlock {

    /** The outward face: waste is ejected into the block on this side. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** True while the port is in output mode. */
    public static final BooleanProperty OUTPUT = BooleanProperty.create("output");
    /** True if this block is part of a valid, formed reactor structure. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public ReactorAccessPortBlock(BlockBehaviour.Properties props) {
        super(props);
        // New ports start unformed, in input mode and facing north. Placement overrides only
        // FACING, so OUTPUT and FORMED keep these defaults until something else changes them.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(OUTPUT, false)
                .setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OUTPUT, FORMED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The face is opposite the player's horizontal look. A player looking north places a port
        // whose FACING is south, so the outward side faces the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReactorAccessPortBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Returning null gives clients no ticker. The type check makes sure the cast in the lambda
        // below only ever sees the access port entity type.
        if (level.isClientSide() || type != ResourceOverhaul.REACTOR_ACCESS_PORT_BE.get()) return null;
        return (lvl, pos, st, be) -> ReactorAccessPortBlockEntity.serverTick(lvl, pos, st,
                (ReactorAccessPortBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer sp
                && level.getBlockEntity(pos) instanceof ReactorAccessPortBlockEntity be) {
            // The position is written into the buffer sent with the open-menu request, so the
            // client side can find the same port.
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // The block reports success even when no menu opened, for example on a non-server player
        // or with a missing block entity, so the click is still consumed.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Refresh the connected textures.
        if (level.getBlockEntity(pos) instanceof ReactorAccessPortBlockEntity be) {
            // Unlike the use handler, this has no server-only check, so connection state is
            // recomputed on whichever side receives the neighbour update.
            be.updateConnections(level, pos);
        }
    }

    /**
     * Finds the controller whose 5×5×5 structure contains {@code pos}, or null.
     */
    @Nullable
    public static NuclearReactorBlockEntity findController(@Nullable Level level, BlockPos pos) {
        // The search scans a box from 4 blocks away horizontally, 3 below and 1 above. It returns
        // the first formed controller whose 5×5×5 structure positions include pos. If none is
        // formed, it returns the first unformed one that matches, and it returns null for a null
        // level.
        return ReactorPowerTapBlock.findNearbyController(level, pos);
    }
}
