/*
 * A harmful mob effect for radiation: on its scheduled ticks it drains a player's hunger and, at
 * higher tiers, deals health damage, and from tier II it slows movement and weakens attacks
 * through attribute modifiers. shouldApplyEffectTickThisTick picks a tick interval from the
 * amplifier, and applyEffectTick runs only on ticks where that returns true. The modifiers use
 * fixed ids, so adding replaces any earlier copy and removal finds them by id. Static helpers
 * check for full hazmat armor sets and for the resistance effect on any living entity.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ModColoredHazmat;
import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class RadiationEffect extends MobEffect {

    // Tick intervals per amplifier tier
    public static final int TICK_INTERVAL_I = 20;     // 1/sec
    public static final int TICK_INTERVAL_II = 20;    // 1/sec
    public static final int TICK_INTERVAL_III = 10;   // 2/sec
    public static final int TICK_INTERVAL_IV = 3;     // ~7/sec

    /**
     * Java cannot create an array of a generic type, so a raw ResourceKey array is assigned to the
     * typed field.
     */
    @SuppressWarnings("unchecked")
    private static final ResourceKey<DamageType>[] DAMAGE_TYPES =
            new ResourceKey[]{
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_overdose")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_glow")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_suit")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_banana")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_atoms")),
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_reactor")),
    };

    /**
     * Returns a random radiation damage source from the 7 radiation damage types.
     */
    public static DamageSource radiationDamage(LivingEntity entity) {
        // nextInt(7) yields 0 to 6, so each of the seven types is equally likely on each call.
        ResourceKey<DamageType> key =
                DAMAGE_TYPES[entity.getRandom().nextInt(DAMAGE_TYPES.length)];
        // Both lookups throw if the level's damage type registry lacks the chosen key, so every id
        // in the array must be registered.
        return new DamageSource(
                entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(key));
    }

    private static final ResourceLocation SPEED_MOD_ID =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_speed");
    private static final ResourceLocation ATK_MOD_ID =
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "radiation_attack");

    public RadiationEffect() {
        super(MobEffectCategory.HARMFUL, 0x4AD400);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Amplifier 0 is tier I; default catches 3 and above.
        int interval = switch (amplifier) {
            case 0 -> TICK_INTERVAL_I;
            case 1 -> TICK_INTERVAL_II;
            case 2 -> TICK_INTERVAL_III;
            default -> TICK_INTERVAL_IV;
        };
        // With interval 10, a remaining duration of 40 applies and 35 does not.
        return duration % interval == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Drain hunger; amount varies by tier
        if (entity instanceof Player player) {
            // Tier IV drains less per tick but fires every 3 ticks: 0.18 × 20 / 3 = 1.2 per
            // second, versus 0.30 × 2 = 0.6 at tier III and 0.10 at tier I.
            float exhaustion = switch (amplifier) {
                case 0 -> 0.10f;
                case 1 -> 0.25f;
                case 2 -> 0.30f;
                default -> 0.18f;
            };
            player.causeFoodExhaustion(exhaustion);
        }
        // Health damage from amplifier 2 upwards
        if (amplifier == 2) {
            // Clearing the post-hit invulnerability window lets this hit land even if the entity
            // was just damaged; otherwise the fast tier IV ticks would mostly be ignored.
            entity.invulnerableTime = 0;
            entity.hurt(radiationDamage(entity), 1.0F);
        } else if (amplifier >= 3) {
            entity.invulnerableTime = 0;
            // At tier IV this is 2 damage every 3 ticks, about 13.3 per second before reductions,
            // against 2 per second at tier III.
            entity.hurt(radiationDamage(entity), 2.0F);
        }
        return true;
    }

    @Override
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        if (amplifier >= 1) {
            double speedPenalty = switch (amplifier) {
                case 1 -> -0.15;
                case 2 -> -0.25;
                default -> -0.40;
            };
            applyModifier(map, Attributes.MOVEMENT_SPEED, SPEED_MOD_ID, speedPenalty);

            double atkPenalty = switch (amplifier) {
                case 1 -> -0.10;
                case 2 -> -0.25;
                default -> -0.45;
            };
            applyModifier(map, Attributes.ATTACK_DAMAGE, ATK_MOD_ID, atkPenalty);
        }
    }

    @Override
    public void removeAttributeModifiers(AttributeMap map) {
        removeModifier(map, Attributes.MOVEMENT_SPEED, SPEED_MOD_ID);
        removeModifier(map, Attributes.ATTACK_DAMAGE, ATK_MOD_ID);
    }

    private static void applyModifier(AttributeMap map, Holder<Attribute> attribute,
                                       ResourceLocation id, double amount) {
        // The instance is null when the entity has no such attribute, as with mobs lacking attack
        // damage; the modifier is then skipped.
        AttributeInstance inst = map.getInstance(attribute);
        if (inst != null) {
            inst.removeModifier(id);
            // The old modifier is removed first because adding a second modifier with the same id
            // throws. ADD_MULTIPLIED_TOTAL scales the final value by 1 + amount, so -0.40 leaves
            // speed at 0.6 of normal.
            inst.addPermanentModifier(new AttributeModifier(id, amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    private static void removeModifier(AttributeMap map, Holder<Attribute> attribute,
                                        ResourceLocation id) {
        AttributeInstance inst = map.getInstance(attribute);
        if (inst != null) inst.removeModifier(id);
    }

    // ---- Armor check ----

    public static boolean isHazmatEquipped(LivingEntity entity) {
        Item head = entity.getItemBySlot(EquipmentSlot.HEAD).getItem();
        Item chest = entity.getItemBySlot(EquipmentSlot.CHEST).getItem();
        Item legs = entity.getItemBySlot(EquipmentSlot.LEGS).getItem();
        Item feet = entity.getItemBySlot(EquipmentSlot.FEET).getItem();
        // Helmet, chestplate and leggings accept the base piece or any colored set's piece, each
        // slot checked on its own, so mixed colors pass.
        boolean headOk = head == ResourceOverhaul.HAZMAT_HELMET.get()
                || ModColoredHazmat.getAll().values().stream().anyMatch(s -> s.helmet().get() == head);
        boolean chestOk = chest == ResourceOverhaul.HAZMAT_CHESTPLATE.get()
                || ModColoredHazmat.getAll().values().stream().anyMatch(s -> s.chestplate().get() == chest);
        boolean legsOk = legs == ResourceOverhaul.HAZMAT_LEGGINGS.get()
                || ModColoredHazmat.getAll().values().stream().anyMatch(s -> s.leggings().get() == legs);
        // Boots accept only the base piece.
        boolean feetOk = feet == ResourceOverhaul.HAZMAT_BOOTS.get();
        return headOk && chestOk && legsOk && feetOk;
    }

    public static boolean isReinforcedHazmatEquipped(LivingEntity entity) {
        Item head = entity.getItemBySlot(EquipmentSlot.HEAD).getItem();
        Item chest = entity.getItemBySlot(EquipmentSlot.CHEST).getItem();
        Item legs = entity.getItemBySlot(EquipmentSlot.LEGS).getItem();
        Item feet = entity.getItemBySlot(EquipmentSlot.FEET).getItem();
        // All four slots must hold reinforced pieces; colored variants do not count.
        return head == ResourceOverhaul.REINFORCED_HAZMAT_HELMET.get()
                && chest == ResourceOverhaul.REINFORCED_HAZMAT_CHESTPLATE.get()
                && legs == ResourceOverhaul.REINFORCED_HAZMAT_LEGGINGS.get()
                && feet == ResourceOverhaul.REINFORCED_HAZMAT_BOOTS.get();
    }

    public static boolean isAnyHazmatEquipped(LivingEntity entity) {
        // A mix of base and reinforced pieces fails both checks and returns false.
        return isHazmatEquipped(entity) || isReinforcedHazmatEquipped(entity);
    }

    /** Checks whether the entity has the radiation resistance effect. */
    public static boolean isProtected(LivingEntity entity) {
        // Looks only at the effect, not at worn armor.
        return entity.hasEffect(ResourceOverhaul.RADIATION_RESISTANCE);
    }

}
