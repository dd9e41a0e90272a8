/*
 * Client-side container screen for a reactor redstone port: five tabs (reactor status at the top
 * left, four output tabs down the right edge) edit local copies of the port settings, which init
 * reads from the menu. Mouse clicks on tabs and selector buttons change viewingTab or a local
 * enum, and two shared EditBoxes write the activate and deactivate percentages through their
 * responders. Each frame, render lets the parent call renderBg, which draws the background, tabs,
 * the current tab's body and the Apply button; while doing so it moves the EditBoxes into place,
 * and render then draws them and the tab tooltips. Pressing Apply sends every local value plus
 * viewingTab to the server in one ReactorPortConfigPacket.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.network.ReactorPortConfigPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Edits stay in the local* fields until the Apply button sends them, so the tabs show pending
 * values rather than live ones, apart from the status line and the value bars, which read the
 * menu.
 */
public class ReactorRedstonePortScreen extends AbstractContainerScreen<ReactorRedstonePortMenu> {

    // ── Textures ──────────────────────────────────────────────
    private static final ResourceLocation BG_TEX = ResourceLocation.fromNamespaceAndPath(
            "resourceoverhaul", "textures/gui/container/reactor_redstone_port.png");
    private static final ResourceLocation CM_TEX = ResourceLocation.fromNamespaceAndPath(
            "resourceoverhaul", "textures/gui/container/common.png");

    // ── Screen dimensions ─────────────────────────────────────
    private static final int W     = 158;
    private static final int H     = 178;
    private static final int PNL_X = 27;
    private static final int PNL_Y = 8;
    private static final int PNL_W = 125;
    private static final int TITLE_H = 15;
    /**
     * mouseClicked hit-tests selector buttons against this constant, not against the drawn
     * position, so it must equal where drawContent starts a tab body: PNL_Y 8 + 10 for the title
     * line + 5 after the separator = 23.
     */
    private static final int CONT_Y  = PNL_Y + TITLE_H; // 23

    // ── Tab strip ─────────────────────────────────────────────
    private static final int TAB_W       = 25;
    private static final int TAB_H       = 24;
    /**
     * Equal to W, so the right tab column lies just outside the 158-px background, spanning x 158
     * to 182 relative to leftPos.
     */
    private static final int RIGHT_TAB_X = 158;

    // Tab indices: 0 = Reactor Status, 1–4 = output types (ordinal 0–3)
    private static final int TAB_INPUT    = 0;
    /**
     * Tab index minus one serves both as the OutputType index in applyForTab and as the argument
     * to menu.getTypePct, so the Modifiers tab 2 stands for ordinal 1.
     */
    private static final int TAB_TEMP     = 1; // OutputType ordinal 0
    private static final int TAB_MODIFIER = 2;
    private static final int TAB_FLUID    = 3; // OutputType ordinal 2
    private static final int TAB_ENERGY   = 4; // OutputType ordinal 3
    private static final int TAB_COUNT    = 5;

    // Tab texture columns in common.png (25×24 each)
    private static final int CM_TAB_NORM_U = 206;
    /**
     * Selection only switches the column; the texture V is tabIdx * TAB_H, so each tab's icon sits
     * in its own 24-px row.
     */
    private static final int CM_TAB_SEL_U  = 231;

    // ── Button textures ───────────────────────────────────────
    private static final int CM_BTN2_U   = 194;
    /**
     * Each two-way row holds both states side by side: drawBtn2WithLabel uses U = 194 + sel * 31,
     * so ordinal 0 shows the slice at 194 and ordinal 1 the one at 225.
     */
    private static final int CM_BTN2A_V  = 120; // row for InputMode button
    private static final int CM_BTN2B_V  = 134; // row for OutputCondition button
    private static final int BTN2_W      = 31;
    private static final int BTN2_H      = 14;

    private static final int CM_BTN4_U   = 195;
    private static final int CM_BTN4_V0  = 148; // 4 rows × 14: 148,162,176,190
    private static final int BTN4_W      = 61;
    private static final int BTN4_H      = 14;

