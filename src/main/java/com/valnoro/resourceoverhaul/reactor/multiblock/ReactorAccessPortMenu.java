package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Reactor Access Port GUI.
 *
 * The player's GUI only contains mode/input-type toggle buttons; no
 * item slots live here. This menu simply bridges the BlockEntity
 * ContainerData to the client and handles button-click events.
 */
public class ReactorAccessPortMenu extends AbstractContainerMenu {

    @Nullable
    private final ReactorAccessPortBlockEntity blockEntity;
    private final ContainerData containerData;

    /** Client-side constructor — looks up the block entity from the buffer. */
    public static ReactorAccessPortMenu networkConstructor(
            int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        // The position must be written first when the menu is opened; it is the only value read
        // from the buffer.
        var pos = buf.readBlockPos();
        var level = playerInventory.player.level();
        var be = level.getBlockEntity(pos);
        return new ReactorAccessPortMenu(containerId, playerInventory,
                be instanceof ReactorAccessPortBlockEntity ap ? ap : null);
    }

    public ReactorAccessPortMenu(int containerId, Inventory playerInventory,
                                  @Nullable ReactorAccessPortBlockEntity be) {
        super(ResourceOverhaul.REACTOR_ACCESS_PORT_MENU.get(), containerId);
        this.blockEntity = be;
        // Without a block entity, a local two-slot store keeps both index getters in range; its
        // values stay 0, which the screen shows as Input and Grid.
        this.containerData = (be != null) ? be.getContainerData() : new SimpleContainerData(2);
        addDataSlots(this.containerData);
    }

    /**
     * Handle button clicks from the client.
     * 0 = INPUT, 1 = OUTPUT, 2 = GRID, 3 = MODIFIER, 4 = manual eject
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // With no block entity, every button id is rejected.
        if (blockEntity == null) return false;
        switch (id) {
            case 0 -> blockEntity.setMode(ReactorAccessPortBlockEntity.Mode.INPUT);
            case 1 -> blockEntity.setMode(ReactorAccessPortBlockEntity.Mode.OUTPUT);
            case 2 -> blockEntity.setInputType(ReactorAccessPortBlockEntity.InputType.GRID);
            case 3 -> blockEntity.setInputType(ReactorAccessPortBlockEntity.InputType.MODIFIER);
            case 4 -> blockEntity.manualEject();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        // With no block entity there is no position to measure, so distance never closes the menu.
        if (blockEntity == null) return true;
        var p = blockEntity.getBlockPos();
        // 64.0 is 8 blocks squared, measured to the block's centre.
        return player.distanceToSqr(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // There are no slots, so shift-clicking never moves anything.
        return ItemStack.EMPTY;
    }

    // ── public accessors ────────────────────────────────────────────────────
    public int getModeIndex()      { return containerData.get(0); }
    public int getInputTypeIndex() { return containerData.get(1); }
}
