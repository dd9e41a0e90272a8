package com.valnoro.resourceoverhaul.client;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.reactor.NuclearReactorBlock;
import com.valnoro.resourceoverhaul.reactor.RadiationHandler;
import com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlock;
import com.valnoro.resourceoverhaul.reactor.multiblock.AlarmBlockEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Client-side handler that plays:
 *  - a geiger sound while a Geiger Counter is held in either hand, chosen by
 *    the current dose band (geiger_default below LOW, then geiger_low,
 *    geiger_medium, geiger_high and geiger_very_high)
 *
 * Also scans for lit nuclear reactors within range and attaches a
 * looping ambient sound to each, and for alarm blocks — playing each
 * alarm's own configured sound only while it's receiving redstone power.
 *
 * All sounds are stopped while the game is paused or no player/level exists.
 */
@EventBusSubscriber(modid = "resourceoverhaul", value = Dist.CLIENT)
public class ClientSoundHandler {

    // ── Geiger state ──────────────────────────────────────────────────────────
    private static SoundInstance geigerSound = null;
    /**
     * -2 marks "no geiger sound started yet". stopGeiger resets it so the next start records a
     * fresh band.
     */
    private static int geigerAmplifier = -2;

    // ── Reactor sound state ───────────────────────────────────────────────────
    private static final Map<BlockPos, SoundInstance> reactorSounds = new HashMap<>();

    private static final int REACTOR_CHECK_INTERVAL = 40;
    private static final int REACTOR_SCAN_RADIUS = 12;

    // ── Alarm sound state ─────────────────────────────────────────────────────
    private record AlarmEntry(SoundInstance sound, int soundIndex) {}
    private static final Map<BlockPos, AlarmEntry> alarmSounds = new HashMap<>();
    /**
     * Alarm positions the client has discovered, populated by a periodic scan
     * and checked every tick by {@link #tickKnownAlarms}.
     */
    private static final Set<BlockPos> knownAlarmPositions = new HashSet<>();

