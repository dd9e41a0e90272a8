package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Static helper for validating and iterating the 5×5×5 nuclear reactor multiblock
 * structure anchored at a Nuclear Reactor controller.
 *
 * <h3>Coordinate system</h3>
 * Structure positions are expressed as offsets relative to the controller. For any
 * controller facing, {@link #structurePositions} and {@link #validate} map each offset
 * into world space using two cardinal directions: {@code facing.getOpposite()}
 * (forward) and {@code facing.getOpposite().getClockWise()} (right).
 *
 * <h3>Axis convention</h3>
 * <pre>
 *   Y (layers):  layer 0 = one below the controller → layer 4 = three above
 *   Z offset:    0 = controller face, +4 = back wall (farthest into the structure)
 *   X offset:   -2 = left, 0 = centre, +2 = right  (from structure's own perspective)
 * </pre>
 */
public final class MultiblockValidator {

    private MultiblockValidator() {}

    public record ValidationResult(boolean formed, int coolerCount, int controlRodCount, int fuelRodCount) {
        public static final ValidationResult INVALID = new ValidationResult(false, 0, 0, 0);
    }

    // ── Layer data ────────────────────────────────────────────────────────────
    // STRUCTURE[layer][row][col]
    // Characters map to expected block types via matchesExpected:
    //   'C' → REACTOR_CASING
    //   'X' → REACTOR_CASING, REACTOR_ACCESS_PORT, REACTOR_POWER_TAP, or REACTOR_REDSTONE_PORT
    //   'W' → REACTOR_COOLER       (counts toward coolerCount)
    //   'F' → REACTOR_FUEL_ROD     (counts toward fuelRodCount)
    //   'R' → REACTOR_CONTROL_ROD  (counts toward controlRodCount)
    //   'M' → NUCLEAR_REACTOR_BLOCK (the controller position itself)

    private static final char[][][] STRUCTURE = {
        // Layer 0 — Bottom floor (full casing)
        {
            {' ', 'C', 'C', 'C', ' '},
            {'C', 'C', 'C', 'C', 'C'},
            {'C', 'C', 'C', 'C', 'C'},
            {'C', 'C', 'C', 'C', 'C'},
            {' ', 'C', 'C', 'C', ' '}
        },
        // Layer 1 — Controller layer (controller is at row 4, col 2)
        {
            {' ', 'X', 'X', 'X', ' '},
            {'X', 'W', 'F', 'W', 'X'},
            {'X', 'F', 'W', 'F', 'X'},
            {'X', 'W', 'F', 'W', 'X'},
            {' ', 'C', 'M', 'C', ' '}
        },
        // Layer 2 — Core layer 1
        {
            {' ', 'X', 'X', 'X', ' '},
            {'X', 'W', 'F', 'W', 'X'},
            {'X', 'F', 'W', 'F', 'X'},
            {'X', 'W', 'F', 'W', 'X'},
            {' ', 'C', 'C', 'C', ' '}
        },
        // Layer 3 — Core layer 2
        {
            {' ', 'X', 'X', 'X', ' '},
            {'X', 'W', 'F', 'W', 'X'},
            {'X', 'F', 'W', 'F', 'X'},
            {'X', 'W', 'F', 'W', 'X'},
            {' ', 'C', 'C', 'C', ' '}
        },
        // Layer 4 — Control rod layer
        {
            {' ', 'C', 'C', 'C', ' '},
            {'C', 'C', 'R', 'C', 'C'},
            {'C', 'R', 'C', 'R', 'C'},
            {'C', 'C', 'R', 'C', 'C'},
            {' ', 'C', 'C', 'C', ' '}
        }
    };

    // Controller position within STRUCTURE arrays
    private static final int CTRL_LAYER = 1;
    private static final int CTRL_ROW   = 4;
    private static final int CTRL_COL   = 2;

    /**
     * Returns all world positions that belong to the multiblock structure (excluding the
     * blank corner positions). The controller's own position is included.
     * Positions are rotated to match the controller's {@code FACING} direction.
     * The list order is deterministic: layer → row → col.
     */
    public static List<BlockPos> structurePositions(BlockPos controllerPos, Direction facing) {
        // facing = direction the controller face points.
        // The structure extends in world direction facing.getOpposite().
        // Right (+X) = facing.getOpposite().getClockWise() — derived once per call.
        Direction into = facing.getOpposite();
        Direction right = into.getClockWise();
        List<BlockPos> result = new ArrayList<>(60);
        for (int layer = 0; layer < STRUCTURE.length; layer++) {
            char[][] layerData = STRUCTURE[layer];
            for (int row = 0; row < layerData.length; row++) {
                for (int col = 0; col < layerData[row].length; col++) {
                    if (layerData[row][col] == ' ') continue;
                    int dy     = layer - CTRL_LAYER;
                    int dFwd   = CTRL_ROW  - row;
                    int dRight = col       - CTRL_COL;
                    result.add(controllerPos.relative(Direction.UP, dy)
                                            .relative(into, dFwd)
                                            .relative(right, dRight));
                }
            }
        }
        return result;
    }

    /**
     * Validates all positions of the multiblock structure against the current level state.
     * Uses the same two-direction rotation as {@link #structurePositions}.
     * Returns a {@link ValidationResult} with {@code formed=true} and block counts if every
     * required block is present and correct; returns {@link ValidationResult#INVALID}
     * immediately on the first mismatch.
     */
    public static ValidationResult validate(Level level, BlockPos controllerPos, Direction facing) {
        Direction into = facing.getOpposite();
        Direction right = into.getClockWise();
        int coolerCount = 0, controlRodCount = 0, fuelRodCount = 0;
        for (int layer = 0; layer < STRUCTURE.length; layer++) {
            char[][] layerData = STRUCTURE[layer];
            for (int row = 0; row < layerData.length; row++) {
                char[] rowData = layerData[row];
                for (int col = 0; col < rowData.length; col++) {
                    char expected = rowData[col];
                    if (expected == ' ') continue;
                    int dy     = layer - CTRL_LAYER;
                    int dFwd   = CTRL_ROW  - row;
                    int dRight = col       - CTRL_COL;
                    BlockPos worldPos = controllerPos.relative(Direction.UP, dy)
                                                     .relative(into, dFwd)
                                                     .relative(right, dRight);
                    Block actual = level.getBlockState(worldPos).getBlock();
                    if (!matchesExpected(actual, expected)) return ValidationResult.INVALID;
                    switch (expected) {
                        case 'W' -> coolerCount++;
                        case 'R' -> controlRodCount++;
                        case 'F' -> fuelRodCount++;
                        default -> {}
                    }
                }
            }
        }
        return new ValidationResult(true, coolerCount, controlRodCount, fuelRodCount);
    }

    private static boolean matchesExpected(Block actual, char expected) {
        return switch (expected) {
            case 'M' -> actual == ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get();
            case 'C' -> actual == ResourceOverhaul.REACTOR_CASING.get();
            case 'X' -> actual == ResourceOverhaul.REACTOR_CASING.get()
                     || actual == ResourceOverhaul.REACTOR_ACCESS_PORT.get()
                     || actual == ResourceOverhaul.REACTOR_POWER_TAP.get()
                     || actual == ResourceOverhaul.REACTOR_REDSTONE_PORT.get();
            case 'W' -> actual == ResourceOverhaul.REACTOR_COOLER.get();
            case 'F' -> actual == ResourceOverhaul.REACTOR_FUEL_ROD.get();
            case 'R' -> actual == ResourceOverhaul.REACTOR_CONTROL_ROD.get();
            default  -> false;
        };
    }
}
