// Stand-in for Mojang's Blaze3D (not the real class): only what Resource Overhaul calls.
package com.mojang.blaze3d.vertex;

// Nothing is drawn.
public class BufferUploader {
    public static void drawWithShader(MeshData meshData) {
    }
}
