/*
 * Connects one port block of a reactor multiblock to the controller's inventory so that pipes and
 * hoppers can reach it. A mode (INPUT or OUTPUT) and an input type (GRID or MODIFIER) decide which
 * controller slots the port exposes and what it accepts. Both are saved to NBT and reach the menu
 * through ContainerData. In OUTPUT mode the server tick pushes depleted fuel rods out of the grid
 * slots into the block the port faces. The controller is looked up again through findController on
 * every call and is never cached, and client sync only triggers a model refresh.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlockEntity;
import com.valnoro.resourceoverhaul.reactor.ReactorPatternItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ReactorAccessPortBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Both enums are stored and synced by ordinal, so 0 means the first constant and 1 the second;
     * reordering them changes saved worlds and menu values.
     */
    public enum Mode { INPUT, OUTPUT }
    public enum InputType { GRID, MODIFIER }

    private Mode mode = Mode.INPUT;
    private InputType inputType = InputType.GRID;
    /**
     * Not saved to NBT, so the countdown starts again from zero after a load.
     */
    private int ejectTimer = 0;
    private static final int EJECT_INTERVAL = 20;

    /**
     * Exposed slot indices map directly onto controller slots: 0-36 are the fuel grid and 37-40
     * are the modifier slots checked by isModifierForSlot.
     */
    private static final int PIPE_INPUT_SLOTS      = 41; // grid 0-36 + coal block, graphite rod, redstone block, coolant
    private static final int PIPE_OUTPUT_SLOTS     = 37; // depleted fuel rod slots only

    // ContainerData indices: 0 = mode, 1 = input type
    private final ContainerData containerData = new ContainerData() {
        // Returns ordinals for the two known indices; any other index reads as 0.
        @Override public int get(int i) {
            return switch (i) {
                case 0 -> mode.ordinal();
                case 1 -> inputType.ordinal();
                default -> 0;
            };
        }
        // Only the value 1 selects OUTPUT or MODIFIER, and every other value falls back to the
        // first constant. Only the field changes here, unlike setMode, which also updates the
        // block state and capabilities.
        @Override public void set(int i, int v) {
            switch (i) {
                case 0 -> mode = (v == 1) ? Mode.OUTPUT : Mode.INPUT;
                case 1 -> inputType = (v == 1) ? InputType.MODIFIER : InputType.GRID;
            }
        }
        @Override public int getCount() { return 2; }
    };

    public ReactorAccessPortBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.REACTOR_ACCESS_PORT_BE.get(), pos, state);
    }

    // ── Model data / client sync ──────────────────────────────────────────────

    private int connectionMask = 0;

    /**
     * Recomputes the mask from the world on each call instead of reading connectionMask; without a
     * level it reports 0, which means no connected faces.
     */
    public ModelData getModelData() {
        int mask = level != null ? ReactorConnectivity.computePerFaceMask(level, worldPosition) : 0;
        return ModelData.builder().with(ReactorConnectivity.CONNECTION_MASK, mask).build();
    }

    /**
     * The cached mask only serves to detect a change, so a model refresh is requested only when
     * some neighbour's connectivity actually differs.
     */
    public void updateConnections(LevelAccessor level, BlockPos pos) {
        int newMask = ReactorConnectivity.computePerFaceMask(level, pos);
        if (newMask != connectionMask) {
            connectionMask = newMask;
            requestModelDataUpdate();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Computes the initial mask when the entity joins a level, because neighbour changes alone
        // would leave it at 0.
        if (level != null) updateConnections(level, getBlockPos());
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The sync tag is empty, so mode and input type are not sent this way; clients only learn
        // the OUTPUT flag through the block state.
        return new CompoundTag();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        // Ignores the tag contents and refreshes the model, which makes getModelData recompute the
        // mask from the client's world.
        requestModelDataUpdate();
    }

    // ── MenuProvider ──────────────────────────────────────────────────────────

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.resourceoverhaul.reactor_access_port");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ReactorAccessPortMenu(id, inv, this);
    }

    public ContainerData getContainerData() { return containerData; }

    public Mode getMode() { return mode; }
    public InputType getInputType() { return inputType; }

    /**
     * On the server, capabilities are invalidated first because the handler's slot count and
     * behaviour depend on mode. The OUTPUT block state property is then set to mirror the mode,
     * and UPDATE_CLIENTS sends that state to clients. On the client only the field changes.
     */
    public void setMode(Mode newMode) {
        this.mode = newMode;
        if (level != null && !level.isClientSide()) {
            // Invalidate capabilities so neighbouring pipe/hopper BEs re-query us.
            BlockState s = getBlockState();
            level.invalidateCapabilities(worldPosition);
            level.setBlock(worldPosition,
                    s.setValue(ReactorAccessPortBlock.OUTPUT, mode == Mode.OUTPUT),
                    Block.UPDATE_CLIENTS);
        }
        setChanged();
    }

    public void setInputType(InputType type) { this.inputType = type; setChanged(); }

    /**
     * Runs the same transfer as the timed eject, regardless of mode, and does nothing on the
     * client.
     */
    public void manualEject() {
        if (level != null && !level.isClientSide()) {
            tryEjectWaste(level, worldPosition);
        }
    }

    // ── Auto-eject tick ───────────────────────────────────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReactorAccessPortBlockEntity be) {
        // Only OUTPUT ports count ticks. The counter goes 1, 2, … 20, ejects on the 20th call and
        // resets to 0, so attempts happen once every 20 ticks.
        if (be.mode != Mode.OUTPUT) return;
        if (++be.ejectTimer >= EJECT_INTERVAL) {
            be.ejectTimer = 0;
            be.tryEjectWaste(level, pos);
        }
    }

    private void tryEjectWaste(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Bails out if the block at pos is no longer a port, because FACING is read from its state
        // next.
        if (!(state.getBlock() instanceof ReactorAccessPortBlock)) return;
        Direction facing = state.getValue(ReactorAccessPortBlock.FACING);

        NuclearReactorBlockEntity ctrl = ReactorAccessPortBlock.findController(level, pos);
        if (ctrl == null) return;

        // The receiving block sits in front of the port and is asked for its handler on the face
        // that points back at the port.
        BlockPos targetPos = pos.relative(facing);
        IItemHandler target = level.getCapability(
                Capabilities.ItemHandler.BLOCK, targetPos, facing.getOpposite());
        if (target == null) return;

        ItemStackHandler inv = ctrl.getInventory();

        // Eject depleted fuel rods from grid slots
        for (int i = 0; i < PIPE_OUTPUT_SLOTS; i++) {
            ItemStack stack = inv.getStackInSlot(i);
            if (stack.isEmpty() || !NuclearReactorBlockEntity.isDepletedFuelRod(stack)) continue;
            // Inserts a copy for real, so the difference between the counts is what the target
            // took. For example, a rod stack of 1 with an empty remainder gives inserted = 1, the
            // live stack shrinks to 0 and the slot is cleared.
            ItemStack remainder = ItemHandlerHelper.insertItem(target, stack.copy(), false);
            int inserted = stack.getCount() - remainder.getCount();
            if (inserted > 0) {
                stack.shrink(inserted);
                if (stack.isEmpty()) inv.setStackInSlot(i, ItemStack.EMPTY);
                // Marks the controller dirty because the stack was shrunk in place rather than
                // replaced through the handler.
                ctrl.setChanged();
            }
        }
    }

    // ── Adaptive ItemHandler for pipe connections ─────────────────────────────

    private static boolean isModifierForSlot(ItemStack stack, int slot) {
        return switch (slot) {
            case 37 -> stack.is(Items.COAL_BLOCK);
            case 38 -> stack.is(ResourceOverhaul.GRAPHITE_CONTROL_ROD.get());
            case 39 -> stack.is(Items.REDSTONE_BLOCK);
            case 40 -> NuclearReactorBlockEntity.getSolidCoolantEntry(stack) != null;
            default -> false;
        };
    }

    /**
     * Pipe-facing view whose slot numbers are the controller's own slot numbers, filtered by the
     * current mode and input type.
     */
    private final IItemHandler adaptiveItemHandler = new IItemHandler() {
        @Nullable private NuclearReactorBlockEntity ctrl() {
            return ReactorAccessPortBlock.findController(level, worldPosition);
        }
        @Nullable private ItemStackHandler inv() {
            NuclearReactorBlockEntity c = ctrl();
            return c != null ? c.getInventory() : null;
        }

        // Reports no slots while no controller is found, so pipes treat the port as empty.
        @Override public int getSlots() {
            if (inv() == null) return 0;
            return mode == Mode.INPUT ? PIPE_INPUT_SLOTS : PIPE_OUTPUT_SLOTS;
        }

        // Only depleted rods in grid slots are visible, and INPUT mode shows every slot as empty,
        // so nothing can be seen to pull.
        @Override public ItemStack getStackInSlot(int slot) {
            if (mode == Mode.OUTPUT && slot < PIPE_OUTPUT_SLOTS) {
                ItemStackHandler h = inv();
                if (h == null) return ItemStack.EMPTY;
                ItemStack s = h.getStackInSlot(slot);
                return NuclearReactorBlockEntity.isDepletedFuelRod(s) ? s : ItemStack.EMPTY;
            }
            return ItemStack.EMPTY;
        }

        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (mode != Mode.INPUT) return stack;
            // Slots 41 and up are never exposed, even though the controller inventory goes at
            // least to slot 43.
            if (slot >= PIPE_INPUT_SLOTS) return stack;
            ItemStackHandler h = inv();
            if (h == null) return stack;

            if (inputType == InputType.GRID) {
                if (slot >= 37) return stack; // modifier zone, not for grid
                // Grid slots hold a single item, so an occupied slot refuses the whole stack.
                if (!h.getStackInSlot(slot).isEmpty()) return stack; // slot occupied
                // Enforce pattern card: only accept the configured fuel item; reject all if no match
                NuclearReactorBlockEntity c = ctrl();
                if (c != null && level != null) {
                    // Slot 43 of the controller holds the pattern card. With no card there, any
                    // item the inner handler accepts is allowed.
                    ItemStack patternCard = c.getInventory().getStackInSlot(43);
                    if (patternCard.getItem() instanceof ReactorPatternItem) {
                        ItemStack ghost = ReactorPatternItem.getPatternSlot(patternCard, slot, level.registryAccess());
                        if (ghost.isEmpty()) return stack; // blank slot — everything rejected
                        if (!ItemStack.isSameItem(ghost, stack)) return stack; // wrong item
                    }
                }
                // One item per grid slot
                ItemStack one = stack.copyWithCount(1);
                ItemStack rem = h.insertItem(slot, one, simulate);
                if (rem.isEmpty()) {
                    int remaining = stack.getCount() - 1;
                    return remaining > 0 ? stack.copyWithCount(remaining) : ItemStack.EMPTY;
                }
                return stack; // grid refused
            } else {
                // Modifier mode: only modifier slots (37-40)
                if (slot < 37) return stack;
                if (!isModifierForSlot(stack, slot)) return stack;
                // Modifier slots take whole stacks up to the inner handler's limits, with nothing
                // special added.
                return h.insertItem(slot, stack, simulate);
            }
        }

        // Only OUTPUT mode can pull, and only depleted rods in slots 0-36, so fuel or modifiers
        // are never removed through pipes.
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (mode != Mode.OUTPUT) return ItemStack.EMPTY;
            if (slot >= PIPE_OUTPUT_SLOTS) return ItemStack.EMPTY;
            ItemStackHandler h = inv();
            if (h == null) return ItemStack.EMPTY;
            ItemStack s = h.getStackInSlot(slot);
            if (!NuclearReactorBlockEntity.isDepletedFuelRod(s)) return ItemStack.EMPTY;
            return h.extractItem(slot, amount, simulate);
        }

        // GRID input reports 1 for grid slots and 0 for modifier slots, matching the one-item rule
        // in insertItem. The fallback of 64 applies only when no controller is found.
        @Override public int getSlotLimit(int slot) {
            if (mode == Mode.INPUT) {
                if (inputType == InputType.GRID) return slot < 37 ? 1 : 0;
                // Modifier mode: block grid slots,
                // respect the inner handler limit for valid modifier slots (37-40)
                if (slot < 37 || slot >= PIPE_INPUT_SLOTS) return 0;
                ItemStackHandler h = inv();
                return h != null ? h.getSlotLimit(slot) : 64;
            } else {
                // Output mode: only depleted fuel rod slots are accessible
                if (slot >= PIPE_OUTPUT_SLOTS) return 0;
                ItemStackHandler h = inv();
                return h != null ? h.getSlotLimit(slot) : 64;
            }
        }

        // Mirrors the insert filters, including the pattern card, but does not check whether the
        // slot is occupied; insertItem still refuses occupied grid slots.
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            if (mode != Mode.INPUT) return false;
            if (inputType == InputType.GRID) {
                if (slot >= 37) return false;
                ItemStackHandler h = inv();
                if (h == null || !h.isItemValid(slot, stack)) return false;
                // Enforce pattern card filter
                NuclearReactorBlockEntity c = ctrl();
                if (c != null && level != null) {
                    ItemStack patternCard = c.getInventory().getStackInSlot(43);
                    if (patternCard.getItem() instanceof ReactorPatternItem) {
                        ItemStack ghost = ReactorPatternItem.getPatternSlot(patternCard, slot, level.registryAccess());
                        if (ghost.isEmpty()) return false; // blank slot — reject all
                        if (!ItemStack.isSameItem(ghost, stack)) return false; // wrong item
                    }
                }
                return true;
            } else {
                // Modifier mode: only modifier slots (37-40)
                if (slot < 37 || slot >= PIPE_INPUT_SLOTS) return false;
                return isModifierForSlot(stack, slot);
            }
        }
    };

    /**
     * The same handler instance is returned in both modes and changes its behaviour with mode;
     * clients and ports without a controller get null.
     */
    @Nullable
    public IItemHandler getItemCapabilityForPipes() {
        if (level == null || level.isClientSide()) return null;
        if (ReactorAccessPortBlock.findController(level, worldPosition) == null) return null;
        return adaptiveItemHandler;
    }

    /**
     * Fluids are accepted only in INPUT mode, which hands pipes the controller's own fluid handler
     * directly.
     */
    @Nullable
    public IFluidHandler getFluidCapabilityForPipes() {
        if (level == null || level.isClientSide()) return null;
        if (mode != Mode.INPUT) return null;
        NuclearReactorBlockEntity ctrl = ReactorAccessPortBlock.findController(level, worldPosition);
        if (ctrl == null) return null;
        return ctrl.getFluidHandler();
    }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Written as ordinals. On load, a missing key reads as 0 and so restores INPUT and GRID.
        tag.putInt("Mode", mode.ordinal());
        tag.putInt("InputType", inputType.ordinal());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        mode      = (tag.getInt("Mode") == 1)      ? Mode.OUTPUT   : Mode.INPUT;
        inputType = (tag.getInt("InputType") == 1) ? InputType.MODIFIER : InputType.GRID;
    }
}
