package com.valnoro.resourceoverhaul.reactor.multiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client-side GUI for the Reactor Access Port.
 *
 * Uses the reactor_access_port.png spritesheet (canvas 141×71) where each
 * toggle state occupies a 31×14 cell at x=225: input (y=0), right/active (y=14),
 * grid (y=28) and disabled (y=42).
 *
 * Layout:
 *   Row 1 — Direction:  [◀] Input  /  Output  [▶]  (together in one 31×14 sprite)
 *   Row 2 — Inputting:  [◀] Grid   /  Modifiers [▶]  (together in one 31×14 sprite,
 *                                                      clickable only when direction = Input)
 *   Status line at bottom
 */
public class ReactorAccessPortScreen extends AbstractContainerScreen<ReactorAccessPortMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul",
                    "textures/gui/container/reactor_access_port.png");

    // Canvas size
    private static final int W = 141, H = 71;

    // Sprite position and dimensions in the texture
    private static final int SPR_X   = 225, SPR_W = 31, SPR_H = 14;

    // V offsets in the texture atlas
    private static final int V_INPUT        = 0;   // Direction: Input
    /**
     * Output and Modifiers share this cell, so changing it affects both rows.
     */
    private static final int V_RIGHT_ACTIVE = 14;  // Direction: Output / Inputting: Modifiers
    private static final int V_GRID         = 28;  // Inputting: Grid
    private static final int V_DISABLED     = 42;  // Inputting row when direction = Output

    // Layout constants
    private static final int ROW1_Y  = 22;   // top of direction row
    private static final int ROW2_Y  = 38;   // top of inputting row
    private static final int STATUS_Y = 54;  // status text

    private static final int SPR_DRAW_X = 4;   // sprite left margin
    private static final int SPR_DY    = -3;   // sprite draws 3 px above row.  This aligns the sprite state-indicator with the font.
    private static final int LABEL_X   = 39;   // text column (starts right after left sprite)

    // ── colours ───────────────────────────────────────────────────────────
    private static final int COL_INPUT      = 0xFFDACF57;
    private static final int COL_OUTPUT     = 0xFF5762DA;
    private static final int COL_GRID       = 0xFF67C6CF;
    private static final int COL_MODIFIER   = 0xFF5762DA;
    private static final int COL_INACTIVE   = 0xFF555555;
    private static final int COL_DIM        = 0xFF888888;
    private static final int COL_WHITE      = 0xFFFFFFFF;

    public ReactorAccessPortScreen(ReactorAccessPortMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = W;
        this.imageHeight = H;
    }

    @Override
    protected void init() {
        super.init();
        // Moves the inventory label to y 81, below the 71 px canvas, so it is never seen.
        this.inventoryLabelY = this.imageHeight + 10; // hide
    }

    // ── mouse click → send button IDs to server ──────────────────────────

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Only the left button toggles; other buttons fall through to the default handling.
        if (btn != 0) return super.mouseClicked(mx, my, btn);

        int sx = leftPos + SPR_DRAW_X;
        int r1y = topPos + ROW1_Y + SPR_DY;

        // Direction row: left half → INPUT (id 0), right half → OUTPUT (id 1)
        if (hitLeft(mx, my, sx, r1y))  { sendBtn(0); return true; }
        if (hitRight(mx, my, sx, r1y)) { sendBtn(1); return true; }

        // Inputting row: only active when direction = INPUT (index 0)
        if (menu.getModeIndex() == 0) {
            int r2y = topPos + ROW2_Y + SPR_DY;
            if (hitLeft(mx, my, sx, r2y))  { sendBtn(2); return true; } // GRID (id 2)
            if (hitRight(mx, my, sx, r2y)) { sendBtn(3); return true; } // MODIFIER (id 3)
        }

        return super.mouseClicked(mx, my, btn);
    }

    private static boolean hitLeft(double mx, double my, int sx, int sy) {
        // SPR_W / 2 is integer division and gives 15, so the left half spans pixels 0–14 and the
        // right half 15–30.
        return mx >= sx && mx < sx + SPR_W / 2 && my >= sy && my < sy + SPR_H;
    }

    private static boolean hitRight(double mx, double my, int sx, int sy) {
        return mx >= sx + SPR_W / 2 && mx < sx + SPR_W && my >= sy && my < sy + SPR_H;
    }

    private static void sendBtn(int id) {
        var mc = Minecraft.getInstance();
        // The id goes to clickMenuButton on the player's open menu, so it must match that switch
        // (0–4).
        mc.gameMode.handleInventoryButtonClick(mc.player.containerMenu.containerId, id);
    }

    // ── rendering ─────────────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics g, int mx, int my, float delta) {
        super.render(g, mx, my, delta);
        // The tooltip is drawn after the screen so it appears on top.
        renderTooltip(g, mx, my);
    }

    @Override
    protected void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int x = leftPos, y = topPos;

        // A missing block entity leaves both indices at 0, so the screen shows Input and Grid.
        boolean isInput = menu.getModeIndex() == 0; // INPUT = index 0
        boolean isGrid  = menu.getInputTypeIndex() == 0; // GRID = index 0

        // ── canvas ────────────────────────────────────────────────────────
        g.blit(TEXTURE, x, y, 0, 0, W, H, 256, 256);

        int sx  = x + SPR_DRAW_X;   // sprite x (both sprites share this)
        int lx  = x + LABEL_X;      // text column

        // ── Row 1: Direction ──────────────────────────────────────────────
        // Sprite: Input state (V=0) when direction=Input, Output state (V=14) when direction=Output
        int r1SprY = y + ROW1_Y + SPR_DY;
        g.blit(TEXTURE, sx, r1SprY, SPR_X, isInput ? V_INPUT : V_RIGHT_ACTIVE, SPR_W, SPR_H, 256, 256);
        // Text sits 1 px below the row top and the sprite 3 px above it, which lines the indicator
        // up with the font.
        int r1TextY = y + ROW1_Y + 1;

        // Label (dim) then value (colored)
        g.drawString(font, "Direction: ", lx, r1TextY, COL_DIM, false);
        int valX = lx + font.width("Direction: ");
        g.drawString(font, isInput ? "Input" : "Output", valX, r1TextY,
                isInput ? COL_INPUT : COL_OUTPUT, false);

        // ── Row 2: Inputting (disabled when direction = Output) ────────────
        // Sprite: GRID (V=28) / MODIFIER (V=14) when direction=Input, disabled (V=42) when direction=Output
        int r2SprV = !isInput ? V_DISABLED : isGrid ? V_GRID : V_RIGHT_ACTIVE;
        // While direction is Output, the disabled cell is drawn whatever input type is stored.
        int r2SprY = y + ROW2_Y + SPR_DY;
        g.blit(TEXTURE, sx, r2SprY, SPR_X, r2SprV, SPR_W, SPR_H, 256, 256);
        int r2TextY = y + ROW2_Y + 1;

        g.drawString(font, "Inputting: ", lx, r2TextY, COL_DIM, false);
        valX = lx + font.width("Inputting: ");
        if (!isInput) {
            g.drawString(font, "---", valX, r2TextY, COL_INACTIVE, false);
        } else if (isGrid) {
            g.drawString(font, "Grid", valX, r2TextY, COL_GRID, false);
        } else {
            g.drawString(font, "Modifiers", valX, r2TextY, COL_MODIFIER, false);
        }

        // ── Status line ───────────────────────────────────────────────────
        String status;
        if (!isInput) {
            status = "Auto-ejects depleted rods";
        } else if (isGrid) {
            status = "1 item per grid slot (0-36)";
        } else {
            status = "Coal / graphite / redstone / ice";
        }

        // Shrink-to-fit: if the string is wider than the canvas area, scale
        // it down so it never touches the canvas edges; otherwise center it.
        var ps = g.pose();
        ps.pushPose();
        int sw = font.width(status);
        int maxW = W - 10; // leave 5 px margin on each side
        // maxW is 131. A 150 px string is scaled by 131/150 ≈ 0.87 and starts at the left margin
        // instead of being centred.
        if (sw > maxW) {
            float sc = (float) maxW / sw;
            // The translate comes before the scale, so the 5 px margin and the row offset are not
            // shrunk.
            ps.translate(x + 5, y + STATUS_Y, 0);
            ps.scale(sc, sc, 1.0f);
            g.drawString(font, status, 0, 0, COL_DIM, false);
        } else {
            // For example, a 100 px string starts at x + 5 + 15.
            int statusX = x + 5 + (maxW - sw) / 2;
            g.drawString(font, status, statusX, y + STATUS_Y, COL_DIM, false);
        }
        // Popping the pose in both branches keeps the scale from reaching later drawing.
        ps.popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Center title
        int tx = (W - font.width(title)) / 2;
        // These coordinates are relative to the canvas corner, and the title is centred in the 141
        // px width.
        g.drawString(font, title, tx, 6, COL_WHITE, false);
    }
}
