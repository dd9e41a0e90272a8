package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link BakedModel} wrapper that applies reactor visuals via UV remapping.
 *
 * <p>This wrapper leaves the base model's face structure intact and uses the
 * per-face connectivity mask to swap in one of 9 casing textures by
 * remapping UVs. Only UV coordinates change; the original model faces are kept.
 *
 * <p>When a symbol provider returns a sprite path for a face, this wrapper
 * emits extra overlay quads in {@code cutout_mipped} on that face.
 */
public class ReactorComponentBakedModel implements BakedModel {

    private final BakedModel base;
    private final String modid;
    /** Maps a face and block state to an overlay sprite path, or null for no overlay */
    private final BiFunction<Direction, BlockState, String> symbolProvider;
    /** Cached casing sprites */
    private volatile TextureAtlasSprite[] casingSprites = null;

    public ReactorComponentBakedModel(BakedModel base, String modid,
                                       BiFunction<Direction, BlockState, String> symbolProvider) {
        this.base = base;
        this.modid = modid;
        this.symbolProvider = symbolProvider;
    }

    /* ---- sprite lookup ---- */

    private TextureAtlasSprite[] casingSprites() {
        if (casingSprites == null) {
            synchronized (this) {
                if (casingSprites == null) {
                    TextureAtlas atlas = Minecraft.getInstance()
                            .getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
                    TextureAtlasSprite[] s = new TextureAtlasSprite[9];
                    for (int i = 0; i < 9; i++) {
                        s[i] = atlas.getSprite(ResourceLocation.fromNamespaceAndPath(modid,
                                "block/reactor/connected/t" + i));
                    }
                    casingSprites = s;
                }
            }
        }
        return casingSprites;
    }

    private TextureAtlasSprite overlaySprite(String path) {
        TextureAtlas atlas = Minecraft.getInstance()
                .getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
        return atlas.getSprite(ResourceLocation.fromNamespaceAndPath(modid, path));
    }

    /* ---- public API ---- */