    private static final int ALARM_SCAN_RADIUS = 24;
    /** How often (ticks) to rescan for brand-new alarms around the player. */
    private static final int ALARM_SCAN_INTERVAL = 40;
    private static final int ALARM_FORGET_DIST = 64;

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!event.getEntity().level().isClientSide()) return;
        Minecraft mc = Minecraft.getInstance();
        // This runs before the local-player check, so any client player tick during a pause clears
        // every sound.
        if (mc.player == null || mc.level == null || mc.isPaused()) {
            stopAll(mc);
            return;
        }
        // Only run once per tick using the local player
        if (event.getEntity() != mc.player) return;

        // Both scan intervals are 40, so alarm and reactor scans fall on the same tick. If the
        // counter wraps past Integer.MAX_VALUE, the remainder goes negative but still hits zero
        // every 40 ticks, just with a shifted phase.
        tickCounter++;

        updateGeiger(mc);
        // Drive alarm play/stop from the known set every tick
        tickKnownAlarms(mc);

        // The scan runs after tickKnownAlarms, so an alarm found on this tick starts its sound on
        // the next tick.
        if (tickCounter % ALARM_SCAN_INTERVAL == 0) {
            scanForAlarms(mc);
        }
        if (tickCounter % REACTOR_CHECK_INTERVAL == 0) {
            updateReactors(mc);
        }
    }

    // ── Geiger latching ───────────────────────────────────────────────────────

    private static void updateGeiger(Minecraft mc) {
        // Require a Geiger Counter in the player's hand
        boolean hasDetector = mc.player.getMainHandItem().is(ResourceOverhaul.GEIGER_COUNTER.get())
                || mc.player.getOffhandItem().is(ResourceOverhaul.GEIGER_COUNTER.get());

        if (!hasDetector) {
            stopGeiger(mc);
            return;
        }

        float dose = GeigerCounterOverlay.getClientDose();
        int amp = RadiationHandler.doseToAmplifier(dose);

        // Crossed into a new amplifier band — stop current sound at once
        if (amp != geigerAmplifier && geigerSound != null) {
            // Stop at once on a band change. Otherwise the clip is non-looping, and the old band
            // would keep playing until it finished, because the check below only restarts inactive
            // sounds.
            mc.getSoundManager().stop(geigerSound);
            geigerSound = null;
        }

        // Start a fresh sound for the current band
        if (geigerSound == null || !mc.getSoundManager().isActive(geigerSound)) {
            // The band is recorded only when a clip starts, so geigerAmplifier always names the
            // band of the clip that is playing.
            geigerAmplifier = amp;
            geigerSound = new GeigerSoundInstance(soundForAmplifier(amp));
            mc.getSoundManager().play(geigerSound);
        }
    }

    private static void stopGeiger(Minecraft mc) {
        if (geigerSound != null) {
            mc.getSoundManager().stop(geigerSound);
            geigerSound = null;
        }
        geigerAmplifier = -2;
    }

    /** Returns the correct SoundEvent for a given amplifier level. */
    private static SoundEvent soundForAmplifier(int amp) {
        return switch (amp) {
            case 0 -> ResourceOverhaul.GEIGER_LOW.value();
            case 1 -> ResourceOverhaul.GEIGER_MEDIUM.value();
            case 2 -> ResourceOverhaul.GEIGER_HIGH.value();
            case 3 -> ResourceOverhaul.GEIGER_VERY_HIGH.value();
            // Any amplifier outside 0..3 falls back to the default clip. Per the class comment,
            // this includes doses below the LOW band.
            default -> ResourceOverhaul.GEIGER_DEFAULT.value();
        };
    }

    // ── Reactor ambient sounds ────────────────────────────────────────────────

    private static void updateReactors(Minecraft mc) {
        Set<BlockPos> found = scanReactors(mc);
        // Start sounds for newly discovered lit reactors
        for (BlockPos pos : found) {
            if (!reactorSounds.containsKey(pos)) {
                SoundInstance s = new ReactorAmbientSoundInstance(pos);
                reactorSounds.put(pos, s);
                mc.getSoundManager().play(s);
            }
        }
        // Stop sounds whose reactor is no longer lit or in range
        Set<BlockPos> gone = new HashSet<>(reactorSounds.keySet());
        gone.removeAll(found);
        for (BlockPos pos : gone) {
            mc.getSoundManager().stop(reactorSounds.remove(pos));
        }
    }

    private static Set<BlockPos> scanReactors(Minecraft mc) {
        Set<BlockPos> result = new HashSet<>();
        BlockPos origin = mc.player.blockPosition();
        int r = REACTOR_SCAN_RADIUS;
        // This scans a cube, not a sphere: (2*12+1)^3 = 15,625 positions every
        // REACTOR_CHECK_INTERVAL ticks.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos c = origin.offset(dx, dy, dz);
                    if (mc.level.isLoaded(c)) {
                        BlockState bs = mc.level.getBlockState(c);
                        if (bs.is(ResourceOverhaul.NUCLEAR_REACTOR_BLOCK.get())
                                && bs.getValue(NuclearReactorBlock.LIT)) {
                            // Positions become hash keys, so they are stored as immutable copies.
                            result.add(c.immutable());
                        }
                    }
                }
        return result;
    }

    // ── Alarm sounds ──────────────────────────────────────────────────────────

    /**
     * Drives alarm play/stop state for every position the client currently
     * knows about, using the current block state as the source of truth.
     * Runs every tick, so powering an alarm off or removing it stops its
     * sound immediately.
     */
    private static void tickKnownAlarms(Minecraft mc) {
        // Forgotten positions are gathered here and removed after the loop. Removing them from
        // knownAlarmPositions while iterating it would throw ConcurrentModificationException.
        Set<BlockPos> toForget = new HashSet<>();
        BlockPos playerPos = mc.player.blockPosition();

        for (BlockPos pos : knownAlarmPositions) {
            // Far away from the player — stop and forget it
            if (pos.distSqr(playerPos) > ALARM_FORGET_DIST * ALARM_FORGET_DIST) {
                // ALARM_FORGET_DIST (64) exceeds the scan cube's corner distance (about
                // 24*sqrt(3), roughly 41.6). A freshly found alarm is therefore never forgotten on
                // the tick after discovery. The comparison is on squared distance, so 64*64 =
                // 4096.
                stopAlarmAt(mc, pos);
                toForget.add(pos);
                continue;
            }
            // Block not loaded on the client right now — leave it alone
            if (!mc.level.isLoaded(pos)) continue;

            // An unloaded position was skipped above. Any sound it already has keeps playing until
            // the chunk loads again or the player moves out of range.
            BlockState bs = mc.level.getBlockState(pos);
            if (!bs.is(ResourceOverhaul.ALARM_BLOCK.get())) {
                // No longer an alarm (e.g. replaced by a regular block) —
                // stop whatever was playing and forget it.
                stopAlarmAt(mc, pos);
                toForget.add(pos);
                continue;
            }

            boolean powered = bs.getValue(AlarmBlock.POWERED);
            AlarmEntry existing = alarmSounds.get(pos);

            if (!powered) {
                if (existing != null) {
                    mc.getSoundManager().stop(existing.sound());
                    alarmSounds.remove(pos);
                }
                continue;
            }

            // Alarm is powered — make sure the playing sound matches its
            // currently configured sound index.
            int idx = 0;
            // If the block entity isn't present on the client yet, index 0 is used. Once it
            // appears with a different index, the sound is swapped on a later tick.
            if (mc.level.getBlockEntity(pos) instanceof AlarmBlockEntity alarm) {
                idx = alarm.getSoundIndex();
            }

            // Leave a matching looping sound alone, so it isn't restarted every tick.
            if (existing != null && existing.soundIndex() == idx) continue;

            if (existing != null) {
                mc.getSoundManager().stop(existing.sound());
            }
            // getSoundIndex must lie within ALARM_SOUNDS' bounds. An out-of-range value throws
            // here.
            SoundEvent ev = ResourceOverhaul.ALARM_SOUNDS[idx].value();
            SoundInstance si = new AlarmSoundInstance(ev, pos);
            mc.getSoundManager().play(si);
            alarmSounds.put(pos, new AlarmEntry(si, idx));
        }
        knownAlarmPositions.removeAll(toForget);
    }

    /**
     * Populates {@link #knownAlarmPositions} with any loaded alarm block
     * within range. Only adds to the set — {@link #tickKnownAlarms} is what
     * stops sounds and forgets positions.
     */
    private static void scanForAlarms(Minecraft mc) {
        BlockPos origin = mc.player.blockPosition();
        int r = ALARM_SCAN_RADIUS;
        // The alarm scan covers (2*24+1)^3 = 117,649 positions per scan.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos c = origin.offset(dx, dy, dz);
                    if (!mc.level.isLoaded(c)) continue;
                    if (mc.level.getBlockState(c).is(ResourceOverhaul.ALARM_BLOCK.get())) {
                        knownAlarmPositions.add(c.immutable());
                    }
                }
    }

    /**
     * Stops any playing sound for the given position and drops its sound
     * entry. The caller is responsible for removing the position from the
     * known set.
     */
    private static void stopAlarmAt(Minecraft mc, BlockPos pos) {
        // Remove before stopping, so the map never holds an entry whose sound has been stopped.
        AlarmEntry e = alarmSounds.remove(pos);
        if (e != null) {
            mc.getSoundManager().stop(e.sound());
        }
    }

    // ── Cleanup ───────────────────────────────────────────────────────────────

    private static void stopAll(Minecraft mc) {
        stopGeiger(mc);
        for (SoundInstance s : reactorSounds.values()) {
            mc.getSoundManager().stop(s);
        }
        reactorSounds.clear();
        for (AlarmEntry e : alarmSounds.values()) {
            mc.getSoundManager().stop(e.sound());
        }
        alarmSounds.clear();
        // Known alarms are forgotten too, so after a pause they stay silent until the next alarm
        // scan rediscovers them.
        knownAlarmPositions.clear();
    }

    // ── Sound instances ───────────────────────────────────────────────────────

    /**
     * Looping sound for a single alarm, positioned at the centre of its block.
     */
    private static final class AlarmSoundInstance extends AbstractSoundInstance {
        AlarmSoundInstance(SoundEvent event, BlockPos pos) {
            super(event, SoundSource.BLOCKS, RandomSource.create());
            this.looping       = true;
            this.delay         = 0;
            this.volume        = 1.0F;
            this.pitch         = 1.0F;
            this.relative      = false;
            this.attenuation   = Attenuation.LINEAR;
            // The +0.5 offsets centre the sound in the block, so linear attenuation is measured
            // from the block's middle.
            this.x = pos.getX() + 0.5;
            this.y = pos.getY() + 0.5;
            this.z = pos.getZ() + 0.5;
        }
    }

    /** Non-looping, listener-relative geiger sound; restarted when it finishes. */
    private static final class GeigerSoundInstance extends AbstractSoundInstance {
        GeigerSoundInstance(SoundEvent event) {
            super(event, SoundSource.AMBIENT, RandomSource.create());
            // Non-looping on purpose: updateGeiger replays it whenever it goes inactive, and each
            // replay picks up the current band.
            this.looping       = false;
            this.delay         = 0;
            this.volume        = 0.5F;
            this.pitch         = 1.0F;
            // Relative at offset 0,0,0 with no attenuation, so it plays at the listener at a fixed
            // volume wherever the player stands.
            this.relative      = true;
            this.attenuation   = Attenuation.NONE;
            this.x = 0.0;
            this.y = 0.0;
            this.z = 0.0;
        }
    }

    /**
     * Looping distance-attenuated ambient sound pinned to a single reactor block.
     * pitch and volume stay constant (no random fluctuation).
     */
    private static final class ReactorAmbientSoundInstance extends AbstractSoundInstance {
        ReactorAmbientSoundInstance(BlockPos pos) {
            super(ResourceOverhaul.REACTOR_AMBIENT.value(), SoundSource.BLOCKS, RandomSource.create());
            this.looping       = true;
            this.delay         = 0;
            this.volume        = 1.2F;
            this.pitch         = 1.0F;
            this.relative      = false;
            this.attenuation   = Attenuation.LINEAR;
            this.x = pos.getX() + 0.5;
            this.y = pos.getY() + 0.5;
            this.z = pos.getZ() + 0.5;
        }
    }
}
