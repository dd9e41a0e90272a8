/*
 * Wraps a block's baked model and swaps the texture of each face quad for one of nine
 * connected-texture sprites. getQuads reads the FORMED state property and a per-face connection
 * mask from the model data. selectSprite turns a face's four neighbour bits into a sprite index
 * and a quarter-turn count. reSpriteList and reSpriteQuad then rewrite each quad's UVs into that
 * sprite. The sprites are looked up from the block atlas on first use and shared by every later
 * call.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class ReactorCasingBakedModel implements BakedModel {

    private final BakedModel base;
    private final String modid;
    /**
     * Filled lazily by sprites(); volatile so a thread that sees the non-null array also sees its
     * filled entries.
     */
    private volatile TextureAtlasSprite[] sprites = null;

    public ReactorCasingBakedModel(BakedModel base, String modid) {
        this.base = base;
        this.modid = modid;
    }

    /**
     * Double-checked locking queries the atlas once per model for t0 to t8 under
     * block/reactor/connected in the given namespace; index 4 is the unconnected texture used for
     * particles and unformed casings.
     */
    private TextureAtlasSprite[] sprites() {
        if (sprites == null) {
            synchronized (this) {
                if (sprites == null) {
                    TextureAtlas atlas = Minecraft.getInstance()
                            .getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
                    TextureAtlasSprite[] s = new TextureAtlasSprite[9];
                    for (int i = 0; i < 9; i++) {
                        s[i] = atlas.getSprite(ResourceLocation.fromNamespaceAndPath(modid, "block/reactor/connected/t" + i));
                    }
                    sprites = s;
                }
            }
        }
        return sprites;
    }

    @Override
    public boolean useAmbientOcclusion() { return base.useAmbientOcclusion(); }

    @Override
    public boolean isGui3d() { return base.isGui3d(); }

    @Override
    public boolean usesBlockLight() { return base.usesBlockLight(); }

    @Override
    public boolean isCustomRenderer() { return false; }

    @Override
    public TextureAtlasSprite getParticleIcon() { return sprites()[4]; }

    @Override
    public TextureAtlasSprite getParticleIcon(ModelData data) {
        return sprites()[4];
    }

    @Override
    public ItemOverrides getOverrides() {
        return ItemOverrides.EMPTY;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        return getQuads(state, side, rand, ModelData.EMPTY, null);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                     RandomSource rand, ModelData data,
                                     @Nullable RenderType renderType) {
        List<BakedQuad> quads = base.getQuads(state, side, rand, data, renderType);
        // Quads with no cull face and empty lists come back untouched; face quads are re-textured
        // into a new list, leaving the base model's list as it was.
        if (side == null || quads.isEmpty()) return quads;

        TextureAtlasSprite[] sp = sprites();

        boolean formed = state != null
                && state.hasProperty(ReactorCasingBlock.FORMED)
                && state.getValue(ReactorCasingBlock.FORMED);

        // Unformed → plain unconnected texture
        if (!formed) return reSpriteList(quads, sp[4], 0);

        // Formed → pick connected sprite based on this face's 4 neighbours.
        int mask = data.has(ReactorConnectivity.CONNECTION_MASK)
                ? data.get(ReactorConnectivity.CONNECTION_MASK) : 0;

        SpriteRotation sr = selectSprite(side, mask);
        return reSpriteList(quads, sp[sr.sprite], sr.rotation);
    }

    // ── Sprite selection ────────────────────────────────────────────────────

    private record SpriteRotation(int sprite, int rotation) {}

    /**
     * Each face owns four bits of the mask at offset ordinal × 4: 0x1 up, 0x2 down, 0x4 left, 0x8
     * right. For example, face ordinal 2 with mask 0xB00 gives bits 0xB: up, down and right are
     * set and left is clear, so three connections and rotation 3.
     */
    private static SpriteRotation selectSprite(Direction face, int mask) {
        int faceBit = (face.ordinal()) * 4;
        int bits    = (mask >> faceBit) & 0xF;

        boolean u = (bits & 0x1) != 0;
        boolean d = (bits & 0x2) != 0;
        boolean l = (bits & 0x4) != 0;
        boolean r = (bits & 0x8) != 0;

        int connected = (u ? 1 : 0) + (d ? 1 : 0) + (l ? 1 : 0) + (r ? 1 : 0);

        // Four neighbours use t0 and none uses t4; three use t6 turned toward the missing side, a
        // straight pair t1 or t2, a corner pair t7 and a single neighbour t8, each with 0 to 3
        // quarter turns.
        return switch (connected) {
            case 4 -> new SpriteRotation(0, 0);
            case 3 -> new SpriteRotation(6, !d ? 0 : !r ? 1 : !u ? 2 : 3);
            case 2 -> {
                if      (u && d) yield new SpriteRotation(1, 0);
                else if (l && r) yield new SpriteRotation(2, 0);
                else if (d && r) yield new SpriteRotation(7, 0);
                else if (u && r) yield new SpriteRotation(7, 1);
                else if (u && l) yield new SpriteRotation(7, 2);
                else             yield new SpriteRotation(7, 3);
            }
            // A lone right neighbour is rotation 0; up, left and down give 1, 2 and 3.
            case 1 -> new SpriteRotation(8, r ? 0 : u ? 1 : l ? 2 : 3);
            default -> new SpriteRotation(4, 0);
        };
    }

    // ── Quad re-sprite helpers ──────────────────────────────────────────────

    private static List<BakedQuad> reSpriteList(List<BakedQuad> quads, TextureAtlasSprite newSprite, int rotation) {
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad q : quads) out.add(reSpriteQuad(q, newSprite, rotation));
        return out;
    }

    /**
     * Re-sprite a single quad: optionally rotate UVs then map into newSprite.
     *
     * rotation math (normalised UV, origin = sprite top-left, Y-down):
     *   0 → (nu, nv)
     *   1 → (1−nv,  nu)   CW 90°
     *   2 → (1−nu, 1−nv)  180°
     *   3 → (nv,  1−nu)   CW 270°
     */
    private static BakedQuad reSpriteQuad(BakedQuad original, TextureAtlasSprite newSprite, int rotation) {
        // Cloned so the original quad keeps its vertex data.
        int[] verts = original.getVertices().clone();
        TextureAtlasSprite old = original.getSprite();
        float ouRange = old.getU1() - old.getU0();
        float ovRange = old.getV1() - old.getV0();

        // Ints per vertex of the block format; the UV floats sit as raw bits at int offsets 4 and
        // 5 of each vertex.
        int stride = DefaultVertexFormat.BLOCK.getVertexSize() / 4;
        for (int i = 0; i < 4; i++) {
            int base = i * stride;
            float u = Float.intBitsToFloat(verts[base + 4]);
            float v = Float.intBitsToFloat(verts[base + 5]);
            // UVs are normalised against the old sprite's bounds so the quad keeps the same
            // sub-region; an old sprite with no width or height maps to 0 instead of dividing by
            // zero.
            float nu = (ouRange > 1e-6f) ? (u - old.getU0()) / ouRange : 0f;
            float nv = (ovRange > 1e-6f) ? (v - old.getV0()) / ovRange : 0f;

            float ru = nu, rv = nv;
            // Example: nu 0.25, nv 0 with rotation 1 gives ru 1, rv 0.25; rotation 0 or any other
            // value leaves the UV as it is.
            switch (rotation) {
                case 1: ru = 1f - nv; rv = nu;        break;
                case 2: ru = 1f - nu; rv = 1f - nv;   break;
                case 3: ru = nv;      rv = 1f - nu;   break;
            }

            verts[base + 4] = Float.floatToRawIntBits(newSprite.getU0() + ru * (newSprite.getU1() - newSprite.getU0()));
            verts[base + 5] = Float.floatToRawIntBits(newSprite.getV0() + rv * (newSprite.getV1() - newSprite.getV0()));
        }

        // Tint, direction and shading are carried over; only the UVs and the sprite change.
        return new BakedQuad(verts, original.getTintIndex(), original.getDirection(),
                newSprite, original.isShade());
    }
}