    // Apply button
    private static final int CM_APPLY_U      = 205;
    private static final int CM_APPLY_V_NORM = 204;
    private static final int CM_APPLY_V_HOV  = 218;
    private static final int APPLY_W = 17;
    private static final int APPLY_H = 14;
    private static final int APPLY_SCR_X = PNL_X + PNL_W - APPLY_W; // 135
    /**
     * Relative to the image the button covers x 135–151 and y 159–172, below the lowest drawn
     * content (the modifier bar ends at y 142).
     */
    private static final int APPLY_SCR_Y = 159;

    // EditBox area
    private static final int TBOX_W = PNL_W - 14; // 111 — leaves room for % suffix

    // ── Colors ────────────────────────────────────────────────
    private static final int C_TITLE  = 0xFF2C2C2C; // dark gray
    private static final int C_LABEL  = 0xFF404040; // gray
    private static final int C_DIM    = 0xFF606060; // dim gray
    private static final int C_VAL    = 0xFFFFFFFF; // white
    private static final int C_GREEN  = 0xFF1A6B1A; // green
    private static final int C_RED    = 0xFF8B1A1A; // red
    private static final int COL_BOX_BG   = 0xFF111111; // inset fill
    private static final int COL_BOX_EDGE = 0xFF444444; // inset border
    private static final int COL_SEP      = 0xFF333333; // separator gray
    private static final int BAR_BG       = 0xFF1A1A2E; // bar background
    private static final int BAR_FILL     = 0xFF2255BB; // blue fill
    private static final int BAR_THR      = 0xFFFFFF44; // activate marker (bright yellow)
    private static final int BAR_THR2     = 0xFFFF8844; // deactivate marker (orange)
    private static final int BAR_H        = 8;
    private static final int BAR_W        = PNL_W - 2;
    
    // Modifier display names, in OutputModifier order
    private static final String[] MOD_NAMES = {"Coal", "Redstone", "Graphite Rod", "Solid Cool."};

    // ── Local editing state ───────────────────────────────────
    private ReactorRedstonePortBlockEntity.InputMode localInputMode;
    private ReactorRedstonePortBlockEntity.OutputType localOutputType;
    private ReactorRedstonePortBlockEntity.OutputModifier localOutputModifier;
    private ReactorRedstonePortBlockEntity.OutputCondition localOutputCondition;
    private int localThreshold;
    /**
     * The modifier tab and the three output tabs share one condition and one pair of thresholds,
     * so editing them on one tab changes what the others show.
     */
    private int localDeactivate;

    private EditBox thresholdBox;
    private EditBox deactivateBox;
    /**
     * Chooses which body drawContent draws and which selector regions mouseClicked tests; it is
     * also sent in the config packet.
     */
    private int viewingTab = 0;

    public ReactorRedstonePortScreen(ReactorRedstonePortMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = W;
        // Set before the parent's init runs, so leftPos and topPos centre a 158×178 image.
        this.imageHeight = H;
    }

    @Override
    protected void init() {
        super.init();
        this.inventoryLabelY = 188;
        this.titleLabelY     = 188;

        // Restore the last viewed tab
        viewingTab = menu.getSavedViewTab();

        // Reloaded from the menu each time init runs, so pending edits are replaced by the menu's
        // values at that point.
        localInputMode      = menu.getInputMode();
        localOutputType     = menu.getOutputType();
        localOutputModifier = menu.getOutputModifier();
        localOutputCondition = menu.getOutputCondition();
        localThreshold      = menu.getThresholdPercent();
        localDeactivate     = menu.getDeactivatePercent();

        // Y is set each frame by drawThresholdBox
        thresholdBox = new EditBox(font, leftPos + PNL_X + 2, topPos, TBOX_W - 4, 9, Component.literal(""));
        // Three characters allow "100"; the responder clamps, so typing 150 stores 100 while the
        // box still shows 150.
        thresholdBox.setMaxLength(3);
        thresholdBox.setValue(String.valueOf(localThreshold));
        thresholdBox.setBordered(false);
        thresholdBox.setTextColor(C_VAL);
        thresholdBox.setResponder(s -> {
            // The responder runs on each text change; text that does not parse, such as "" or "-",
            // throws and is ignored, so localThreshold keeps its last valid value, while "-5"
            // parses and clamps to 0.
            try { localThreshold = Math.clamp(Integer.parseInt(s.trim()), 0, 100); }
            catch (NumberFormatException ignored) {}
        });
        addWidget(thresholdBox);

        deactivateBox = new EditBox(font, leftPos + PNL_X + 2, topPos, TBOX_W - 4, 9, Component.literal(""));
        deactivateBox.setMaxLength(3);
        deactivateBox.setValue(String.valueOf(localDeactivate));
        deactivateBox.setBordered(false);
        deactivateBox.setTextColor(C_VAL);
        deactivateBox.setResponder(s -> {
            // Same parsing and clamping as the activate box, writing localDeactivate.
            try { localDeactivate = Math.clamp(Integer.parseInt(s.trim()), 0, 100); }
            catch (NumberFormatException ignored) {}
        });
        addWidget(deactivateBox);
    }

