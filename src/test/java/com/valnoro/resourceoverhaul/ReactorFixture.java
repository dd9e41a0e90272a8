package com.valnoro.resourceoverhaul;

import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Builds the 5x5x5 reactor of MultiblockValidator in a level: the controller at {@code ctrl} facing {@code facing},
 * the structure behind it. The wall cells ('X') are casings unless a port is set with {@link #wall}.
 */
public final class ReactorFixture {
    public final Level level;
    public final BlockPos ctrl;
    public final Direction facing;

    public ReactorFixture(Level level, BlockPos ctrl, Direction facing) {
        this.level = level;
        this.ctrl = ctrl;
        this.facing = facing;
    }

    /** The world position of STRUCTURE[layer][row][col] (controller at layer 1, row 4, col 2). */
    public BlockPos at(int layer, int row, int col) {
        Direction into = facing.getOpposite();
        // Layer 1 is the controller's layer, row 4 its row and col 2 its column. Rows count down
        // going into the structure, and cols count up to the clockwise side of that direction.
        // Example: facing SOUTH, into is NORTH and its clockwise side is EAST, so at(0, 0, 0) is
        // ctrl moved down 1, north 4 and west 2.
        return ctrl.relative(Direction.UP, layer - 1).relative(into, 4 - row).relative(into.getClockWise(), col - 2);
    }

    public ReactorFixture build() {
        for (int layer = 0; layer < 5; layer++) {
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    // The four vertical edges of the 5x5 box are left as they are. The controller
                    // cell is skipped here and set after the loop.
                    boolean corner = (row == 0 || row == 4) && (col == 0 || col == 4);
                    if (corner || layer == 1 && row == 4 && col == 2) continue;
                    boolean inner = row >= 1 && row <= 3 && col >= 1 && col <= 3;
                    Block block = ResourceOverhaul.REACTOR_CASING.get();
                    // The inner 3x3 of layers 1-3 is a checkerboard: coolers where row + col is
                    // even (the centre 2,2 too), fuel rods where it is odd.
                    if (inner && layer >= 1 && layer <= 3) {
                        block = (row + col) % 2 == 0 ? ResourceOverhaul.REACTOR_COOLER.get() : ResourceOverhaul.REACTOR_FUEL_ROD.get();
                    } else if (inner && layer == 4 && (row + col) % 2 == 1) {
                        block = ResourceOverhaul.REACTOR_CONTROL_ROD.get();
                    }
                    level.setBlock(at(layer, row, col), block.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        // The controller gets FACING here, so the structure built above lies behind it.
        level.setBlock(ctrl, ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get().defaultBlockState()
                .setValue(NuclearReactorBlock.FACING, facing), Block.UPDATE_ALL);
        return this;
    }

    /** Puts {@code block} (a port or a casing) in a wall cell of layers 1-3: row 0 cols 1-3, or rows 1-3 cols 0/4. */
    public BlockPos wall(int layer, int row, int col, Block block) {
        BlockPos pos = at(layer, row, col);
        // Row 0 is the back wall, so outward is away from the controller. Col 0 faces the
        // counter-clockwise side of "into" and every other cell the clockwise side, so col 4 gets
        // that one.
        Direction outward = row == 0 ? facing.getOpposite() : col == 0 ? facing.getOpposite().getClockWise().getOpposite()
                : facing.getOpposite().getClockWise();
        var state = block.defaultBlockState();
        // Blocks without HORIZONTAL_FACING, such as a plain casing, are set in their default
        // state.
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, outward);
        level.setBlock(pos, state, Block.UPDATE_ALL);
        return pos;
    }

    public NuclearReactorBlockEntity controller() {
        // Null if build() has not put the controller at ctrl.
        return (NuclearReactorBlockEntity) level.getBlockEntity(ctrl);
    }
}
