/*
 * A consumable medicine whose server-side effect depends on the Mode given at construction. It
 * either lowers the player's stored radiation dose, grants a timed resistance effect, or clears
 * the dose and the radiation effect. Use starts the eating animation, and finishUsingItem applies
 * the mode's effect and consumes one item. Whenever the stored dose changes, the new value is sent
 * to that player so the client HUD stays in step.
 */
package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.network.RadiationSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Anti-Radiation medicines. Three variants via static factories:
 *
 * <ul>
 *   <li>{@code pill()}    — reduces dose by {@value PILL_REDUCTION}, no other effects</li>
 *   <li>{@code radX()}    — grants Radiation Resistance for {@value PROTECT_DURATION} ticks</li>
 *   <li>{@code radAway()} — sets dose to 0, removes main Radiation effect</li>
 * </ul>
 *
 * All use in 16 ticks (eating animation).
 */
public class AntiRadItem extends Item {

    /**
     * Subtracted from the dose and clamped at zero. A dose of 500 becomes 0, and a dose of 2000
     * becomes 1200.
     */
    public static final float PILL_REDUCTION  = 800F;
    public static final int   PROTECT_DURATION = 6000; // 5 minutes

    private final Mode mode;

    public enum Mode { PARTIAL, PROTECT, FULL }

    public AntiRadItem(Mode mode, Properties props) {
        super(props);
        this.mode = mode;
    }

    /**
     * Builds food properties with no nutrition or saturation, marked always edible and fast. Each
     * factory calls this for its own properties.
     */
    private static FoodProperties makeFood() {
        return new FoodProperties.Builder()
                .nutrition(0)
                .saturationModifier(0f)
                .alwaysEdible()
                .fast()
                .build();
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 16; // 16 ticks = 0.8 s
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Use starts without any hunger or dose check, so the item can be taken at any time.
        // finishUsingItem then runs when the use completes.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Dose changes and effects are applied only on the server and only for players. On the
        // client, only the stack shrink below runs.
        if (!level.isClientSide() && entity instanceof ServerPlayer sp) {
            switch (mode) {

                case PARTIAL -> {
                    float dose    = sp.getData(ResourceOverhaul.RADIATION_DOSE);
                    float newDose = Math.max(0f, dose - PILL_REDUCTION);
                    sp.setData(ResourceOverhaul.RADIATION_DOSE, newDose);
                    PacketDistributor.sendToPlayer(sp, new RadiationSyncPacket(newDose));
                    // The radiation effect is removed only when the pill brings the dose all the
                    // way to zero. A dose of 2000 drops to 1200 and keeps the effect.
                    if (newDose == 0f) {
                        sp.removeEffect(ResourceOverhaul.RADIATION_EFFECT);
                    }
                }

                case PROTECT -> {
                    sp.addEffect(new MobEffectInstance(
                            ResourceOverhaul.RADIATION_RESISTANCE,
                            PROTECT_DURATION,
                            0,
                            false, // ambient
                            true,  // show particles
                            true   // show icon
                    ));
                }

                case FULL -> {
                    // Unlike PARTIAL, this removes the radiation effect whatever the previous dose
                    // was, and always sends a zero dose to the client.
                    sp.setData(ResourceOverhaul.RADIATION_DOSE, 0f);
                    PacketDistributor.sendToPlayer(sp, new RadiationSyncPacket(0f));
                    sp.removeEffect(ResourceOverhaul.RADIATION_EFFECT);
                    // Radiation Resistance intentionally NOT added here
                }
            }
        }
        // The shrink runs on both sides and for any living entity, so a non-player user also loses
        // one item without any effect being applied.
        stack.shrink(1);
        return stack;
    }

    // Convenience factories
    public static AntiRadItem pill() {
        // Stack limits fall as the effect gets stronger: 16 pills, 8 resistance doses and 4 full
        // cures.
        return new AntiRadItem(Mode.PARTIAL, new Item.Properties().stacksTo(16).food(makeFood()));
    }

    public static AntiRadItem radX() {
        return new AntiRadItem(Mode.PROTECT, new Item.Properties().stacksTo(8).food(makeFood()));
    }

    public static AntiRadItem radAway() {
        return new AntiRadItem(Mode.FULL, new Item.Properties().stacksTo(4).food(makeFood()));
    }
}
