package com.valnoro.resourceoverhaul.reactor;

import com.valnoro.resourceoverhaul.FuelRodStats;
import com.valnoro.resourceoverhaul.RadioactiveBlocks;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.network.RadiationSyncPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class RadiationHandler {

    private static final int  CHECK_INTERVAL   = 20;   // ticks between radiation cycles
    private static final int  EFFECT_DURATION  = 100;  // 5 seconds — expires if player leaves zone
    private static final float DECAY_PERCENT   = 0.03f; // 3% of current dose washes out each cycle
    private static final float DECAY_BONUS_HIGH = 100f; // extra decay per cycle when dose >= Level IV
    private static final float DECAY_BONUS_LOW  = 10f;  // extra decay per cycle when dose <= Level I

    // Dose thresholds for radiation levels I–IV
    public static final float THRESHOLD_I   = 100f;
    public static final float THRESHOLD_II  = 500f;
    public static final float THRESHOLD_III = 2000f;
    public static final float THRESHOLD_IV  = 8000f;

    // Hard cap on accumulated dose to prevent runaway near a very hot reactor core.
    private static final float MAX_DOSE = 24000f;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // tickCount is per player, so cycles run once every 20 ticks for each player but are
        // staggered between players. Everything below runs once per cycle, not every tick.
        if (player.tickCount % CHECK_INTERVAL != 0) return;

        // Grant RADIATION_RESISTANCE when wearing hazmat (tier matches suit)
        if (RadiationEffect.isReinforcedHazmatEquipped(player)) {
            // Reinforced suit gives amplifier 1 and a plain suit gives 0. The 100-tick duration
            // outlasts the 20-tick interval, so the effect stays up while worn and lapses within 5
            // seconds after the suit comes off.
            player.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_RESISTANCE, EFFECT_DURATION, 1, false, false, true));
        } else if (RadiationEffect.isHazmatEquipped(player)) {
            player.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_RESISTANCE, EFFECT_DURATION, 0, false, false, true));
        }

        boolean protected_ = RadiationEffect.isProtected(player);

        float dose = player.getData(ResourceOverhaul.RADIATION_DOSE.get());

        if (!protected_) {
            // Add inventory contribution from held radioactive items
            float invRadiation = 0f;
            // Each non-empty stack counts once, whatever its count, so a stack of rods adds the
            // same as a single rod.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.isEmpty()) continue;
                // Depleted rods are checked first so they never fall through to the material-based
                // rate.
                if (NuclearReactorBlockEntity.isDepletedFuelRod(stack)) {
                    invRadiation += 3f; // Depleted rods give a fixed residual amount
                } else {
                    NuclearReactorBlockEntity.FuelRodType rod = NuclearReactorBlockEntity.getFuelRodType(stack);
                    if (rod != null) {
                        FuelRodStats.Stats stats = FuelRodStats.get(rod.material());
                        if (stats != null) {
                            // Multiplier by rod form. For example, a material radiation of 5 in
                            // QUAD form adds 20 per cycle.
                            float mult = switch (rod.form()) {
                                case DOUBLE -> 2f;
                                case QUAD   -> 4f;
                                default     -> 1f;
                            };
                            invRadiation += stats.radiation() * mult;
                        }
                    }
                }
            }
            dose += invRadiation;
        }

        // Nearby radioactive blocks; mobs around them are irradiated even if the player is protected
        Level level = player.level();
        BlockPos origin = player.blockPosition();
        // The inclusive box is 33×17×33 = 18513 positions per player per cycle. betweenClosed
        // reuses one mutable position, so c is only used within this iteration and never stored.
        for (BlockPos c : BlockPos.betweenClosed(
                origin.offset(-16, -8, -16),
                origin.offset(16,   8,  16))) {
            BlockState state = level.getBlockState(c);
            Block block = state.getBlock();
            int blockRad = RadioactiveBlocks.getRadiation(block);
            if (blockRad <= 0) continue;
            int range = RadioactiveBlocks.getRange(blockRad);
            // Spherical cut inside the box. Any range above 16 horizontally or 8 vertically is
            // still clipped by the box.
            double dist = Math.sqrt(origin.distSqr(c));
            if (dist > range) continue;
            // Skip the player's dose if protected; still apply mob irradiation below
            if (!protected_) {
                // Quadratic falloff. With range 8 and dist 4, t = 0.5, so the block adds a quarter
                // of its radiation. At dist 0 it adds all of it.
                double t = (range - dist) / range;
                dose += blockRad * (float)(t * t);
            }
            // Mobs get an effect from each block on its own. Exposure from several blocks is never
            // summed for mobs.
            applyToNearbyMobs(level, c, range, blockRad);
        }

        // Cap dose to prevent runaway accumulation near a very hot reactor core
        if (dose > MAX_DOSE) dose = MAX_DOSE;

        // Passive decay: 3% of current dose per cycle
        float decay = dose * DECAY_PERCENT;
        // Level IV bonus: flat extra decay at very high doses
        if (dose >= THRESHOLD_IV) decay += DECAY_BONUS_HIGH;
        // Level I bonus: flat extra decay at or below Level I
        if (dose <= THRESHOLD_I)  decay += DECAY_BONUS_LOW;
        // For example, 50 loses 1.5 + 10 and becomes 38.5. 10000 loses 300 + 100 and becomes 9600.
        // The flat low bonus lets small doses reach 0 instead of shrinking forever.
        dose -= decay;
        if (dose < 0f) dose = 0f;

        // Apply / refresh visual icon effect (unless protected or at level 0)
        if (!protected_) {
            // The level shown comes from the dose after decay.
            int amplifier = doseToAmplifier(dose);
            if (amplifier >= 0) {
                // Duration is re-applied each cycle and expires naturally if player leaves zone
                player.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_EFFECT, EFFECT_DURATION, amplifier, false, true, true));
            }
        }

        // Still the stored value from before this cycle, because setData has not run yet.
        float prev = player.getData(ResourceOverhaul.RADIATION_DOSE.get());
        player.setData(ResourceOverhaul.RADIATION_DOSE.get(), dose);

        // Sync dose to client when it changes by ≥1 or drops to zero
        if (Math.abs(dose - prev) >= 1f || (dose == 0f && prev > 0f)) {
            // Changes under 1 are not sent. The zero case covers the final step from below 1 down
            // to 0.
            PacketDistributor.sendToPlayer(player, new RadiationSyncPacket(dose));
        }
    }

    /**
     * Calculates the steady-state radiation dose at {@code pos} from the loaded
     * radioactive blocks around it, where the per-cycle block contribution equals
     * the passive per-cycle decay (3 % of current dose).
     *
     * @param level      the level
     * @param pos        origin for the block scan
     * @return           equilibrium dose, or 0 if no radioactive blocks are in range
     */
    public static float calcEquilibriumDose(Level level, BlockPos pos) {
        // Same scan and falloff as onPlayerTick, except that unloaded positions are skipped.
        // Inventory, cap and protection are not considered.
        float dosePerCycle = 0f;
        for (BlockPos c : BlockPos.betweenClosed(
                pos.offset(-16, -8, -16),
                pos.offset(16,   8,  16))) {
            if (!level.isLoaded(c)) continue;
            BlockState state = level.getBlockState(c);
            Block block = state.getBlock();
            int blockRad = RadioactiveBlocks.getRadiation(block);
            if (blockRad <= 0) continue;
            int range = RadioactiveBlocks.getRange(blockRad);
            double dist = Math.sqrt(pos.distSqr(c));
            if (dist > range) continue;
            double t = (range - dist) / range;
            dosePerCycle += blockRad * (float)(t * t);
        }
        if (dosePerCycle == 0f) return 0f;
        // Equilibrium: dose_acc × DECAY_PERCENT = dosePerCycle (flat decay bonuses ignored)
        return dosePerCycle / DECAY_PERCENT;
    }

    /** Clear radiation on death. */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones that are not deaths skip this reset.
        if (!event.isWasDeath()) return; // only reset on death
        event.getEntity().setData(ResourceOverhaul.RADIATION_DOSE.get(), 0f);
        event.getEntity().removeEffect(ResourceOverhaul.RADIATION_EFFECT);
        if (event.getEntity() instanceof ServerPlayer sp) {
            // An explicit zero is needed because after the reset the tick sync sees prev = 0 and
            // dose = 0 and sends nothing.
            PacketDistributor.sendToPlayer(sp, new RadiationSyncPacket(0f));
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        MobEffectInstance rad = event.getEntity().getEffect(ResourceOverhaul.RADIATION_EFFECT);
        if (rad == null || rad.getAmplifier() < 2) return; // Level III and above
        // Amplifier 2 (Level III) gives 0.6× mining speed, and amplifier 3 (Level IV) gives 0.3×.
        float multiplier = (rad.getAmplifier() >= 3) ? 0.3f : 0.6f;
        event.setNewSpeed(event.getOriginalSpeed() * multiplier);
    }

    /**
     * Thresholds are inclusive. 500 gives 1 (Level II), and 99.9 gives −1.
     */
    public static int doseToAmplifier(float dose) {
        if (dose >= THRESHOLD_IV)  return 3;
        if (dose >= THRESHOLD_III) return 2;
        if (dose >= THRESHOLD_II)  return 1;
        if (dose >= THRESHOLD_I)   return 0;
        return -1; // no effect below Level I
    }

    private static void applyToNearbyMobs(Level level, BlockPos blockPos, int range, int blockRad) {
        double bx = blockPos.getX() + 0.5;
        double by = blockPos.getY() + 0.5;
        double bz = blockPos.getZ() + 0.5;
        // The cube has side 2 × range around the block centre. The spherical check below trims it.
        AABB box = new AABB(bx - range, by - range, bz - range, bx + range, by + range, bz + range);
        // Players are handled by the dose system, so only non-player living entities are affected
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, box, e -> !(e instanceof ServerPlayer));
        // Mobs have no accumulated dose; the per-cycle exposure is multiplied by CYCLES
        // to get an equivalent dose for the effect level.
        final float CYCLES = 5f;
        for (LivingEntity mob : nearby) {
            double dist = mob.position().distanceTo(new Vec3(bx, by, bz));
            // Measured to the mob's position point, not its bounding box.
            if (dist > range) continue;
            double t = (range - dist) / range;
            // For example, blockRad 120 at half range gives 120 × 0.25 × 5 = 150, which is
            // amplifier 0.
            float equivalentDose = blockRad * (float)(t * t) * CYCLES;
            int amp = doseToAmplifier(equivalentDose);
            if (amp < 0) continue;
            mob.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_EFFECT, EFFECT_DURATION, amp, false, true, true));
        }
    }
}
