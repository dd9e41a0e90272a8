package com.valnoro.resourceoverhaul.reactor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valnoro.resourceoverhaul.FuelRodStats;
import com.valnoro.resourceoverhaul.ReactorComponentStats;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.fluid.ModGases;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Nuclear reactor screen: grid slots, heat/energy bars, coolant tank, resource bars
// and a client-side heat map overlay.
public class NuclearReactorScreen extends AbstractContainerScreen<NuclearReactorMenu> {

    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "textures/gui/container/nuclear_reactor.png");

    // ── Controller panel bar geometry (must match nuclear_reactor.png exactly) ──
    private static final int BAR_X = 6;
    private static final int HEAT_BAR_Y = 45;   // heat spans y+45 to y+83 (39px)
    private static final int FE_BAR_Y = 95;   // energy spans y+95 to y+133 (39px)
    private static final int BAR_W = 14;
    private static final int BAR_H = 39;
    private static final int FE_SPRITE_V = 0;   // source_y for FE (rows 0-38 in PNG)
    private static final int HEAT_SPRITE_V = 40;  // source_y for heat (rows 40-78 in PNG)

    // Coolant fluid tank
    private static final int FLUID_BAR_X = 186;
    private static final int FLUID_BAR_Y = 96;
    private static final int FLUID_BAR_W = 14;
    private static final int FLUID_BAR_H = 62;

    // Resource tank bars
    private static final int COAL_BAR_X = 52;
    private static final int COAL_BAR_Y = 7;
    private static final int MOD_BAR_W = 5;
    private static final int MOD_BAR_H = 16;
    private static final int RS_BAR_X = 52;
    private static final int RS_BAR_Y = 142;
    private static final int PF_BAR_X = 169;
    private static final int PF_BAR_Y = 142;
    // Sprite u-offsets of the resource bar fills in the GUI texture
    private static final int COAL_U = 219, MOD_V = 0;
    private static final int RS_U = 224;
    private static final int PF_U = 229;

    // Max resource capacities for fill %
    private static final int COAL_MAX_MB = 16000;
    private static final int RS_MAX_MB = 162;

    // ── Operation panel power button ──
    private static final int BTN_X = 4, BTN_Y = 18;
    private static final int BTN_SZ = 18;
    // ── Heat Map toggle button ──
    private static final int HM_BTN_X = 185, HM_BTN_Y = 43;
    private static final int HM_BTN_SZ = 18;

    // ── Heat Map state (purely client-side, toggled by button) ──
    private boolean showHeatmap = false;
    // Per-slot effective heat contribution: rod slots = heatPerRod, component slots = load received
    // Computed every frame from the synced menu slots — no server round-trip needed.
    private final int[] hmRodHeat = new int[37]; // grid-rod heat contribution per slot (0 if empty or component)
    private final int[] hmLoad    = new int[37]; // heat received from adjacent rods per slot
    private final int[] hmAbsorbed = new int[37]; // how much of hmLoad this slot actually absorbs/dissipates
    private int hmNetHeat = 0;                   // net heat after all coolant

    public NuclearReactorScreen(NuclearReactorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 206;
        this.imageHeight = 256;
        this.inventoryLabelX = 22;
        this.inventoryLabelY = 163;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after super.render so the bar tooltips sit above the slots and the background.
        this.renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // No field labels for the controller panel — all values tell their own story.
    }

    // ── Main background ──────────────────────────────────────────────────────

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // 1. Main background (256×256 source)
        g.blit(GUI_TEXTURE, leftPos, topPos, 0.0F, 0.0F,
                205, imageHeight, 256, 256);

        // 2. Operation panel power button overlay (v=0 running, v=18 stopped)
        int btnV = menu.isRunning() ? 0 : 18;
        // The power button sprite sits at u 234: the top 18 rows for running, the next 18 for
        // stopped.
        g.blit(GUI_TEXTURE, leftPos + BTN_X, topPos + BTN_Y, 234F, btnV,
                BTN_SZ, BTN_SZ, 256, 256);

        // 2b. Heat Map toggle button overlay
        // Active state: v=54; inactive: v=36
        int hmBtnV = showHeatmap ? 54 : 36;
        // The heat map button sprite sits at u 235, in rows 36-53 when inactive and 54-71 when
        // active.
        g.blit(GUI_TEXTURE, leftPos + HM_BTN_X, topPos + HM_BTN_Y, 235F, hmBtnV,
                HM_BTN_SZ, HM_BTN_SZ, 256, 256);

        // 2c. Compute heatmap data when overlay is active — once per frame, cheap enough
        if (showHeatmap) computeHeatmap();

        // 3. Heat bar
        int heat = menu.getHeat();
        // Multiplies in long so heat × 39 cannot overflow int. For example, half of MAX_HEAT gives
        // 19 rows, since 19.5 truncates.
        int hFill = clamp((int)((long) heat * BAR_H / NuclearReactorBlockEntity.MAX_HEAT), 0, BAR_H);
        // The bar fills upward. The destination y and the source v move down by the same empty
        // height, so the bottom of the sprite is shown. For example, hFill 10 reads rows 69-78.
        if (hFill > 0)
            g.blit(GUI_TEXTURE, leftPos + BAR_X, topPos + HEAT_BAR_Y + (BAR_H - hFill),
                    205F, HEAT_SPRITE_V + (BAR_H - hFill), BAR_W, hFill, 256, 256);

        // 4. Energy bar
        long energy = menu.getEnergyBuffer();
        // Energy is already long, so the multiply is done in long without a cast.
        int eFill = clamp((int)(energy * BAR_H / NuclearReactorBlockEntity.ENERGY_CAPACITY), 0, BAR_H);
        if (eFill > 0)
            g.blit(GUI_TEXTURE, leftPos + BAR_X, topPos + FE_BAR_Y + (BAR_H - eFill),
                    205F, FE_SPRITE_V + (BAR_H - eFill), BAR_W, eFill, 256, 256);

        // 5. Coolant tank fill
        int fluid = menu.getFluidAmount();
        // Bar capacity is the 8000 mB tank.
        int ffFill = clamp((int)((long) fluid * FLUID_BAR_H / NuclearReactorBlockEntity.TANK_CAPACITY), 0, FLUID_BAR_H);
        // Called even when ffFill is 0; renderFluidBar returns early in that case.
        renderFluidBar(g, ffFill);

        // 6. Resource bars — drawn from the GUI texture.
        blitModBar(g, menu.getCoalBuffer(), COAL_MAX_MB, COAL_BAR_X, COAL_BAR_Y, COAL_U);
        blitModBar(g, menu.getRedstoneBuffer(), RS_MAX_MB, RS_BAR_X, RS_BAR_Y, RS_U);
        blitModBar(g, menu.getSolidCoolantBuffer(), NuclearReactorBlockEntity.SOLID_COOLANT_PER_ITEM, PF_BAR_X, PF_BAR_Y, PF_U);
    }

    /** Draws the coolant tank fill using the fluid's still texture, tinted via IClientFluidTypeExtensions.
     *  Cryofluid or water, depending on the menu state. */
    private void renderFluidBar(GuiGraphics g, int fillPx) {
        // Returning on an empty fill also guarantees at least one quad is built, so buildOrThrow
        // below has vertices to draw.
        if (fillPx <= 0) return;
        boolean cryo = menu.isCryofluid();
        net.minecraft.world.level.material.Fluid fld = cryo
                ? ModGases.CRYOFLUID.source().get()
                : net.minecraft.world.level.material.Fluids.WATER;
        net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions ext =
                net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions.of(fld.getFluidType());
        net.minecraft.client.renderer.texture.TextureAtlasSprite sprite =
                net.minecraft.client.Minecraft.getInstance()
                        .getTextureAtlas(net.minecraft.world.inventory.InventoryMenu.BLOCK_ATLAS)
                        .apply(ext.getStillTexture());
        int tint = ext.getTintColor();
        // A tint with alpha 0 is treated as fully opaque. Otherwise a plain 0xRRGGBB tint would
        // draw an invisible fluid.
        int ta = (tint >> 24) & 0xFF; if (ta == 0) ta = 255;
        float rf = ((tint >> 16) & 0xFF) / 255f;
        float gf = ((tint >> 8)  & 0xFF) / 255f;
        float bf =  (tint        & 0xFF) / 255f;
        float af = ta / 255f;
        int barX = leftPos + FLUID_BAR_X;
        int barTop = topPos + FLUID_BAR_Y + FLUID_BAR_H - fillPx;
        float su0 = sprite.getU0(), su1 = sprite.getU1();
        float sv0 = sprite.getV0(), sv1 = sprite.getV1();
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::getPositionTexShader);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, sprite.atlasLocation());
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(rf, gf, bf, af);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.vertex.BufferBuilder buf = com.mojang.blaze3d.vertex.Tesselator.getInstance()
                .begin(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
                        com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_TEX);
        PoseStack.Pose pose = g.pose().last();
        org.joml.Matrix4f mat = pose.pose();
        // Tile the sprite in 16×16 pieces from the top of the fill downwards;
        // partial tiles get proportionally cropped UVs.
        for (int drawnH = 0; drawnH < fillPx; ) {
            // Tiles are at most 16 px. For example, a 40 px fill draws rows of 16, 16 and 8, and
            // the last row maps to half of the sprite's V range.
            int rowH = Math.min(16, fillPx - drawnH);
            float vMax = sv0 + (sv1 - sv0) * (rowH / 16f);
            int py = barTop + drawnH;
            for (int drawnW = 0; drawnW < FLUID_BAR_W; ) {
                int colW = Math.min(16, FLUID_BAR_W - drawnW);
                // The bar is 14 px wide, so each row is a single column using 14/16 of the
                // sprite's U range.
                float uMax = su0 + (su1 - su0) * (colW / 16f);
                int px = barX + drawnW;
                // Four vertices per quad in QUADS mode, from the bottom-left going
                // counter-clockwise. Each tile's top edge always maps to sv0.
                buf.addVertex(mat, px,      py + rowH, 0f).setUv(su0, vMax);
                buf.addVertex(mat, px + colW, py + rowH, 0f).setUv(uMax, vMax);
                buf.addVertex(mat, px + colW, py,        0f).setUv(uMax, sv0);
                buf.addVertex(mat, px,      py,        0f).setUv(su0, sv0);
                drawnW += colW;
            }
            drawnH += rowH;
        }
        com.mojang.blaze3d.vertex.BufferUploader.drawWithShader(buf.buildOrThrow());
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        // Resets the shader colour so later GUI drawing is not tinted with the fluid colour.
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    // ── Slot rendering: overrides to draw heatmap overlays ───────────────────
    //
    //   • When showHeatmap is on: grid slots get a colour tint based on what the slot
    //     contains (rod / component / empty), the item icon and the heat value.
    //   • Otherwise: call super unchanged.

    @Override
    protected void renderSlot(GuiGraphics g, Slot slot) {
        // Only grid slots 0-36 get the heatmap look. The modifier, pattern and player inventory
        // slots always render normally.
        if (showHeatmap && slot.index < 37) {
            renderHeatmapSlot(g, slot);
        } else {
            super.renderSlot(g, slot);
        }
    }

    private void renderHeatmapSlot(GuiGraphics g, Slot slot) {
        int sx = slot.x, sy = slot.y; // slot's GUI-local top-left (0,0 = panel origin)
        int idx = slot.index;

        // A slot counts as a rod only if computeHeatmap, run earlier this frame from renderBg,
        // gave it non-zero heat. A rod whose heat truncates to 0 is drawn as a plain slot.
        boolean isRod = hmRodHeat[idx] > 0;
        ItemStack stack = slot.getItem();

        // Effective displayed value: for active rods accounts for fluid/solid coolant;
        // for components/empty slots use raw incoming load
        int displayValue;
        if (isRod) {
            int eff = hmRodHeat[idx];
            // Uses the same order and fractions as the forecast in computeHeatmap: flat cut first,
            // then fluid. For example, 100 HU with flat 45 gives 55, and cryofluid then gives 41.
            if (menu.getSolidCoolantBuffer() > 0) {
                eff = Math.max(0, eff - menu.getSolidCoolantFlat());
            }
            // The fluid fraction applies whenever the tank holds any amount, whatever the level.
            if (menu.getFluidAmount() > 0) {
                eff = menu.isCryofluid() ? (int)(eff * 0.75) : (int)(eff * 0.90);
            }
            displayValue = eff;
        } else {
            displayValue = hmLoad[idx];
        }

        // Background tint by slot role
        int bgColor;
        if (isRod) {
            bgColor = 0xFF7B3800; // warm amber — fuel rod
        } else if (displayValue > 0) {
            // Component receiving heat: green if fully absorbed, yellow if partial, red if wasted
            int absorbed = hmAbsorbed[idx];
            int wasted = displayValue - absorbed;
            if (wasted == 0) {
                bgColor = 0xFF1A5C1A; // green — fully absorbed/handled
            } else if (absorbed > 0) {
                bgColor = 0xFF7B6600; // yellow — partial (some wasted)
            } else {
                // Empty slots and dissipators that receive load always land here, because
                // hmAbsorbed stays 0 for them.
                bgColor = 0xFF7B0000; // dark red — all wasted (no capacity)
            }
        } else {
            bgColor = 0xFF3D3D3D; // neutral grey — no heat flow
        }

        g.fill(sx, sy, sx + 16, sy + 16, bgColor);

        // Draw item icon on top
        if (!stack.isEmpty()) {
            g.renderItem(stack, sx, sy);
        }

        // Heat value in the lower-left part of the slot
        if (displayValue > 0) {
            drawHeatmapNumber(g, sx, sy, displayValue);
        }
    }

    /** Draws a compact (scale 0.60) heat number onto a heatmap slot cell. */
    private void drawHeatmapNumber(GuiGraphics g, int sx, int sy, int value) {
        // Format: "2.5k" below 10000, "12k" above, raw integer below 1000
        String text = compactHeat(value);
        float sc = 0.60f;
        PoseStack ps = g.pose();
        ps.pushPose();
        // z 300 lifts the label above the item icon drawn just before it in the same cell.
        ps.translate(sx + 1f, sy + 9f, 300f);
        ps.scale(sc, sc, 1f);
        g.drawString(font, text, 0, 0, 0xFFFFFF, true);
        ps.popPose();
    }

    /** Compact number label: raw int → "1.2k" for thousands → "20k" for large. */
    private static String compactHeat(int v) {
        // For example, 999 → "999", 2500 → "2.5k", 9999 → "10.0k" (rounded) and 12345 → "12k"
        // (truncated). %.1f uses the default locale, so the decimal mark can be a comma.
        if (v < 1000) return String.valueOf(v);
        if (v < 10_000) return String.format("%.1fk", v / 1000.0);
        return (v / 1000) + "k";
    }

    /**
     * Recomputes all per-slot heatmap values from the synced menu slots.
     * Called once per frame when showHeatmap is true.
     *
     * Model:
     *   - hmRodHeat[i]  = outgoing heat from rod at slot i (modifier-multiplied, before coolant)
     *   - hmLoad[i]     = total heat RECEIVED by slot i from adjacent rods
     *   - hmNetHeat     = net heat after slot absorption, solid + fluid coolant and dissipators
     *
     * For rod slots: hmLoad = heat this rod receives from neighbours (unused for display, shown via hmRodHeat).
     * For component / empty slots: hmLoad = heat this slot absorbs; hmAbsorbed = how much of that
     *   the slot actually dissipates (vent/cell capacity); wasted = hmLoad - hmAbsorbed.
     */
    private void computeHeatmap() {
        // The three arrays are cleared every frame because loads are added with += below. Without
        // the reset, values would keep growing across frames.
        java.util.Arrays.fill(hmRodHeat, 0);
        java.util.Arrays.fill(hmLoad, 0);
        java.util.Arrays.fill(hmAbsorbed, 0);

        // ── Fuel modifiers ──────────────────────────────────────────────────
        boolean hasCoal         = menu.getCoalBuffer() > 0;
        boolean hasRedstone     = menu.getRedstoneBuffer() > 0;
        boolean hasSolidCoolant = menu.getSolidCoolantBuffer() > 0;
        boolean hasFluid        = menu.getFluidAmount() > 0;
        boolean fluidIsCryo     = menu.isCryofluid();

        // Slot 38 is the modifier slot. Only a graphite control rod there applies the 0.85 factor;
        // any other item is ignored.
        ItemStack gs = menu.slots.get(38).getItem();
        boolean hasGraphite = !gs.isEmpty() && gs.is(ResourceOverhaul.GRAPHITE_CONTROL_ROD.get());
        // The bonuses add up before graphite multiplies. For example, coal + redstone + graphite
        // gives 1.25 × 0.85 = 1.0625, so a 100 HU rod becomes 106.
        double heatBonus  = 1.0 + (hasCoal ? 0.20 : 0.0) + (hasRedstone ? 0.05 : 0.0);
        double heatMult   = heatBonus * (hasGraphite ? 0.85 : 1.0);

        // ── Build grid item types from synced slots 0-36 ─────────────────────
        // Step 1: compute per-rod heat output (with coal/redstone/graphite modifiers)
        for (int i = 0; i < 37; i++) {
            ItemStack stack = menu.slots.get(i).getItem();
            NuclearReactorBlockEntity.FuelRodType rt = NuclearReactorBlockEntity.getFuelRodType(stack);
            if (rt == null) continue;
            FuelRodStats.Stats s = FuelRodStats.get(rt.material());
            if (s == null) continue;

            int slotHeat = switch (rt.form()) {
                case DOUBLE -> s.heat() * 2;
                case QUAD   -> s.heat() * 4;
                default     -> s.heat();
            };
            // Truncates toward zero after the multiplier, matching the int heat values used
            // everywhere else here.
            slotHeat = (int)(slotHeat * heatMult);
            hmRodHeat[i] = slotHeat;

            // Step 2: distribute heat across neighbours
            int[] nbrs = NuclearReactorBlockEntity.NEIGHBOURS[i];
            if (nbrs.length == 0) continue;
            // Integer division drops the remainder. For example, 106 HU split over 4 neighbours
            // gives 26 each, and 2 HU are shown nowhere. A rod with no neighbours still counts
            // through hmRodHeat.
            int heatPerSide = slotHeat / nbrs.length; // equal split
            for (int nb : nbrs) {
                // A slot can receive load from several rods, so this adds up. Rod slots receive
                // load too, but the absorption pass below skips them.
                hmLoad[nb] += heatPerSide;
            }
        }

        // Step 3: compute how much each component slot ACTUALLY ABSORBS or DISSIPATES
        // First pass: count vent boosters adjacent to each vent slot
        int[] hmVentBoostCount = new int[37];
        for (int i = 0; i < 37; i++) {
            ItemStack s = menu.slots.get(i).getItem();
            if (NuclearReactorBlockEntity.isHeatVentBooster(s)) {
                for (int n : NuclearReactorBlockEntity.NEIGHBOURS[i]) {
                    if (NuclearReactorBlockEntity.isHeatVent(menu.slots.get(n).getItem()))
                        hmVentBoostCount[n]++;
                }
            }
        }
        // Second pass: assign absorption per vent, counting previously-assigned load
        int[] ventUsed = new int[37]; // load already absorbed by each vent this pass
        for (int i = 0; i < 37; i++) {
            // Heat that falls on another rod is never absorbed, so it stays in the forecast.
            if (hmRodHeat[i] > 0) continue; // active rod slot — already computed via hmRodHeat
            int load = hmLoad[i];
            if (load == 0) continue;
            ItemStack stack = menu.slots.get(i).getItem();
            if (stack.isEmpty()) continue;
            // Looks the stats up by the stack's plain id, the same way as the vent tooltip.
            String plain = NuclearReactorBlockEntity.plainId(stack);
            if (NuclearReactorBlockEntity.isHeatVent(stack)) {
                ReactorComponentStats.HeatVentStats hv = ReactorComponentStats.getHeatVent(plain);
                // A vent with no stats entry absorbs nothing and shows as wasted.
                if (hv != null) {
                    // Apply vent booster stacking: +N*20% where N = booster count
                    double boostMult = 1.0 + 0.20 * hmVentBoostCount[i];
                    // Each adjacent booster adds 20% of the base capacity. For example, a 100 HU/t
                    // vent with 2 boosters gets 140. Truncation happens only after the multiply.
                    int effectiveCap = (int)(hv.huPerTick() * boostMult);
                    int remaining = effectiveCap - ventUsed[i];
                    int absorbed  = Math.min(load, remaining);
                    hmAbsorbed[i] = absorbed;
                    ventUsed[i]  += absorbed;
                }
            } else if (NuclearReactorBlockEntity.isCoolantCell(stack)) {
                // A coolant cell takes all of its incoming load, so it always shows green.
                hmAbsorbed[i] = load; // coolant cells absorb all incoming load
            }
            // Dissipators: hmAbsorbed stays 0 — their contribution is the net-heat stat drop
        }

        // ── Net heat after all coolant ──
        int totalRodHeat = 0;
        int activeRods   = 0;
        for (int h : hmRodHeat) { totalRodHeat += h; if (h > 0) activeRods++; }
        int totalAbsorbed = 0;
        for (int a : hmAbsorbed) totalAbsorbed += a;
        // Never negative at this point. Each absorption is capped by its slot's load, and all
        // loads together are at most the total rod heat.
        int forecast = totalRodHeat - totalAbsorbed; // net secondary heat before coolant
        // Solid coolant: flat reduction
        if (hasSolidCoolant) {
            int flat = menu.getSolidCoolantFlat();
            // Solid coolant is a flat cut per active rod, floored at 0. For example, 3 rods with
            // flat 75 remove 225.
            forecast = Math.max(0, forecast - flat * activeRods);
        }
        // Fluid: 10% / 25% fraction
        if (hasFluid) {
            // The order is solid coolant, then the fluid fraction, then dissipators. For example,
            // 200 after solid coolant becomes 180 with water or 150 with cryofluid.
            forecast = fluidIsCryo ? (int)(forecast * 0.75) : (int)(forecast * 0.90);
        }
        // Dissipators reduce by flat 20 per dissipator
        int dissipCount = 0;
        for (int i = 0; i < 37; i++) {
            if (NuclearReactorBlockEntity.isDissipator(menu.slots.get(i).getItem())) dissipCount++;
        }
        if (dissipCount > 0) {
            // Each dissipator removes DISSIPATOR_HU_PER_TICK. The result never drops below 0.
            forecast = Math.max(0, forecast - ReactorComponentStats.DISSIPATOR_HU_PER_TICK * dissipCount);
        }
        hmNetHeat = forecast;
    }

    // ── Utilities ────────────────────────────────────────────────────────────

    private void blitModBar(GuiGraphics g, int valueMB, int maxMB, int barX, int barY, int spriteU) {
        // A zero capacity would divide by zero, so that bar is simply not drawn.
        if (maxMB <= 0) return;
        // For example, a coal buffer of 8000 out of 16000 fills 8 of 16 rows.
        int fill = clamp((int)((long) valueMB * MOD_BAR_H / maxMB), 0, MOD_BAR_H);
        if (fill > 0)
            g.blit(GUI_TEXTURE, leftPos + barX, topPos + barY + (MOD_BAR_H - fill),
                    spriteU, MOD_V + (MOD_BAR_H - fill), MOD_BAR_W, fill, 256, 256);
    }

    // ── Tooltip helpers (item stacks) ────────────────────────────────────────

    /**
     * Adds per-slot context lines to the tooltip when hovering a grid slot.
     * Vent boosters: show how many adjacent vents they're boosting (or a helpful
     * hint if none are adjacent). Vents with adjacent boosters show the boosted
     * heat capacity instead of the base value.
     */
    @Override
    protected java.util.List<Component> getTooltipFromContainerItem(ItemStack stack) {
        java.util.List<Component> lines =
                new java.util.ArrayList<>(super.getTooltipFromContainerItem(stack));
        Slot hovered = this.hoveredSlot;
        if (hovered == null || hovered.index >= 37) return lines;
        int slotIdx = hovered.index;

        if (NuclearReactorBlockEntity.isHeatVent(stack)) {
            var hv = ReactorComponentStats.getHeatVent(NuclearReactorBlockEntity.plainId(stack));
            if (hv != null) {
                // Count adjacent vent boosters to show real effective capacity
                int boosterCount = 0;
                for (int n : NuclearReactorBlockEntity.NEIGHBOURS[slotIdx]) {
                    if (NuclearReactorBlockEntity.isHeatVentBooster(menu.slots.get(n).getItem())) boosterCount++;
                }
                if (boosterCount > 0) {
                    // Same formula as the heatmap pass, so the tooltip and the slot colours agree.
                    int boosted = (int)(hv.huPerTick() * (1.0 + 0.20 * boosterCount));
                    lines.add(Component.literal(
                            "§7Absorption: §8" + hv.huPerTick() + " §7→ §a" + boosted + " HU/t §8(+"
                            + (20 * boosterCount) + "% from " + boosterCount + " booster" + (boosterCount > 1 ? "s" : "") + ")"));
                } else {
                    lines.add(Component.literal(
                            "§7Absorption: §a" + hv.huPerTick() + " HU/t"));
                }
            }
        } else if (NuclearReactorBlockEntity.isCoolantCell(stack)) {
            lines.add(Component.literal(
                    "§9Absorbs §aall incoming heat §8from adjacent rods (consumable)"));
        } else if (NuclearReactorBlockEntity.isDissipator(stack)) {
            lines.add(Component.literal(
                    "§bCooling: §a-20 HU/t §7from stored reactor heat"));
        } else if (NuclearReactorBlockEntity.isHeatVentBooster(stack)) {
            int boostCount = 0;
            for (int n : NuclearReactorBlockEntity.NEIGHBOURS[slotIdx]) {
                if (NuclearReactorBlockEntity.isHeatVent(menu.slots.get(n).getItem())) boostCount++;
            }
            if (boostCount > 0) {
                lines.add(Component.literal(
                        "§aBoosts §7" + boostCount + " adjacent vent" + (boostCount > 1 ? "s" : "") + " §8(+20% each)"));
            } else {
                lines.add(Component.literal(
                        "§8No adjacent heat vents — place next to a vent"));
            }
        }
        return lines;
    }

    // ── Tooltips ─────────────────────────────────────────────────────────────

    @Override
    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
        // The item tooltip from super is drawn first, then any bar or button tooltip that matches.
        super.renderTooltip(g, mouseX, mouseY);

        // Converts to panel-local coordinates so the same constants used for drawing can be used
        // for hit tests.
        int rx = mouseX - leftPos;
        int ry = mouseY - topPos;

        if (inBar(rx, ry, BAR_X, HEAT_BAR_Y, BAR_W, BAR_H)) {
            // Heat penalty multipliers at the current heat level
            double[] mults = NuclearReactorBlockEntity.getHeatMultipliers(menu.getHeat());
            double feMult = mults[0]; // FE efficiency multiplier
            double burnMult = mults[1]; // burn rate multiplier
            boolean hasRed = menu.getRedstoneBuffer() > 0;
            double effBurn = burnMult * (hasRed ? 2.0 : 1.0);
            boolean penalised = feMult < 1.0;

            java.util.List<Component> heatLines = new java.util.ArrayList<>();
            // Basic info
            heatLines.add(Component.literal("§c Heat"));
            heatLines.add(Component.literal("§7Stored: §8" + formatInt(menu.getHeat()) + " / " + formatInt(NuclearReactorBlockEntity.MAX_HEAT) + " HU"));
            heatLines.add(Component.literal("§7Heat/t: §e" + formatInt(menu.getLastNetHeat()) + " HU"));
            // Penalty breakdown — red when an FE penalty applies
            String feColor = penalised ? "§c" : "§a";
            String burnColor = penalised ? "§c" : "§a";
            heatLines.add(Component.literal("§8─── Heat penalties ───"));
            heatLines.add(Component.literal(
                    "§7FE efficiency: " + feColor + String.format("×%.2f", feMult)
                    + (penalised ? " §8(−" + String.format("%.0f", (1.0 - feMult) * 100) + "%)" : " §8(no penalty)")));
            heatLines.add(Component.literal(
                    "§7Burn rate: " + burnColor + String.format("×%.2f", burnMult)
                    + (hasRed ? " §8(×" + String.format("%.2f", effBurn) + " with redstone)" : "")));
            if (penalised) heatLines.add(Component.literal("§8Cool the reactor below 30% to remove penalties."));
            g.renderComponentTooltip(font, heatLines, mouseX, mouseY);

        } else if (inBar(rx, ry, BAR_X, FE_BAR_Y, BAR_W, BAR_H)) {
            java.util.List<Component> feLines = new java.util.ArrayList<>();
            feLines.add(Component.literal("§6Energy"));
            feLines.add(Component.literal("§7Stored: §8" + formatLong(menu.getEnergyBuffer()) + " / " + formatLong(NuclearReactorBlockEntity.ENERGY_CAPACITY) + " FE"));
            feLines.add(Component.literal("§7Generating: §a" + formatLong(menu.getLastFEPerTick()) + " FE/t"));
            g.renderComponentTooltip(font, feLines, mouseX, mouseY);

        } else if (inBar(rx, ry, FLUID_BAR_X, FLUID_BAR_Y, FLUID_BAR_W, FLUID_BAR_H)) {
            boolean cryo = menu.isCryofluid();
            java.util.List<Component> ft = new java.util.ArrayList<>();
            ft.add(Component.literal(cryo ? "§bCryofluid Coolant" : "§bWater Coolant"));
            ft.add(Component.literal("§7Stored: §8" + formatInt(menu.getFluidAmount()) + " / " + formatInt(NuclearReactorBlockEntity.TANK_CAPACITY) + " mB"));
            ft.add(Component.literal("§7Cooling: §b" + (cryo ? "-25%" : "-10%") + " §7of net heat per tick"));
            ft.add(Component.literal("§8Consumes 1 mB per active fuel rod per tick"));
            g.renderComponentTooltip(font, ft, mouseX, mouseY);

        } else if (inBar(rx, ry, COAL_BAR_X, COAL_BAR_Y, MOD_BAR_W, MOD_BAR_H)) {
            boolean hasRs = menu.getRedstoneBuffer() > 0;
            java.util.List<Component> cb = new java.util.ArrayList<>();
            cb.add(Component.literal("§8Carbon (Coal Block)"));
            cb.add(Component.literal("§7Stored: §8" + formatInt(menu.getCoalBuffer()) + " / " + formatInt(COAL_MAX_MB) + " mB"));
            cb.add(Component.literal("§7Effect: §a+10% FE  §c+20% Heat"));
            cb.add(Component.literal("§8─── Consumption ───"));
            cb.add(Component.literal("§7Depletes: §e0.2 mB/t §7per burn-rate level"));
            cb.add(Component.literal("§8  normal (×1): 1 block lasts ~80,000 t"));
            cb.add(Component.literal("§8  hot run (×20): 1 block lasts ~4,000 t"));
            if (hasRs) cb.add(Component.literal("§c⚠ Redstone active: burn rate ×2 → drains 2× faster"));
            g.renderComponentTooltip(font, cb, mouseX, mouseY);

        } else if (inBar(rx, ry, RS_BAR_X, RS_BAR_Y, MOD_BAR_W, MOD_BAR_H)) {
            boolean hasRs = menu.getRedstoneBuffer() > 0;
            java.util.List<Component> rb = new java.util.ArrayList<>();
            rb.add(Component.literal("§4Redstone (Redstone Block)"));
            rb.add(Component.literal("§7Stored: §8" + formatInt(menu.getRedstoneBuffer()) + " / " + formatInt(RS_MAX_MB) + " mB"));
            rb.add(Component.literal("§7Effect: §a+10% FE  §c×2 Burn Rate  §c+5% Heat"));
            rb.add(Component.literal("§8─── Consumption ───"));
            rb.add(Component.literal("§7Depletes: §e0.005 mB/t §7per burn-rate level"));
            rb.add(Component.literal("§8  normal (×1): 1 block lasts ~32,400 t"));
            rb.add(Component.literal("§8  hot run (×20): 1 block lasts ~1,620 t"));
            rb.add(Component.literal("§c⚠ When active, burn rate doubles (×2):"));
            rb.add(Component.literal("§8  redstone drains itself 2× faster while active"));
            g.renderComponentTooltip(font, rb, mouseX, mouseY);

        } else if (inBar(rx, ry, PF_BAR_X, PF_BAR_Y, MOD_BAR_W, MOD_BAR_H)) {
            int scBuffer = menu.getSolidCoolantBuffer();
            int scFlat   = menu.getSolidCoolantFlat();
            boolean hasRs = menu.getRedstoneBuffer() > 0;
            String tierName = solidCoolantTierName(scFlat);
            java.util.List<Component> scLines = new java.util.ArrayList<>();
            scLines.add(Component.literal("§bSolid Coolant §8(" + tierName + ")"));
            scLines.add(Component.literal("§7Stored: §8" + formatInt(scBuffer) + " / " + formatInt(NuclearReactorBlockEntity.SOLID_COOLANT_PER_ITEM) + " mB"));
            if (scFlat > 0) scLines.add(Component.literal("§7Cooling: §b-" + scFlat + " HU/t §7flat per tick"));
            else scLines.add(Component.literal("§8No coolant loaded — place ice/snow in slot"));
            scLines.add(Component.literal("§8─── Consumption ───"));
            scLines.add(Component.literal("§7Depletes: §e0.003 mB/t §7per burn-rate level"));
            scLines.add(Component.literal("§8  normal (×1): 712 mB lasts ~237,000 t"));
            scLines.add(Component.literal("§8  hot run (×20): 712 mB lasts ~12,000 t"));
            if (hasRs) scLines.add(Component.literal("§c⚠ Redstone active: burn rate ×2 → drains 2× faster"));
            g.renderComponentTooltip(font, scLines, mouseX, mouseY);
        } else if (inBar(rx, ry, 158, 7, 18, 18)) {
            boolean hasGraphite = !menu.slots.get(38).getItem().isEmpty();
            if (!hasGraphite) {
                java.util.List<Component> gl = new java.util.ArrayList<>();
                gl.add(Component.literal("§7Graphite Control Rod"));
                gl.add(Component.literal("§8Durability-based modifier"));
                gl.add(Component.literal("§7Effect: §c-15% Heat  §b-15% Radiation"));
                gl.add(Component.literal("§8Consumes 1 durability per active rod/t"));
                g.renderComponentTooltip(font, gl, mouseX, mouseY);
            }

        } else if (inBar(rx, ry, HM_BTN_X, HM_BTN_Y, HM_BTN_SZ, HM_BTN_SZ)) {
            java.util.List<Component> hmTip = new java.util.ArrayList<>();
            hmTip.add(Component.literal("§6Heat Map"));
            hmTip.add(showHeatmap
                    ? Component.literal("§aActive — click to hide")
                    : Component.literal("§7Inactive — click to show"));
            hmTip.add(Component.literal("§8Shows HU/t load per grid slot"));
            hmTip.add(Component.literal("§6■ §8Fuel rod  §a■ §8Fully absorbed  §e■ §8Partial  §4■ §8Wasted"));
            g.renderComponentTooltip(font, hmTip, mouseX, mouseY);

        } else if (inBar(rx, ry, HM_BTN_X, 24, HM_BTN_SZ, HM_BTN_SZ)) {
            // Pattern slot tooltip — show pattern info when no card is installed
            boolean hasCard = !menu.slots.get(43).getItem().isEmpty();
            if (!hasCard) {
                java.util.List<Component> pl = new java.util.ArrayList<>();
                pl.add(Component.literal("§6Reactor Pattern"));
                pl.add(Component.literal("§8Place a configured Reactor Pattern card here."));
                pl.add(Component.literal("§8Access Ports in INPUT mode will route items"));
                pl.add(Component.literal("§8to the correct grid slots based on the pattern."));
                g.renderComponentTooltip(font, pl, mouseX, mouseY);
            }
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Run button
            int bx = leftPos + BTN_X, by = topPos + BTN_Y;
            // Uses the same half-open ranges as inBar, so a click on the far edge misses.
            if (mouseX >= bx && mouseX < bx + BTN_SZ && mouseY >= by && mouseY < by + BTN_SZ) {
                assert minecraft != null;
                // Button id 0 is sent to the server-side menu. The run state then comes back
                // through isRunning.
                minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0);
                return true;
            }
            // Heat Map toggle button
            int hx = leftPos + HM_BTN_X, hy = topPos + HM_BTN_Y;
            if (mouseX >= hx && mouseX < hx + HM_BTN_SZ && mouseY >= hy && mouseY < hy + HM_BTN_SZ) {
                // Toggled only on the client, with nothing sent to the server. It starts false
                // each time the screen opens.
                showHeatmap = !showHeatmap;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // ── Utils ─────────────────────────────────────────────────────────────────

    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    private static boolean inBar(int rx, int ry, int bx, int by, int bw, int bh) {
        return rx >= bx && rx < bx + bw && ry >= by && ry < by + bh;
    }
    private static String formatInt(int v) { return String.format("%,d", v); }
    private static String formatLong(long v) { return String.format("%,d", v); }

    /** Returns a readable label for the installed solid coolant tier based on its flat HU/t cooling value. */
    private static String solidCoolantTierName(int flat) {
        // Tier names are keyed only on the flat value. Values not listed show as Unknown with the
        // number, and 0 or below shows Empty.
        return switch (flat) {
            case 45  -> "Snowball / Snow Block";
            case 75  -> "Ice";
            case 120 -> "Packed Ice";
            case 230 -> "Blue Ice";
            case 500 -> "Permafrost Ice";
            default  -> flat > 0 ? "Unknown (" + flat + " HU/t)" : "Empty";
        };
    }
}
