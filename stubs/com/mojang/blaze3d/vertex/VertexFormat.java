// Stand-in for Mojang's Blaze3D (not the real class): only what Resource Overhaul calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final int vertexSize;

    VertexFormat(int vertexSize) {
        this.vertexSize = vertexSize;
    }

    // Bytes per vertex.
    public int getVertexSize() {
        return vertexSize;
    }

    public enum Mode {
        QUADS
    }
}
