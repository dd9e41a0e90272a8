package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Power tap for the Nuclear Reactor multiblock. Pushes the reactor's energy
 * into the block on its {@link #FACING} side.
 */
public class ReactorPowerTapBlock extends Block implements EntityBlock {

    /** The outward face: energy goes to the block on this side. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** 0 = not formed, 1 = formed, 2 = reactor running. */
    public static final IntegerProperty POWER_STATE = IntegerProperty.create("power_state", 0, 2);

    public ReactorPowerTapBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POWER_STATE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWER_STATE);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReactorPowerTapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        if (level.isClientSide() || type != ResourceOverhaul.REACTOR_POWER_TAP_BE.get()) return null;
        return (lvl, pos, st, be) -> ReactorPowerTapBlockEntity.serverTick(lvl, pos, st,
                (ReactorPowerTapBlockEntity) be);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                    Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Refresh the connected textures.
        if (level.getBlockEntity(pos) instanceof ReactorPowerTapBlockEntity be) {
            be.updateConnections(level, pos);
        }
    }

    /**
     * Finds the controller whose 5×5×5 structure (see {@link MultiblockValidator})
     * contains {@code pos}, or null if there is none.
     */
    @Nullable
    public static NuclearReactorBlockEntity findNearbyController(@Nullable Level level, BlockPos pos) {
        if (level == null) return null;
        BlockPos part = pos.immutable();
        NuclearReactorBlockEntity nearby = null;
        // The controller sits on layer 1 of its structure, at most 4 blocks away horizontally.
        // A formed controller is preferred over one whose structure only would hold the part.
        for (BlockPos c : BlockPos.betweenClosed(pos.offset(-4, -3, -4), pos.offset(4, 1, 4))) {
            if (!(level.getBlockEntity(c) instanceof NuclearReactorBlockEntity be)) continue;
            BlockState cs = level.getBlockState(c);
            if (!cs.hasProperty(NuclearReactorBlock.FACING)) continue;
            Direction facing = cs.getValue(NuclearReactorBlock.FACING);
            if (!MultiblockValidator.structurePositions(c.immutable(), facing).contains(part)) continue;
            if (be.isFormed()) return be;
            if (nearby == null) nearby = be;
        }
        return nearby;
    }
}
