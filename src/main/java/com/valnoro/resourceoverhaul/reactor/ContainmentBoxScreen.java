/*
 * Client-side screen for the box menu that sizes the view to 176×176, centres the title and draws
 * one texture region as the background under the standard slot rendering.
 */
package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for the Containment Box GUI. Draws the 176×176 region of
 * container_gui.png (U 0–175, V 0–175).
 */
public class ContainmentBoxScreen extends AbstractContainerScreen<ContainmentBoxMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul",
                    "textures/gui/container/container_gui.png");

    private static final int W = 176;
    private static final int H = 176;

    public ContainmentBoxScreen(ContainmentBoxMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Set in the constructor because the base init derives leftPos and topPos from these
        // sizes.
        this.imageWidth  = W;
        this.imageHeight = H;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title, e.g. width 80 gives (176 − 80) / 2 = 48.
        titleLabelX     = (W - font.width(title)) / 2;
        titleLabelY     = 5;
        inventoryLabelX = 8;
        inventoryLabelY = 82;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float delta) {
        super.render(gfx, mouseX, mouseY, delta);
        // Drawn after super.render so the tooltip sits above the slots.
        renderTooltip(gfx, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics gfx, float delta, int mouseX, int mouseY) {
        // The final 256, 256 is the texture sheet size; U/V start at 0.
        gfx.blit(TEXTURE, leftPos, topPos, 0.0F, 0.0F, W, H, 256, 256);
    }
}