    // ── Mouse — manual tab/button handling ────────────────────

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Only left clicks go through the tab and button logic; other buttons pass straight to the
        // parent.
        if (btn != 0) return super.mouseClicked(mx, my, btn);
        // Converts to image-relative coordinates so the hit regions can use the same layout
        // constants as the drawing code.
        int x = (int)mx - leftPos;
        int y = (int)my - topPos;

        // Tab clicks
        // Tab 0: top-left at (0, 0)
        if (hit(x, y, 0, 0, TAB_W, TAB_H)) { viewingTab = TAB_INPUT; return true; }
        // Tabs 1–4: right column at (158, (i-1)*24)
        for (int i = 1; i < TAB_COUNT; i++) {
            // Right tab i covers y (i-1)*24 up to (i-1)*24+23, e.g. tab 4 spans y 72–95.
            if (hit(x, y, RIGHT_TAB_X, (i - 1) * TAB_H, TAB_W, TAB_H)) { viewingTab = i; return true; }
        }

        // Apply button
        if (hit(x, y, APPLY_SCR_X, APPLY_SCR_Y, APPLY_W, APPLY_H)) {
            // Apply is tested before the selector buttons and consumes the click even when
            // applyForTab sends nothing.
            applyForTab(viewingTab);
            return true;
        }

        // Selector buttons
        switch (viewingTab) {
            case TAB_INPUT -> {
                if (hit(x, y, PNL_X, CONT_Y, BTN2_W, BTN2_H)) {
                    // subIdx2 turns the click x inside the 31-px button into its left half
                    // (ordinal 0) or right half (ordinal 1).
                    localInputMode = ReactorRedstonePortBlockEntity.InputMode.values()[subIdx2(x - PNL_X)];
                    return true;
                }
            }
            case TAB_MODIFIER -> {
                if (hit(x, y, PNL_X, CONT_Y, BTN4_W, BTN4_H)) {
                    // The 61-px button is split into four quarters, giving ordinals 0–3.
                    localOutputModifier = ReactorRedstonePortBlockEntity.OutputModifier.values()[subIdx4(x - PNL_X)];
                    return true;
                }
                // 22 = BTN4_H + 8, the gap drawTabModifier leaves after the modifier button, so
                // this region lines up with the drawn condition button.
                if (hit(x, y, PNL_X, CONT_Y + 22, BTN2_W, BTN2_H)) {
                    localOutputCondition = ReactorRedstonePortBlockEntity.OutputCondition.values()[subIdx2(x - PNL_X)];
                    return true;
                }
            }
            // Output tabs have only the condition button at the top; clicks on their threshold
            // boxes reach the boxes through the parent call below.
            default -> { // 1, 3, 4 — output type tabs
                if (hit(x, y, PNL_X, CONT_Y, BTN2_W, BTN2_H)) {
                    localOutputCondition = ReactorRedstonePortBlockEntity.OutputCondition.values()[subIdx2(x - PNL_X)];
                    return true;
                }
            }
        }

