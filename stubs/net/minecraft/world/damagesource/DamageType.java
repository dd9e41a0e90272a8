// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.damagesource;

/** A damage type as read from data/<ns>/damage_type/<id>.json ("message_id", "exhaustion"). */
public record DamageType(String msgId, float exhaustion) {}
