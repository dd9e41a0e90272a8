package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Shared per-face connectivity logic for all reactor blocks.
 *
 * <p>Reactor blocks publish a <b>per-face 4-direction mask</b> (bits 0-3
 * for U, D, L, R) through model data. This mask is read by
 * {@link ReactorComponentBakedModel} to select the correct
 * sprite variant and UV rotation from the 9-sprite connected-texture set.
 *
 * <p>Only blocks that are part of a <b>formed</b> multiblock structure count
 * as connected neighbours. Components publish a formed state via their
 * blockstate; the controller reports it through its block entity.
 */
public final class ReactorConnectivity {

    /** Model data property holding the 24-bit connection mask. */
    public static final ModelProperty<Integer> CONNECTION_MASK = new ModelProperty<>();

    /**
     * For each face (by ordinal), the 4 neighbour directions in order:
     * [U, D, L, R] for that face.
     *
     * <p>This defines which offsets to sample, but the neighbour detection
     * only counts <b>formed</b> structure blocks, not arbitrary blocks.
     */
    public static final Direction[][] FACE_NEIGHBORS = new Direction[][]{
        {Direction.NORTH, Direction.SOUTH, Direction.EAST,  Direction.WEST },  // 0: DOWN
        {Direction.NORTH, Direction.SOUTH, Direction.WEST,  Direction.EAST },  // 1: UP
        {Direction.UP,    Direction.DOWN,  Direction.EAST,  Direction.WEST },  // 2: NORTH
        {Direction.UP,    Direction.DOWN,  Direction.WEST,  Direction.EAST },  // 3: SOUTH
        {Direction.UP,    Direction.DOWN,  Direction.NORTH, Direction.SOUTH},  // 4: WEST
        {Direction.UP,    Direction.DOWN,  Direction.SOUTH, Direction.NORTH},  // 5: EAST
    };

    private ReactorConnectivity() {}

    /* ---- mask computation ---- */

    /**
     * Compute the 24-bit per-face connection mask for a reactor block.
     *
     * <p>For each of 6 faces, checks 4 adjacent positions (sides only).
     * A face bit is set only when an adjacent position holds a <b>formed</b>
     * structure block (casing, control rod, access port, power tap,
     * redstone port, or controller) AND no formed structure block exists
     * directly behind it. This prevents internal structure faces from joining
     * the exterior wall connected texture.
     *
     * @param level the block-position reader
     * @param pos   the block's position
     * @return a 24-bit mask: each face uses 4 bits (U/D/L/R)
     */
    public static int computePerFaceMask(BlockGetter level, BlockPos pos) {
        int mask = 0;
        for (Direction face : Direction.values()) {
            Direction[] nb = FACE_NEIGHBORS[face.ordinal()];
            int faceBits = 0;
            for (int i = 0; i < 4; i++) {
                BlockPos adjPos = pos.relative(nb[i]);
                BlockState adjState = level.getBlockState(adjPos);
                if (isFormedReactorBlock(level, adjPos, adjState)) {
                    // Check behind: if a formed block exists directly behind
                    // this face, this is an internal face — don't connect.
                    BlockPos behindPos = adjPos.relative(face);
                    BlockState behindState = level.getBlockState(behindPos);
                    if (!isFormedReactorBlock(level, behindPos, behindState)) {
                        faceBits |= (1 << i);
                    }
                }
            }
            mask |= (faceBits << (face.ordinal() * 4));
        }
        return mask;
    }

    /**
     * Check whether the block at {@code pos} is a formed reactor structure
     * block (casing, control rod, access port or redstone port with FORMED=true,
     * a powered power tap, or a controller whose block entity is formed).
     */
    private static boolean isFormedReactorBlock(BlockGetter level, BlockPos pos, BlockState state) {
        if (state.is(ResourceOverhaul.REACTOR_CASING.get())) return state.getValue(ReactorCasingBlock.FORMED);
        if (state.is(ResourceOverhaul.REACTOR_CONTROL_ROD.get())) return state.getValue(ReactorControlRodBlock.FORMED);
        if (state.is(ResourceOverhaul.REACTOR_ACCESS_PORT.get())) return state.getValue(ReactorAccessPortBlock.FORMED);
        if (state.is(ResourceOverhaul.REACTOR_POWER_TAP.get())) return state.getValue(ReactorPowerTapBlock.POWER_STATE) > 0;
        if (state.is(ResourceOverhaul.REACTOR_REDSTONE_PORT.get())) return state.getValue(ReactorRedstonePortBlock.FORMED);
        if (state.is(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get())) {
            return level.getBlockEntity(pos) instanceof NuclearReactorBlockEntity be && be.isFormed();
        }
        return false;
    }

    /**
     * Recompute the connection mask and request a model data update if it changed.
     *
     * @param be      the block entity to update
     * @param mask    holding the current connection mask
     * @param level   the block-position reader for neighbour checks
     * @param pos     the block's position
     */
    public static int refreshMask(BlockEntity be, int[] mask, LevelReader level, BlockPos pos) {
        int newMask = computePerFaceMask(level, pos);
        if (newMask != mask[0]) {
            mask[0] = newMask;
            be.requestModelDataUpdate();
        }
        return newMask;
    }
}
