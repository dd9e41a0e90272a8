package com.valnoro.resourceoverhaul.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.RadiationEffect;
import com.valnoro.resourceoverhaul.reactor.RadiationHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a small geiger sprite with the current radiation dose, positioned just
 * to the left of the hotbar.
 *
 * The sprite frame and the text colour depend on the rad level:
 *
 * - DEFAULT: green  (very little radiation)
 * - LOW:     yellow
 * - MEDIUM:  orange
 * - HIGH:    red-orange
 * - VERY_HIGH:    bright red
 *
 * The dose is shown as half-size text with a shadow, centred on the sprite.
 */
public final class GeigerCounterOverlay {

    // ── State ──────────────────────────────────────────────────────────────────

    /** Current dose mirrored from the server — client-side only. */
    private static float clientDose = 0f;

    // ── Overlay position / size ────────────────────────────────────────────────
    //
    // GUI scaled coordinates:
    //   Hotbar width   = 182 px
    //   Hotbar x start = (guiW - 182) / 2
    //   Geiger x       = hotbarX - frame width - 4 px gap
    //   Vertical       = 3 px below the hotbar top
    private static final int FRAME_W = 25;
    private static final int FRAME_H = 16;   // one frame is 25×16 px at scale 1
    private static final int TEX_W = 25;   // full sprite sheet width
    private static final int TEX_H = 80;   // full sprite sheet height (5 frames × 16)
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "textures/gui/geiger_gui.png");

    public static final LayeredDraw.Layer LAYER = GeigerCounterOverlay::render;

    private GeigerCounterOverlay() {}

    /** Stores the dose received from the server. */
    public static void setClientDose(float dose) {
        clientDose = dose;
    }

    public static float getClientDose() {
        return clientDose;
    }

    // ── Rendering ──────────────────────────────────────────────────────────────

    private static void render(net.minecraft.client.gui.GuiGraphics gui,
                               net.minecraft.client.DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;

        // Show the HUD when the player has hazmat gear equipped OR a Geiger Counter
        // anywhere in their inventory.
        boolean showHud = RadiationEffect.isAnyHazmatEquipped(mc.player);
        if (!showHud) {
            for (int i = 0; i < mc.player.getInventory().getContainerSize(); i++) {
                if (mc.player.getInventory().getItem(i)
                        .is(ResourceOverhaul.GEIGER_COUNTER.get())) {
                    showHud = true;
                    break;
                }
            }
        }
        if (!showHud) return;

        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();

        // Select sprite frame from dose level
        int amp = RadiationHandler.doseToAmplifier(clientDose);
        // below LOW → frame 4
        // amplifier band maps to frame: amp 0 → frame 3 … amp 3 → frame 0
        int frame = amp < 0 ? 4 : 3 - amp;
        int frameV = frame * FRAME_H;

        int hotbarX = (screenW - 182) / 2;

        // 4 px gap between the sprite and the hotbar.
        int x = hotbarX - FRAME_W - 4;
        // Render 3 px lower than the hotbar top.
        int y = screenH - 22 + 3;

        // ── Draw sprite frame ──────────────────────────────────────────────────
        RenderSystem.enableBlend();
        // texW/texH = full sprite-sheet size (25×80) so Minecraft samples the
        // right UV sub-region; frameV selects which 25×16 frame to show.
        gui.blit(GUI_TEXTURE, x, y, 0, frameV, FRAME_W, FRAME_H, TEX_W, TEX_H);
        RenderSystem.disableBlend();

        // ── Dose text ──────────────────────────────────────────────────────────
        String doseStr = formatDose(clientDose);
        int textColor = doseColor(clientDose);

        var ps = gui.pose();
        ps.pushPose();
        // Position at the centre of the sprite and scale down to 0.5×.
        ps.translate(x + FRAME_W / 2.0f, y + FRAME_H / 2.0f, 200.0f);
        ps.scale(0.5f, 0.5f, 1.0f);
        int tw = mc.font.width(doseStr);
        int th = mc.font.lineHeight;
        // drawString with shadow=true produces a thin dark shadow that looks good
        // on any terrain without needing an opaque background rectangle.
        gui.drawString(mc.font, doseStr, -tw / 2, -th / 2, textColor, true);
        ps.popPose();
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /** Returns a short string representation of the current dose. */
    private static String formatDose(float dose) {
        if (dose >= 1000f) return String.format("%.1fk", dose / 1000f);
        return String.valueOf((int) dose);
    }

    /**
     * Returns an ARGB int for the text colour based on the dose severity
     * band.
     */
    private static int doseColor(float dose) {
        int amp = RadiationHandler.doseToAmplifier(dose);
        return switch (amp) {
            case 0  -> 0xFFFFFF00; // yellow  — LOW
            case 1  -> 0xFFFF8000; // orange  — MEDIUM
            case 2  -> 0xFFFF4000; // red-orange — HIGH
            case 3  -> 0xFFFF0000; // bright red — VERY_HIGH
            default -> 0xFF00FF88; // green   — DEFAULT
        };
    }
}
