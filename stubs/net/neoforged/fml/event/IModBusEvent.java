// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.fml.event;

// Marker of the events posted on a mod's own bus.
public interface IModBusEvent {}
