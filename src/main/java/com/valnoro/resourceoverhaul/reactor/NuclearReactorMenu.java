/*
 * Builds the container menu for a nuclear reactor block entity. It lays out a 37-slot
 * diamond-shaped grid, seven filtered utility slots and the player's inventory, and it registers
 * the block entity's integer data for syncing. The server passes the block entity in directly;
 * networkConstructor instead reads a position from the buffer and looks the block entity up in the
 * client's level. Slot order is fixed: grid 0-36, utility 37-43, player 44-79. quickMoveStack and
 * PLAYER_INV_START depend on that order, and the accessors rebuild values split across 16-bit data
 * entries.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class NuclearReactorMenu extends AbstractContainerMenu {

    @Nullable
    private final NuclearReactorBlockEntity blockEntity;
    private final ContainerData containerData;

    /**
     * Menu index of the first player slot: 37 grid slots plus 7 utility slots are added before any
     * player slot, so adding or reordering slots in the constructor needs this changed too.
     */
    private static final int PLAYER_INV_START = 44;

    public static NuclearReactorMenu networkConstructor(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        // The opening side must write the block position first. If the block entity found there is
        // not a reactor, null is passed on and the fallbacks below apply.
        BlockPos pos = buf.readBlockPos();
        Level level = playerInventory.player.level();
        BlockEntity be = level.getBlockEntity(pos);
        return new NuclearReactorMenu(containerId, playerInventory,
                be instanceof NuclearReactorBlockEntity rbe ? rbe : null);
    }

    public NuclearReactorMenu(int containerId, Inventory playerInventory,
                              @Nullable NuclearReactorBlockEntity blockEntity) {
        super(ResourceOverhaul.NUCLEAR_REACTOR_MENU.get(), containerId);
        this.blockEntity = blockEntity;

        // With no block entity, a 44-slot handler covers handler indices 0-43, and 15 data values
        // cover indices 0-14 read by the accessors, so slot building and the accessors never go
        // out of range.
        IItemHandler handler = blockEntity != null ? blockEntity.getInventory()
                : new net.neoforged.neoforge.items.ItemStackHandler(44);
        containerData = blockEntity != null ? blockEntity.getContainerData()
                : new SimpleContainerData(15);

        // Grid column and row coordinates
        int[] colX = {41, 59, 77, 95, 113, 131, 149};
        // Both arrays step by 18 pixels, one slot width, so the seven columns and rows form a
        // square grid that the shorter rows use centred.
        int[] rowY = {20, 38, 56, 74, 92, 110, 128};

        // Row 0 (3 slots centered: cols 2,3,4)
        addSlot(new ReactorGridSlot(handler, 0, colX[2], rowY[0]));
        addSlot(new ReactorGridSlot(handler, 1, colX[3], rowY[0]));
        addSlot(new ReactorGridSlot(handler, 2, colX[4], rowY[0]));

        // Row 1 (5 slots centered: cols 1,2,3,4,5)
        addSlot(new ReactorGridSlot(handler, 3, colX[1], rowY[1]));
        addSlot(new ReactorGridSlot(handler, 4, colX[2], rowY[1]));
        addSlot(new ReactorGridSlot(handler, 5, colX[3], rowY[1]));
        addSlot(new ReactorGridSlot(handler, 6, colX[4], rowY[1]));
        addSlot(new ReactorGridSlot(handler, 7, colX[5], rowY[1]));

        // Rows 2-4 (7 each)
        for (int row = 2; row <= 4; row++) {
            for (int col = 0; col < 7; col++) {
                // Handler indices continue from 8: row 2 col 0 gives 8, row 4 col 6 gives 8 + 2*7
                // + 6 = 28, so row 5 starts at 29.
                addSlot(new ReactorGridSlot(handler, 8 + (row - 2) * 7 + col, colX[col], rowY[row]));
            }
        }

        // Row 5 (5 centered: cols 1,2,3,4,5)
        addSlot(new ReactorGridSlot(handler, 29, colX[1], rowY[5]));
        addSlot(new ReactorGridSlot(handler, 30, colX[2], rowY[5]));
        addSlot(new ReactorGridSlot(handler, 31, colX[3], rowY[5]));
        addSlot(new ReactorGridSlot(handler, 32, colX[4], rowY[5]));
        addSlot(new ReactorGridSlot(handler, 33, colX[5], rowY[5]));

        // Row 6 (3 centered: cols 2,3,4)
        addSlot(new ReactorGridSlot(handler, 34, colX[2], rowY[6]));
        addSlot(new ReactorGridSlot(handler, 35, colX[3], rowY[6]));
        addSlot(new ReactorGridSlot(handler, 36, colX[4], rowY[6]));

        // Utility slots
        // Coal Fuel Slot: x=32, y=7
        addSlot(new SlotItemHandler(handler, 37, 32, 7) {
            @Override public boolean mayPlace(ItemStack s) {
                // Accepts only coal blocks.
                return s.is(net.minecraft.world.item.Items.COAL_BLOCK);
            }
        });

        // Control Rod: x=158, y=7
        addSlot(new SlotItemHandler(handler, 38, 158, 7) {
            @Override public boolean mayPlace(ItemStack s) {
                return s.is(ResourceOverhaul.GRAPHITE_CONTROL_ROD.get());
            }
            // The control rod slot holds a single item.
            @Override public int getMaxStackSize(ItemStack s) { return 1; }
        });

        // Redstone slot: x=32, y=142
        addSlot(new SlotItemHandler(handler, 39, 32, 142) {
            @Override public boolean mayPlace(ItemStack s) {
                return s.is(net.minecraft.world.item.Items.REDSTONE_BLOCK);
            }
        });

        // Solid coolant: x=149, y=142
        addSlot(new SlotItemHandler(handler, 40, 149, 142) {
            @Override public boolean mayPlace(ItemStack s) {
                // A stack is accepted when the block entity's solid-coolant lookup returns an
                // entry for it.
                return NuclearReactorBlockEntity.getSolidCoolantEntry(s) != null;
            }
        });

        // Unfiltered slot: x=5, y=144
        addSlot(new SlotItemHandler(handler, 41, 5, 144));

        // Water bucket: x=185, y=69
        addSlot(new SlotItemHandler(handler, 42, 185, 69) {
            @Override public boolean mayPlace(ItemStack s) {
                // Accepts either an empty bucket or a water bucket.
                return s.is(net.minecraft.world.item.Items.BUCKET)
                        || s.is(net.minecraft.world.item.Items.WATER_BUCKET);
            }
        });

        // Reactor Pattern: x=185, y=19
        addSlot(new SlotItemHandler(handler, 43, 185, 19) {
            @Override public boolean mayPlace(ItemStack s) {
                // Accepts any ReactorPatternItem, one at a time.
                return s.getItem() instanceof ReactorPatternItem;
            }
            @Override public int getMaxStackSize(ItemStack s) { return 1; }
        });

        // Player inventory column positions, 18px apart
        int[] slotX = {23, 41, 59, 77, 95, 113, 131, 149, 167};

        // Main inventory rows 1-3
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player slots 9-35 are the three main rows and become menu indices 44-70; the
                // hotbar below adds player slots 0-8 as menu indices 71-79.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, slotX[col], 174 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, slotX[col], 232));
        }

        // Registering the data makes its values sync to the client copy of this menu, where the
        // accessors below read them.
        addDataSlots(containerData);
    }

    @Nullable
    public NuclearReactorBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Button id 0 toggles the reactor; any other id, or a menu with no block entity, is
        // rejected.
        if (id == 0 && blockEntity != null) {
            blockEntity.toggleRunning();
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return result;
        ItemStack stackInSlot = slot.getItem();
        result = stackInSlot.copy();

        // Grid and utility stacks go to the player slots, filled in reverse order so the hotbar
        // end is tried first.
        if (index < PLAYER_INV_START) {
            if (!this.moveItemStackTo(stackInSlot, PLAYER_INV_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Try utility slots first
            boolean moved = this.moveItemStackTo(stackInSlot, 37, PLAYER_INV_START, false);
            // Player stacks try the utility slots before the grid, so an item a utility slot
            // accepts lands there rather than in the grid.
            if (!moved) {
                // Try main grid
                moved = this.moveItemStackTo(stackInSlot, 0, 37, false);
            }
            if (!moved) return ItemStack.EMPTY;
        }

        if (stackInSlot.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // An unchanged count means nothing moved, and returning EMPTY tells the caller to stop
        // repeating the shift-click.
        if (stackInSlot.getCount() == result.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stackInSlot);
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        if (blockEntity == null) return false;
        // Compares squared distance to the block centre against 64, which is 8 blocks.
        return player.distanceToSqr(
                blockEntity.getBlockPos().getX() + 0.5,
                blockEntity.getBlockPos().getY() + 0.5,
                blockEntity.getBlockPos().getZ() + 0.5) <= 64.0;
    }

    // ---- Synced data accessors ----

    public boolean isRunning() { return containerData.get(0) != 0; }
    /**
     * Heat is split with its low 16 bits in entry 1 and high 16 bits in entry 2. For example, 5
     * and 1 give 1<<16 | 5 = 65541. Masking keeps only 16 bits of each entry.
     */
    public int getHeat() { return (containerData.get(2) & 0xFFFF) << 16 | (containerData.get(1) & 0xFFFF); }
    /**
     * The energy buffer is split into low bits in entry 3 and high bits in entry 4. Casting to
     * long before shifting keeps a high half of 0x8000 positive, giving 2147483648.
     */
    public long getEnergyBuffer() { return ((long)(containerData.get(4) & 0xFFFF) << 16) | (containerData.get(3) & 0xFFFF); }
    public int getFluidAmount() { return containerData.get(5); }
    public int getCoalBuffer() { return containerData.get(6); }
    public int getRedstoneBuffer() { return containerData.get(7); }
    public int getSolidCoolantBuffer() { return containerData.get(8); }
    public int getSolidCoolantFlat() { return containerData.get(12); }
    public boolean isCryofluid() { return containerData.get(13) != 0; }
    public boolean isFormed() { return containerData.get(14) != 0; }
    /**
     * Masked to 16 bits, so the value read is always 0 to 65535.
     */
    public int getLastNetHeat() { return containerData.get(9) & 0xFFFF; }
    /**
     * FE per tick uses the same low/high split as the energy buffer, with entries 10 and 11.
     */
    public long getLastFEPerTick() { return ((long)(containerData.get(11) & 0xFFFF) << 16) | (containerData.get(10) & 0xFFFF); }

    /**
     * Slot that only accepts valid grid items, one per slot.
     */
    private static class ReactorGridSlot extends SlotItemHandler {
        ReactorGridSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }
        @Override
        public boolean mayPlace(ItemStack stack) {
            // Placement is decided by the block entity's grid-item check; getMaxStackSize below
            // limits each grid cell to one item.
            return NuclearReactorBlockEntity.isValidGridItem(stack);
        }
        @Override
        public int getMaxStackSize(ItemStack stack) {
            return 1;
        }
    }
}
