// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla attributes the mod names (and MAX_HEALTH for health), registered under minecraft: ids. */
public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);

    /** Every living entity here has these (the game gives each entity type its own set). */
    public static final List<Holder<Attribute>> ALL = List.of(ATTACK_DAMAGE, MAX_HEALTH, MOVEMENT_SPEED);

    private Attributes() {}

    private static Holder<Attribute> register(String path, double defaultValue, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(path),
                new Attribute("attribute.name." + path, defaultValue, min, max));
    }
}
