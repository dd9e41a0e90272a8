/*
 * Controller block of the reactor multiblock. It stores its facing, LIT and HEAT_STATE in the
 * block state, creates a NuclearReactorBlockEntity, and gives that entity a ticker on the server
 * only. Right-clicking on the server opens the block entity's menu, with the controller position
 * written into the menu buffer. When the block is replaced by a different block, the entity's
 * inventory is dropped and the structure is re-checked before the block entity is removed.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Nuclear reactor controller block. Its face points at the player who placed it;
 * the multiblock extends behind it.
 */
public class NuclearReactorBlock extends Block implements EntityBlock {

    /** Direction the controller face points. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** True while the formed reactor runs. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /** Heat look of the controller; only 0 is used. */
    public static final IntegerProperty HEAT_STATE = IntegerProperty.create("heat_state", 0, 1);

    public NuclearReactorBlock(Properties props) {
        super(props);
        // Default state faces north, unlit, with heat state 0; placement overrides only the
        // facing.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH).setValue(LIT, false).setValue(HEAT_STATE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT, HEAT_STATE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the placer is looking, so its opposite points back at
        // them; a player looking north places a controller facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NuclearReactorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // No ticker on the client; the type check also ensures the cast in the lambda below only
        // sees the reactor's block entity type.
        if (level.isClientSide() || type != ResourceOverhaul.NUCLEAR_REACTOR_BE.get()) return null;
        return (l, p, s, be) -> NuclearReactorBlockEntity.serverTick(l, p, s, (NuclearReactorBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer sp
                && level.getBlockEntity(pos) instanceof NuclearReactorBlockEntity be) {
            // The controller position goes into the buffer for the client-side menu.
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) holds when only properties change, such as LIT or FACING
        // being set by the block entity, so those updates do not dump the inventory.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof NuclearReactorBlockEntity be) {
            ItemStackHandler inv = be.getInventory();
            for (int i = 0; i < inv.getSlots(); i++) {
                // Every slot, grid and buffers alike, is dropped at the controller's position;
                // empty stacks add nothing.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inv.getStackInSlot(i));
            }
            be.checkStructure(); // the controller is gone: its structure unforms
        }
        // super.onRemove removes the block entity, so the drops and the structure check must
        // happen before it.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
