/*
 * Client screen for the pattern card that draws 37 ghost cells on a 7×7 reactor diagram, shows
 * hover tooltips and turns clicks into PatternSlotPacket requests to the server. Each frame it
 * reads the card from the hand recorded by the menu and decodes every cell through
 * ReactorPatternItem.getPatternSlot. The screen never edits the card itself, so a change shows
 * only once the held stack changes.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.network.PatternSlotPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side screen for the Reactor Pattern Card GUI.
 *
 * <p>Shows a 7×7 diagram of the reactor grid where the player clicks to declare
 * which item each slot should hold (ghost-item display).
 * Right-clicking a slot clears it.
 */
public class ReactorPatternScreen extends AbstractContainerScreen<ReactorPatternMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul",
                    "textures/gui/container/reactor_pattern.png");

    // Display X per grid column and display Y per grid row, 18 px apart
    private static final int[] COL_X = {26, 44, 62, 80, 98, 116, 134};
    /**
     * Indexed by grid column and row 0–6. For example, a slot at row 3, column 3 is drawn at (80,
     * 62) relative to the GUI origin.
     */
    private static final int[] ROW_Y = {8, 26, 44, 62, 80, 98, 116};

    // Precompute display (x, y) for each of the 37 ghost slots (by slot index, not grid index)
    private static final int[] GHOST_X = new int[37];
    private static final int[] GHOST_Y = new int[37];

    static {
        // SLOT_POS[i] holds {row, col}, so index 1 picks the X column and index 0 picks the Y row.
        // It needs at least 37 entries with values 0–6, or class loading fails with an index
        // error.
        for (int i = 0; i < 37; i++) {
            GHOST_X[i] = COL_X[NuclearReactorBlockEntity.SLOT_POS[i][1]];
            GHOST_Y[i] = ROW_Y[NuclearReactorBlockEntity.SLOT_POS[i][0]];
        }
    }

    public ReactorPatternScreen(ReactorPatternMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        // The ghost cells end at y = 116 + 16 = 132, which leaves room for the 84 px player
        // inventory below.
        this.imageHeight = 228; // ~7×7 ghost display + 84 px player inventory
        // Moves the inventory label below the visible image. renderLabels also draws nothing.
        this.inventoryLabelY = imageHeight + 1; // suppress label
    }

    // ------------------------------------------------------------------ rendering

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background and slots come first, ghost cells are drawn over them, and the tooltip
        // comes last so it sits on top.
        super.render(g, mouseX, mouseY, partialTick);
        renderGhostSlots(g, mouseX, mouseY);
        renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // suppress default title / inventory labels
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Draws the 176×228 region from the top-left of a 256×256 texture sheet.
        g.blit(TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
    }

    private void renderGhostSlots(GuiGraphics g, int mouseX, int mouseY) {
        assert this.minecraft != null;
        // If the hand no longer holds a pattern card, getPatternSlot returns EMPTY for every cell,
        // so nothing is drawn.
        var card = this.minecraft.player.getItemInHand(this.menu.getHand());
        HolderLookup.Provider reg = this.minecraft.player.level().registryAccess();

        for (int i = 0; i < 37; i++) {
            int sx = leftPos + GHOST_X[i];
            int sy = topPos  + GHOST_Y[i];

            ItemStack ghost = ReactorPatternItem.getPatternSlot(card, i, reg);
            if (!ghost.isEmpty()) {
                // Slot is locked — tint by kind (fuel rod, coolant cell, heat vent)
                boolean isFuelRod = NuclearReactorBlockEntity.getFuelRodType(ghost) != null;
                boolean isCoolantCell = NuclearReactorBlockEntity.isCoolantCell(ghost);
                // Fuel rods are tested first. Any ghost that is neither a fuel rod nor a coolant
                // cell is tinted as a heat vent. All colours are ARGB with alpha 0x60.
                int tint = isFuelRod
                        ? 0x607B3800
                        : isCoolantCell ? 0x60003880 : 0x60004444;
                // The kind tint goes behind the item, and the white fill after renderItem washes
                // the item out so it reads as a ghost.
                g.fill(sx, sy, sx + 16, sy + 16, tint);
                g.renderItem(ghost, sx, sy);
                // Translucent white overlay to mark the item as a ghost
                g.fill(sx, sy, sx + 16, sy + 16, 0x60FFFFFF);
            }
        }
    }

    @Override
    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
        // Vanilla slot tooltips come first, and then the ghost cells are hit-tested.
        super.renderTooltip(g, mouseX, mouseY);

        assert this.minecraft != null;

        var card = this.minecraft.player.getItemInHand(this.menu.getHand());
        HolderLookup.Provider reg = this.minecraft.player.level().registryAccess();
        for (int i = 0; i < 37; i++) {
            int sx = leftPos + GHOST_X[i];
            int sy = topPos  + GHOST_Y[i];
            // This is a half-open 16×16 hit box, the same test used in mouseClicked.
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16) {
                ItemStack ghost = ReactorPatternItem.getPatternSlot(card, i, reg);
                List<Component> lines = new ArrayList<>();
                if (ghost.isEmpty()) {
                    lines.add(Component.literal("§7Locked (empty)"));
                    lines.add(Component.literal("§8Left-click with a fuel rod, coolant cell, or heat vent to set."));
                } else {
                    boolean isFuelRod = NuclearReactorBlockEntity.getFuelRodType(ghost) != null;
                    boolean isCoolantCell = NuclearReactorBlockEntity.isCoolantCell(ghost);
                    String label = isFuelRod ? "§6Fuel Rod slot" : isCoolantCell ? "§9Coolant Cell slot" : "§bHeat Vent slot";
                    lines.add(Component.literal(label));
                    lines.add(Component.literal("§8Right-click to clear."));
                }
                g.renderComponentTooltip(this.font, lines, mouseX, mouseY);
                // Stops at the first hit, so only one tooltip shows and the title hint below is
                // skipped.
                return;
            }
        }

        // Label hint
        if (mouseX >= leftPos + 3 && mouseX < leftPos + 80 && mouseY >= topPos + 3 && mouseY < topPos + 14) {
            // The hint covers the title strip, roughly x 3–80 and y 3–14, because the real labels
            // are suppressed.
            List<Component> lines = new ArrayList<>();
            lines.add(Component.literal("§6Reactor Pattern"));
            lines.add(Component.literal("§8Left-click with a §6fuel rod§8, §9coolant cell§8, or §bheat vent"));
            lines.add(Component.literal("§8to mark a slot. §7Empty slots are locked§8 (pipes can't push in)."));
            lines.add(Component.literal("§8Right-click to clear a slot."));
            lines.add(Component.literal("§8Install in the reactor's pattern slot (top-right)."));
            g.renderComponentTooltip(this.font, lines, mouseX, mouseY);
        }
    }

    // ------------------------------------------------------------------ click handling

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int i = 0; i < 37; i++) {
            int sx = leftPos + GHOST_X[i];
            int sy = topPos  + GHOST_Y[i];
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16) {
                if (button == 0) { // left-click → set slot if player has a valid grid item
                    assert this.minecraft != null;

                    // An item carried on the cursor takes precedence over the main-hand item. Only
                    // items that pass isValidGridItem are sent, and as single-count copies.
                    ItemStack cursor = this.menu.getCarried();
                    var mainHand = this.minecraft.player.getMainHandItem();
                    ItemStack source = !cursor.isEmpty() ? cursor : mainHand;
                    if (!source.isEmpty() && NuclearReactorBlockEntity.isValidGridItem(source)) {
                        PacketDistributor.sendToServer(
                                new PatternSlotPacket(i, source.copyWithCount(1)));
                    }
                } else if (button == 1) { // right-click → clear slot
                    // Right-click asks the server to clear the cell by sending an empty stack.
                    PacketDistributor.sendToServer(
                            new PatternSlotPacket(i, ItemStack.EMPTY));
                }
                // Any click on a ghost cell is consumed, even an ignored button or an invalid
                // item. This keeps it from reaching the container's own click handling.
                return true;
            }
        }
        // Clicks outside the ghost cells go to normal inventory handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
