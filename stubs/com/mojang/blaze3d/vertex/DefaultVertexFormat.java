// Stand-in for Mojang's Blaze3D (not the real class): only what Resource Overhaul calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    // position 3 floats, colour 4 bytes, uv 2 floats, light uv 2 shorts, normal 3 bytes + 1 padding
    public static final VertexFormat BLOCK = new VertexFormat(12 + 4 + 8 + 4 + 4);
    // position 3 floats, uv 2 floats
    public static final VertexFormat POSITION_TEX = new VertexFormat(12 + 8);
}
