package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect applied by the server while the player wears hazmat armor.
 */
public class RadiationResistanceEffect extends MobEffect {
    public RadiationResistanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4AD400);
    }
}
