// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An effect kind; LivingEntity ticks its instances through applyEffectTick / shouldApplyEffectTickThisTick. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final List<Template> attributeModifiers = new ArrayList<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public int getColor() { return color; }

    /** False removes the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    public void onEffectStarted(LivingEntity entity, int amplifier) {}

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount,
                                          AttributeModifier.Operation operation) {
        attributeModifiers.add(new Template(attribute, id, amount, operation));
        return this;
    }

    /** Each modifier given to addAttributeModifier, its amount times (amplifier + 1). */
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        for (Template t : attributeModifiers) {
            AttributeInstance instance = map.getInstance(t.attribute());
            if (instance == null) continue;
            instance.removeModifier(t.id());
            instance.addPermanentModifier(new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation()));
        }
    }

    public void removeAttributeModifiers(AttributeMap map) {
        for (Template t : attributeModifiers) {
            AttributeInstance instance = map.getInstance(t.attribute());
            if (instance != null) instance.removeModifier(t.id());
        }
    }

    private record Template(Holder<Attribute> attribute, ResourceLocation id, double amount,
                            AttributeModifier.Operation operation) {}
}
