// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.fml;

// Marker of what a mod hands its ModContainer through registerExtensionPoint.
public interface IExtensionPoint {}
