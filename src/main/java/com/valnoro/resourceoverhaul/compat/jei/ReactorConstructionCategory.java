/*
 * A JEI recipe category that shows the reactor build as a paged sprite animation with previous and
 * next buttons under it. handleInput writes the static currentFrame and autoPlay fields, and the
 * Background drawable reads them on every draw. While autoPlay is on, the page comes from the wall
 * clock and is copied into currentFrame, so a click steps from the page on screen. Because both
 * fields are static, every category instance and recipe view shares one page, and no shown code
 * turns autoPlay back on after a click.
 */
package com.valnoro.resourceoverhaul.compat.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * JEI category showcasing the multi-block construction of the Nuclear Reactor Controller.
 * Steps through a spritesheet of 16 frames of the reactor.
 *
 * Layout (160 × 167 px):
 *   0–149       → reactor sprite display
 *   153–166     → navigation bar  [<]  1 / 16 ▶  [>]
 *
 * Auto-advances one frame every 1.2 seconds; stops once a navigation button is clicked.
 */
public class ReactorConstructionCategory implements IRecipeCategory<ReactorConstructionRecipe> {

	public static final RecipeType<ReactorConstructionRecipe> TYPE = RecipeType.create(
			"resourceoverhaul", "reactor_construction", ReactorConstructionRecipe.class);

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"resourceoverhaul", "textures/jei/nuclear_reactor.png");

	// Sprite frame dimensions
	private static final int FRAME_W = 452;
	private static final int FRAME_H = 426;
	private static final int FRAME_COUNT = 16;
	/**
	 * Full height of the vertical strip, 426 × 16 = 6816 px, passed to blit so texture coordinates
	 * map to the sheet's real pixels.
	 */
	private static final int SHEET_H = FRAME_H * FRAME_COUNT;

	private static final long MS_PER_FRAME = 1200L;
	static final int DISPLAY_W = 160;
	static final int DISPLAY_H = 150;
	private static final int NAV_MARGIN = 3;
	private static final int NAV_H = 14;
	private static final int NAV_Y = DISPLAY_H + NAV_MARGIN; // 153
	private static final int BTN_W = 14;
	static final int TOTAL_H = NAV_Y + NAV_H;  // 167

	// ----- Static mutable state (shared between input handling & background) -----
	private static int currentFrame = 0;
	private static boolean autoPlay = true;

	private final IDrawable icon;

	/**
	 * The category icon is drawn from the controller item stack given by the caller.
	 */
	public ReactorConstructionCategory(IGuiHelper guiHelper, ItemStack controllerStack) {
		this.icon = guiHelper.createDrawableItemStack(controllerStack);
	}

	@Override
	public RecipeType<ReactorConstructionRecipe> getRecipeType() {
		return TYPE;
	}

	@Override
	public Component getTitle() {
		return Component.translatable("jei.resourceoverhaul.reactor_construction.title");
	}

	@Override
	public IDrawable getBackground() {
		// A new Background on each call costs little because it keeps no fields and reads only the
		// shared static state.
		return new Background();
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, ReactorConstructionRecipe recipe,
			IFocusGroup focuses) {
		// No slots: the category only shows the spritesheet.
	}

	@Override
	public boolean handleInput(ReactorConstructionRecipe recipe,
			double mouseX, double mouseY,
			InputConstants.Key input) {
		// Only left clicks are handled; any other key or button returns false so it counts as
		// unhandled.
		if (!input.equals(InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_LEFT)))
			return false;

		// Nav row zone: y ∈ [153, 167]
		if (mouseY < NAV_Y || mouseY > NAV_Y + NAV_H)
			return false;

		// [<] button: x ∈ [0, BTN_W)
		if (mouseX >= 0 && mouseX < BTN_W) {
			// Adding FRAME_COUNT before the modulo keeps the result non-negative, so going back
			// from page 0 gives (0 - 1 + 16) % 16 = 15.
			currentFrame = (currentFrame - 1 + FRAME_COUNT) % FRAME_COUNT;
			autoPlay = false;
			return true;
		}

		// [>] button: x ∈ [DISPLAY_W - BTN_W, DISPLAY_W)
		if (mouseX >= DISPLAY_W - BTN_W && mouseX < DISPLAY_W) {
			// Going forward from page 15 wraps to (15 + 1) % 16 = 0.
			currentFrame = (currentFrame + 1) % FRAME_COUNT;
			autoPlay = false;
			return true;
		}

		return false;
	}

	private static class Background implements IDrawable {

		@Override
		public int getWidth() {
			return DISPLAY_W;
		}

		@Override
		public int getHeight() {
			return TOTAL_H;
		}

		@Override
		public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
			// --- Pick the frame (time-based while auto-playing) ---
			int frame;
			if (autoPlay) {
				// At 6000 ms, 6000 / 1200 = 5 gives page 5, shown as "6 / 16", and every open view
				// shows the same page.
				frame = (int) ((System.currentTimeMillis() / MS_PER_FRAME) % FRAME_COUNT);
				currentFrame = frame; // a click steps from the page shown
			} else {
				frame = currentFrame;
			}

			// Each frame is one row of the strip, so frame 3 starts at 3 × 426 = 1278 px down.
			int vOff = frame * FRAME_H;

			// --- Draw the sprite frame (scale to fill [0, DISPLAY_W]×[0, DISPLAY_H]) ---
			float scaleX = (float) DISPLAY_W / FRAME_W;
			// The two scales differ slightly, 160 / 452 horizontally and 150 / 426 vertically, so
			// the frame fills the display area exactly.
			float scaleY = (float) DISPLAY_H / FRAME_H;
			PoseStack poseStack = guiGraphics.pose();
			poseStack.pushPose();
			// Translating before scaling keeps the offset in GUI pixels rather than in scaled
			// sprite pixels.
			poseStack.translate(xOffset, yOffset, 0);
			poseStack.scale(scaleX, scaleY, 1.0f);
			guiGraphics.blit(TEXTURE,
					0, 0,
					0.0F, vOff,
					FRAME_W, FRAME_H,
					FRAME_W, SHEET_H);
			// Popping the pose leaves the navigation bar drawn at normal scale.
			poseStack.popPose();

			// --- Navigation bar ---
			int nx = xOffset;
			// These rectangles must match the hit zones in handleInput, since both use NAV_Y,
			// NAV_H, BTN_W and DISPLAY_W.
			int ny = yOffset + NAV_Y;

			// Dark background
			guiGraphics.fill(nx, ny, nx + DISPLAY_W, ny + NAV_H, 0xFF1A1A1A);

			// [<] button
			guiGraphics.fill(nx, ny, nx + BTN_W, ny + NAV_H, 0xFF3A3A3A);
			guiGraphics.drawCenteredString(Minecraft.getInstance().font, "<",
					nx + BTN_W / 2, ny + 3, 0xFFFFFFFF);

			// [>] button
			guiGraphics.fill(nx + DISPLAY_W - BTN_W, ny,
					nx + DISPLAY_W, ny + NAV_H, 0xFF3A3A3A);
			guiGraphics.drawCenteredString(Minecraft.getInstance().font, ">",
					nx + DISPLAY_W - BTN_W / 2, ny + 3, 0xFFFFFFFF);

			// Centre label
			String label = autoPlay
					? (frame + 1) + " / " + FRAME_COUNT + " ▶"
					: (frame + 1) + " / " + FRAME_COUNT;
			guiGraphics.drawCenteredString(Minecraft.getInstance().font,
					label, nx + DISPLAY_W / 2, ny + 3, 0xFFCCCCCC);
		}
	}
}