        // Delegate to EditBoxes (click-to-focus)
        return super.mouseClicked(mx, my, btn);
    }

    /**
     * Worked: relX 15 gives 30/31 = 0 and relX 16 gives 32/31 = 1, so pixels 0–15 pick 0 and 16–30
     * pick 1; the clamp keeps the result a valid index.
     */
    private static int subIdx2(int relX) { return Math.clamp(relX * 2 / BTN2_W, 0, 1); }
    /**
     * relX * 4 / 61 maps pixels 0–15 to 0, 16–30 to 1, 31–45 to 2 and 46–60 to 3, e.g. 46 * 4 =
     * 184, which divided by 61 gives 3.
     */
    private static int subIdx4(int relX) { return Math.clamp(relX * 4 / BTN4_W, 0, 3); }

    // ── Apply ─────────────────────────────────────────────────

    private void applyForTab(int tab) {
        BlockPos pos = menu.getBlockPos();
        if (pos == null) return;
        // On an output tab the type becomes tab - 1 (the Fluid tab 3 gives ordinal 2), so applying
        // there also selects that output; on the status tab localOutputType is sent unchanged.
        int outType = (tab >= TAB_TEMP && tab <= TAB_ENERGY)
                ? ReactorRedstonePortBlockEntity.OutputType.values()[tab - 1].ordinal()
                : localOutputType.ordinal();
        // The packet carries every setting whatever the tab, so pending edits made on other tabs
        // are sent with it.
        PacketDistributor.sendToServer(new ReactorPortConfigPacket(
                pos,
                localInputMode.ordinal(),
                outType,
                localOutputModifier.ordinal(),
                localOutputCondition.ordinal(),
                localThreshold,
                localDeactivate,
                viewingTab
        ));
    }

    private static boolean hit(int mx, int my, int bx, int by, int bw, int bh) {
        // Ranges are half-open: a region 25 wide starting at 0 covers x 0–24, so adjacent tabs
        // never both match.
        return mx >= bx && mx < bx + bw && my >= by && my < by + bh;
    }

    /**
     * Indexed by tab index 0–4 in the same order as the TAB_* constants.
     */
    private static final String[] TAB_TOOLTIP_NAMES = {
        "Reactor Status", "Temperature", "Modifiers", "Fluid Coolant", "Energy"
    };

    // ── Render ────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics g, int mx, int my, float delta) {
        // The parent draws the background and panel first, so the EditBoxes are drawn on top
        super.render(g, mx, my, delta);
        // EditBoxes are only registered as widgets, so draw them here on the output tabs;
        // hidden on the status tab, they take no clicks or keys there
        thresholdBox.visible = deactivateBox.visible = viewingTab != TAB_INPUT;
        // The boxes' positions were set earlier in this same frame by drawThresholdBox, which runs
        // inside the parent's renderBg call.
        if (viewingTab != TAB_INPUT) {
            thresholdBox.render(g, mx, my, delta);
            deactivateBox.render(g, mx, my, delta);
        }
        // Slot and item tooltips from the parent come first; the tab tooltip then tests the same
        // regions as mouseClicked and drawTabs.
        renderTooltip(g, mx, my);
        // Tooltip for the hovered tab
        int rx = mx - leftPos, ry = my - topPos;
        if (hit(rx, ry, 0, 0, TAB_W, TAB_H))
            g.renderTooltip(font, Component.literal(TAB_TOOLTIP_NAMES[TAB_INPUT]), mx, my);
        else for (int i = 1; i < TAB_COUNT; i++) {
            if (hit(rx, ry, RIGHT_TAB_X, (i - 1) * TAB_H, TAB_W, TAB_H)) {
                g.renderTooltip(font, Component.literal(TAB_TOOLTIP_NAMES[i]), mx, my);
                break;
            }
        }
    }

    // Suppress auto-drawn title and inventory labels (we draw our own in renderBg)
    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {}

    @Override
    protected void renderBg(GuiGraphics g, float delta, int mx, int my) {
        // rmx and rmy are mouse coordinates relative to the image, used by the helpers for hover
        // tests against the same constants as mouseClicked.
        int ox = leftPos, oy = topPos;
        int rmx = mx - ox, rmy = my - oy;

        // 1. Background texture
        g.blit(BG_TEX, ox, oy, 0, 0, W, H, 256, 256);

        // 2–4. Tabs, content and apply button
        drawTabs(g, ox, oy, rmx, rmy);
        // Besides drawing, this step moves the EditBoxes to their rows, which render needs before
        // it draws them.
        drawContent(g, ox, oy, rmx, rmy);
        drawApplyButton(g, ox, oy, rmx, rmy);
    }

    // ── Tab strip ─────────────────────────────────────────────

    private void drawTabs(GuiGraphics g, int ox, int oy, int mx, int my) {
        // Tab 0 at top-left
        drawOneTab(g, ox, oy, TAB_INPUT, viewingTab == TAB_INPUT, hit(mx, my, 0, 0, TAB_W, TAB_H));
        // Tabs 1–4 along the right edge
        for (int i = 1; i < TAB_COUNT; i++) {
            // The right tabs are stacked 24 px apart, starting level with the image's top edge.
            drawOneTab(g, ox + RIGHT_TAB_X, oy + (i - 1) * TAB_H,
                       i, viewingTab == i, hit(mx, my, RIGHT_TAB_X, (i - 1) * TAB_H, TAB_W, TAB_H));
        }
    }

    private void drawOneTab(GuiGraphics g, int sx, int sy, int tabIdx, boolean viewing, boolean hovered) {
        // Selected tab doesn't change highlight with hover (already highlighted)
        int u = viewing ? CM_TAB_SEL_U : CM_TAB_NORM_U;
        g.blit(CM_TEX, sx, sy, u, tabIdx * TAB_H, TAB_W, TAB_H, 256, 256);
        if (hovered && !viewing) {
            // An overlay of white at alpha 0x28 (about 16%) marks hover; the selected tab gets no
            // overlay.
            g.fill(sx, sy, sx + TAB_W, sy + TAB_H, 0x28FFFFFF);
        }
    }

    // ── Content ───────────────────────────────────────────────

    private void drawContent(GuiGraphics g, int ox, int oy, int mx, int my) {
        int px = ox + PNL_X;
        int py = oy + PNL_Y;

        // Title
        g.drawString(font, "Redstone Port", px, py, C_TITLE, false);
        // The title takes 10 px; the separator sits at PNL_Y + 10 and the body starts 5 px lower,
        // at CONT_Y.
        py += 10;
        sep(g, px, py);
        py += 5;

        // A viewingTab outside 0–4 leaves the body empty but still shows the title.
        switch (viewingTab) {
            case TAB_INPUT    -> drawTabInput(g, px, py);
            case TAB_TEMP     -> drawTabOutput(g, px, py, TAB_TEMP, "Temperature");
            case TAB_MODIFIER -> drawTabModifier(g, px, py);
            case TAB_FLUID    -> drawTabOutput(g, px, py, TAB_FLUID, "Fluid Coolant");
            case TAB_ENERGY   -> drawTabOutput(g, px, py, TAB_ENERGY, "Energy");
        }
    }

    /** Draw a 31px-wide 2-way button from common.png row with a label to its right. */
    private void drawBtn2WithLabel(GuiGraphics g, int px, int py, int vRow, int sel, String label) {
        // sel must be 0 or 1 to stay within the two slices of the row.
        g.blit(CM_TEX, px, py, CM_BTN2_U + sel * BTN2_W, vRow, BTN2_W, BTN2_H, 256, 256);
        g.drawString(font, label, px + BTN2_W + 5, py + 3, C_LABEL, false);
    }

    /** Draw a 61px-wide 4-way button from common.png with a label to its right. */
    private void drawBtn4WithLabel(GuiGraphics g, int px, int py, int sel, String label) {
        // The four-way button picks its row by ordinal: 148 + sel * 14.
        g.blit(CM_TEX, px, py, CM_BTN4_U, CM_BTN4_V0 + sel * BTN4_H, BTN4_W, BTN4_H, 256, 256);
        g.drawString(font, label, px + BTN4_W + 5, py + 3, C_LABEL, false);
    }

    /** Render text word-wrapped to PNL_W width. Returns the next y below the last line. */
    private int drawWrapped(GuiGraphics g, String text, int px, int py, int color) {
        // font.split wraps the text into lines at most PNL_W (125) px wide; each line moves 9 px
        // down.
        for (FormattedCharSequence line : font.split(Component.literal(text), PNL_W)) {
            g.drawString(font, line, px, py, color, false);
            py += 9;
        }
        // Callers continue their layout from the returned y.
        return py;
    }

    /** Draw a threshold input box (inset panel + EditBox position + % label). */
    private void drawThresholdBox(GuiGraphics g, int px, int py, EditBox box) {
        // The outer fill is 1 px larger on every side than the inner one (113×14 against 111×12),
        // which leaves a 1-px border.
        g.fill(px - 1, py - 1, px + TBOX_W + 1, py + BTN2_H - 1, COL_BOX_EDGE);
        g.fill(px, py, px + TBOX_W, py + BTN2_H - 2, COL_BOX_BG);
        // Both the output tabs and the modifier tab reuse the same two boxes at different heights,
        // so their position is set here every frame.
        box.setX(px + 2);
        box.setY(py + 2);
        // The "%" sits 3 px right of the inset, in the 14 px that TBOX_W leaves free in the panel.
        g.drawString(font, "%", px + TBOX_W + 3, py + 2, C_LABEL, false);
    }

    /** Draw a read-only bar showing a 0–100 value. */
    private void drawValueBar(GuiGraphics g, int px, int py, int cur) {
        // Worked: cur 50 gives 123 * 50 / 100 = 61 px; integer division rounds down, and 0 draws
        // no fill.
        int fillW = BAR_W * Math.clamp(cur, 0, 100) / 100;
        g.fill(px, py, px + BAR_W, py + BAR_H, BAR_BG);
        if (fillW > 0) g.fill(px, py, px + fillW, py + BAR_H, BAR_FILL);
        // Activate threshold marker (yellow)
        int thx1 = px + BAR_W * Math.clamp(localThreshold, 0, 100) / 100;
        // The marker is 1 px wide and reaches 1 px above and below the bar; at 100 it lands on px
        // + 123, the column just past the bar's last pixel.
        g.fill(thx1, py - 1, thx1 + 1, py + BAR_H + 1, BAR_THR);
        // Deactivate threshold marker (orange, only if different from activate)
        if (localDeactivate != localThreshold) {
            // When the two thresholds are equal only the yellow marker is drawn.
            int thx2 = px + BAR_W * Math.clamp(localDeactivate, 0, 100) / 100;
            g.fill(thx2, py - 1, thx2 + 1, py + BAR_H + 1, BAR_THR2);
        }
    }

    private void sep(GuiGraphics g, int px, int py) {
        // A 1-px rule 123 px wide, the same width as the value bar.
        g.fill(px, py, px + PNL_W - 2, py + 1, COL_SEP);
    }


    // ── Tab 0: Reactor Status ─────────────────────────────────

    private void drawTabInput(GuiGraphics g, int px, int py) {
        // Any mode other than ON_PULSE is labelled On Signal.
        String modeName = (localInputMode == ReactorRedstonePortBlockEntity.InputMode.ON_PULSE)
                ? "On Pulse" : "On Signal";
        // Passing the ordinal as sel shows the half that subIdx2 maps clicks onto.
        drawBtn2WithLabel(g, px, py, CM_BTN2A_V, localInputMode.ordinal(), modeName);
        py += BTN2_H + 5;

        String desc = (localInputMode == ReactorRedstonePortBlockEntity.InputMode.ON_PULSE)
                ? "Each redstone pulse toggles the reactor on or off."
                : "Signal ON \u2192 reactor stops. Signal OFF \u2192 reactor starts.";
        py = drawWrapped(g, desc, px, py, C_DIM);
        py += 8;

        g.drawString(font, "Status: ", px, py, C_LABEL, false);
        int afterLabel = px + font.width("Status: ");
        // Formed is checked first, so an unformed reactor shows "Not formed" whatever the running
        // flag says.
        if (!menu.isReactorFormed()) {
            g.drawString(font, "Not formed", afterLabel, py, C_DIM, false);
        } else if (menu.isReactorRunning()) {
            g.drawString(font, "Running", afterLabel, py, C_GREEN, false);
        } else {
            g.drawString(font, "Offline", afterLabel, py, C_DIM, false);
        }
    }

    // ── Tabs 1 / 3 / 4: Output (Temperature / Fluid / Energy) ──

    private void drawTabOutput(GuiGraphics g, int px, int py, int tabIdx, String valueName) {
        // Any condition other than WHILE_ABOVE is labelled While Below.
        String condName = (localOutputCondition == ReactorRedstonePortBlockEntity.OutputCondition.WHILE_ABOVE)
                ? "While Above" : "While Below";
        drawBtn2WithLabel(g, px, py, CM_BTN2B_V, localOutputCondition.ordinal(), condName);
        // Resulting rows from y 23: condition button at 23, Activate label 45, box 56, Deactivate
        // label 71, box 82, value label 101, bar 112.
        py += BTN2_H + 8;

        // Activate % label + box
        g.drawString(font, "Activate %", px, py, C_LABEL, false);
        py += 11;
        drawThresholdBox(g, px, py, thresholdBox);
        py += BTN2_H + 1;

        // Deactivate % label + box
        g.drawString(font, "Deactivate %", px, py, C_LABEL, false);
        py += 11;
        drawThresholdBox(g, px, py, deactivateBox);
        py += BTN2_H + 5;

        // Bar showing current reactor value
        g.drawString(font, valueName, px, py, C_LABEL, false);
        py += 11;
        // tabIdx - 1 gives indices 0, 2 and 3 for tabs 1, 3 and 4.
        drawValueBar(g, px, py, menu.getTypePct(tabIdx - 1));
    }

    // ── Tab 2: Modifiers ─────────────────────────────────────

    private void drawTabModifier(GuiGraphics g, int px, int py) {
        // MOD_NAMES has one entry for each of the four choices subIdx4 can produce, indexed by
        // ordinal.
        drawBtn4WithLabel(g, px, py, localOutputModifier.ordinal(), MOD_NAMES[localOutputModifier.ordinal()]);
        // This 22-px step is what mouseClicked mirrors with CONT_Y + 22.
        py += BTN4_H + 8;

        String condName = (localOutputCondition == ReactorRedstonePortBlockEntity.OutputCondition.WHILE_ABOVE)
                ? "While Above" : "While Below";
        drawBtn2WithLabel(g, px, py, CM_BTN2B_V, localOutputCondition.ordinal(), condName);
        py += BTN2_H + 8;

        // Activate % label + box
        g.drawString(font, "Activate %", px, py, C_LABEL, false);
        py += 11;
        drawThresholdBox(g, px, py, thresholdBox);
        py += BTN2_H + 1;

        // Deactivate % label + box
        g.drawString(font, "Deactivate %", px, py, C_LABEL, false);
        py += 11;
        drawThresholdBox(g, px, py, deactivateBox);
        py += BTN2_H + 5;

        // Bar showing current value
        g.drawString(font, MOD_NAMES[localOutputModifier.ordinal()], px, py, C_LABEL, false);
        py += 11;
        // Index 1 is the Modifiers tab's slot (tab 2 - 1), the same whichever modifier is
        // selected.
        drawValueBar(g, px, py, menu.getTypePct(1));
    }

    // ── Apply ─────────────────────────────────────────────────

    private void drawApplyButton(GuiGraphics g, int ox, int oy, int mx, int my) {
        boolean hov = hit(mx, my, APPLY_SCR_X, APPLY_SCR_Y, APPLY_W, APPLY_H);
        // Hovering switches the texture row from V 204 to V 218; the button's position does not
        // change.
        g.blit(CM_TEX, ox + APPLY_SCR_X, oy + APPLY_SCR_Y,
               CM_APPLY_U, hov ? CM_APPLY_V_HOV : CM_APPLY_V_NORM, APPLY_W, APPLY_H, 256, 256);
    }

}