    @Override public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                               RandomSource rand) {
        return getQuads(state, side, rand, ModelData.EMPTY, null);
    }

    @Override public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                               RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        // Request quads for the solid layer from base model to get all faces
        List<BakedQuad> baseQuads = base.getQuads(state, side, rand, data, RenderType.solid());
        if (side == null || baseQuads.isEmpty()) return baseQuads;

        boolean isCutout = RenderType.cutoutMipped().equals(renderType);
        boolean isSolid = renderType == null || RenderType.solid().equals(renderType);

        List<BakedQuad> result = new ArrayList<>();
        if (isSolid) {
            TextureAtlasSprite[] sp = casingSprites();
            int mask = data.has(ReactorConnectivity.CONNECTION_MASK)
                    ? data.get(ReactorConnectivity.CONNECTION_MASK) : 0;
            SpriteRotation sr = selectSprite(side, mask);
            result.addAll(reSpriteList(baseQuads, sp[sr.sprite], sr.rotation));
        }
        if (isCutout || renderType == null) {
            // Add overlay quads if a symbol is configured for this face.
            if (state != null && symbolProvider != null) {
                String path = symbolProvider.apply(side, state);
                if (path != null) {
                    TextureAtlasSprite sym = overlaySprite(path);
                    result.addAll(reSpriteList(baseQuads, sym, 0));
                }
            }
        }
        return result;
    }

    /** Control rods have no block entity: their block supplies the connection mask. */
    @Override public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state,
                                            ModelData data) {
        return state.getBlock() instanceof ReactorControlRodBlock rod ? rod.getModelData(level, pos, state, data) : data;
    }

    @Override public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand,
                                                        ModelData data) {
        return ChunkRenderTypeSet.of(List.of(RenderType.solid(), RenderType.cutoutMipped()));
    }

    @Override public boolean useAmbientOcclusion() { return base.useAmbientOcclusion(); }
    @Override public boolean isGui3d() { return base.isGui3d(); }
    @Override public boolean usesBlockLight() { return base.usesBlockLight(); }
    @Override public boolean isCustomRenderer() { return false; }
    @Override public TextureAtlasSprite getParticleIcon() { return casingSprites()[4]; }
    @Override public TextureAtlasSprite getParticleIcon(ModelData data) { return casingSprites()[4]; }
    @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }

    /* ---- sprite / rotation logic ---- */

    private record SpriteRotation(int sprite, int rotation) {}

    /**
     * Select a sprite index and UV rotation from a per-face connectivity mask.
     *
     * <p>Per-face mask layout (bits 0-3):
     * <pre>bit0=U, bit1=D, bit2=L, bit3=R</pre>
     *
     * <p>Sprite indices used: 0 = all four connected, 1 = top_bottom,
     * 2 = left_right, 4 = none, 6 = edge (three connected), 7 = corner,
     * 8 = cap (one connected).
     *
     * <p>Rotation R turns the texture by R quarter turns.
     */
    private static SpriteRotation selectSprite(Direction face, int mask) {
        int bits = (mask >> (face.ordinal() * 4)) & 0xF;
        boolean u = (bits & 1) != 0;
        boolean d = (bits & 2) != 0;
        boolean l = (bits & 4) != 0;
        boolean r = (bits & 8) != 0;
        int count = (u ? 1 : 0) + (d ? 1 : 0) + (l ? 1 : 0) + (r ? 1 : 0);
        return switch (count) {
            case 4 -> new SpriteRotation(0, 0);  // centre
            case 3 -> !d ? new SpriteRotation(6, 0)   // missing bottom
                      : !r ? new SpriteRotation(6, 1)  // missing right
                      : !u ? new SpriteRotation(6, 2)  // missing top
                      : new SpriteRotation(6, 3);       // missing left
            case 2 -> {
                if ( u && d)      yield new SpriteRotation(1, 0); // top_bottom
                if ( l && r)      yield new SpriteRotation(2, 0); // left_right
                if ( d && r)      yield new SpriteRotation(7, 0); // corner: bottom-right (D+R)
                if ( u && r)      yield new SpriteRotation(7, 1); // corner: top-right (U+R)
                if ( u && l)      yield new SpriteRotation(7, 2); // corner: top-left (U+L)
                yield new SpriteRotation(7, 3); // corner: bottom-left (D+L)
            }
            case 1 -> {
                if (r)  yield new SpriteRotation(8, 0); // cap: right only
                if (u)  yield new SpriteRotation(8, 1); // cap: top only
                if (l)  yield new SpriteRotation(8, 2); // cap: left only
                yield new SpriteRotation(8, 3);           // cap: bottom only
            }
            default -> new SpriteRotation(4, 0);  // no connections
        };
    }

    /* ---- UV remapping ---- */

    private static List<BakedQuad> reSpriteList(List<BakedQuad> quads, TextureAtlasSprite newSprite,
                                                 int rotation) {
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad q : quads) {
            out.add(reSpriteQuad(q, newSprite, rotation));
        }
        return out;
    }

    /**
     * Remap a quad's UVs to the connected-texture UV space.
     *
     * <p>Steps: (1) extract normalized UV (0-1) from old sprite, (2) rotate
     * by {@code rotation} quarter turns, (3) map to new sprite's atlas region.
     */
    private static BakedQuad reSpriteQuad(BakedQuad original, TextureAtlasSprite newSprite,
                                           int rotation) {
        int[] verts = original.getVertices().clone();
        TextureAtlasSprite old = original.getSprite();
        float ouRange = old.getU1() - old.getU0();
        float ovRange = old.getV1() - old.getV0();

        for (int i = 0; i < 4; i++) {
            int base = i * DefaultVertexFormat.BLOCK.getVertexSize() / 4;
            float u = Float.intBitsToFloat(verts[base + 4]);
            float v = Float.intBitsToFloat(verts[base + 5]);

            // Normalize to 0-1
            float nu = ouRange > 1e-6f ? (u - old.getU0()) / ouRange : 0.0f;
            float nv = ovRange > 1e-6f ? (v - old.getV0()) / ovRange : 0.0f;

            // Rotate by rotation quarter turns
            float ru = nu, rv = nv;
            switch (rotation) {
                case 1 -> { ru = 1.0f - nv; rv = nu;           } // one quarter turn
                case 2 -> { ru = 1.0f - nu; rv = 1.0f - nv;    } // half turn
                case 3 -> { ru = nv;         rv = 1.0f - nu;    } // three quarter turns
                default -> { /* no rotation */ }
            }

            // Map to new sprite's atlas region
            verts[base + 4] = Float.floatToRawIntBits(
                    newSprite.getU0() + ru * (newSprite.getU1() - newSprite.getU0()));
            verts[base + 5] = Float.floatToRawIntBits(
                    newSprite.getV0() + rv * (newSprite.getV1() - newSprite.getV0()));
        }

        return new BakedQuad(verts, original.getTintIndex(), original.getDirection(),
                newSprite, original.isShade());
    }
}
