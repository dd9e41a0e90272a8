/*
 * Tests the mod's radiation rules in one hosted level that all tests share, each test working at
 * its own x coordinate so that sources from other tests stay out of range. A test spawns players
 * or mobs with a starting dose attachment, places radioactive blocks or hands out items, steps the
 * level tick by tick, and then reads the dose, the effect amplifier, attributes and the dose the
 * client overlay holds. The expected numbers follow one rule per 20-tick cycle: add every source,
 * cap at 24000, take off 3 %, take off a further 10 when the dose was at most 100 or 100 when it
 * was at least 8000, and never go below zero.
 */
package com.valnoro.resourceoverhaul.reactor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.client.GeigerCounterOverlay;

import host.ExampleHost;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Radiation on the loaded mod: dose from rods and blocks, its effect, hazmat, medicines, the containment box and /radiation. */
class RadiationTest {
    /**
     * Started once before all tests, so entities and blocks from earlier tests stay in the level.
     */
    static ExampleHost host;

    @BeforeAll
    static void load() throws Exception {
        host = ExampleHost.start("client"); // the client side receives RadiationSyncPacket
    }

    /** A server player that keeps the damage sources it was hurt by. */
    static class TestPlayer extends ServerPlayer {
        /**
         * Filled by hurt in the order damage arrives; one test checks that every entry is one of
         * the mod's radiation damage types.
         */
        final List<DamageSource> hurtBy = new ArrayList<>();

        /**
         * Stands the player at y 64 with the given dose and adds it to the level, so it ticks from
         * then on; its first radiation cycle comes 20 ticks later, which is why ticks(19) still
         * leaves a dose of 0.
         */
        TestPlayer(double x, double z, float dose) {
            super(host.level, "p");
            setPos(x, 64, z);
            setData(ResourceOverhaul.RADIATION_DOSE, dose);
            host.level.addFreshEntity(this);
        }

        /**
         * Records the source before passing it on, so a hit the superclass ignores is still
         * recorded.
         */
        @Override
        public boolean hurt(DamageSource source, float amount) {
            hurtBy.add(source);
            return super.hurt(source, amount);
        }

        /**
         * Reads the raw dose attachment that each radiation cycle changes.
         */
        float dose() { return getData(ResourceOverhaul.RADIATION_DOSE); }

        int radLevel() {
            MobEffectInstance effect = getEffect(ResourceOverhaul.RADIATION_EFFECT);
            return effect == null ? -1 : effect.getAmplifier();
        }
    }

    /**
     * Resolves a path in the mod's namespace to its registered item.
     */
    static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path));
    }

    /**
     * Sets the block's default state with UPDATE_ALL, so neighbours and clients are told as for a
     * normal placement.
     */
    static void place(BlockPos pos, String path) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(ResourceOverhaul.MODID, path));
        host.level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Advances the whole shared level, so every entity added by any test ticks too.
     */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) host.level.tick();
    }

    /**
     * One player carries one of each fuel rod item, another stands beside a he_uranium_block, and
     * two mobs sit at different distances from that block; after one cycle each dose is checked,
     * then every source is taken away and a second cycle must only decay.
     */
    @Test
    void doseFromRodsAndBlocksEvery20TicksThenDecaysAway() {
        TestPlayer carrier = new TestPlayer(1000.5, 0.5, 0);
        for (String rod : List.of("le_uranium_fuel_rod", "le_uranium_fuel_rod_double", "le_uranium_fuel_rod_quad",
                "le_uranium_fuel_rod_depleted")) {
            carrier.getInventory().add(new ItemStack(item(rod)));
        }
        TestPlayer near = new TestPlayer(2000.5, 0.5, 0);
        place(new BlockPos(2001, 64, 0), "he_uranium_block"); // 4 x 18 = 72, range 3, one block away
        Mob close = new Mob(host.level), far = new Mob(host.level);
        close.setPos(2001.5, 64.5, 1.5);  // 1 from the block's centre
        far.setPos(2001.5, 64.5, 3.0);    // 2.5 from it
        host.level.addFreshEntity(close);
        host.level.addFreshEntity(far);

        // Nineteen ticks are one short of the first cycle.
        ticks(19);
        assertEquals(0f, carrier.dose());
        // The twentieth tick runs the cycle: 3 % of 73 is 2.19, so 73 - 2.19 - 10 gives the 60.81
        // checked below.
        ticks(1);
        // 10 + 20 + 40 + 3 = 73, less 3 % and the 10 of the low bonus
        assertEquals(60.81f, carrier.dose(), 1e-3);
        // 72 x ((3 - 1) / 3)^2 = 32, less 0.96 + 10
        assertEquals(21.04f, near.dose(), 1e-3);
        assertEquals(-1, carrier.radLevel());
        // mobs: 5 cycles of exposure, 160 -> Level I; at 2.5 only 10 -> none
        assertEquals(0, close.getEffect(ResourceOverhaul.RADIATION_EFFECT).getAmplifier());
        // hasEffect is used because the far mob should have none, and getEffect would then return
        // null.
        assertFalse(far.hasEffect(ResourceOverhaul.RADIATION_EFFECT));

        // Clearing the inventory and moving the second player 100 blocks away leaves both without
        // sources for the next cycle.
        carrier.getInventory().clearContent();
        near.setPos(2100.5, 64, 0.5);
        ticks(20);
        // The dose is still at most 100, so this cycle takes 3 % (60.81 x 0.03 = 1.8243) plus the
        // flat 10.
        assertEquals(60.81f - 1.8243f - 10f, carrier.dose(), 1e-3);
        // Likewise 21.04 x 0.03 = 0.6312 plus 10, leaving about 10.41, still above the zero floor.
        assertEquals(21.04f - 0.6312f - 10f, near.dose(), 1e-3);
    }

    @Test
    void effectTiresAtEveryLevelSlowsFromTwoHurtsFromThree() {
        // one cycle of decay: 194 (I), 970 (II), 2910 (III), 9600 (IV)
        float[] doses = {200, 1000, 3000, 10000};
        // These arrays are indexed by amplifier: entry 0 is Level I, entry 3 Level IV.
        float[] exhaustion = {0.10f, 0.25f, 0.30f, 0.18f};
        // Only Levels III and IV cost health here, one and two points from the full 20.
        float[] health = {20, 20, 19, 18};
        // Speed is checked as the current value over the base value, so 1 means no slowing.
        double[] speed = {1, 0.85, 0.75, 0.60};
        // Mining is unchanged below Level III.
        float[] mining = {1, 1, 0.6f, 0.3f};
        List<TestPlayer> players = new ArrayList<>();
        for (float dose : doses) players.add(new TestPlayer(5000.5, 0.5, dose));
        ticks(22); // cycle at 20; the effect ticks at 21 (I-III) and 22 (IV)
        Set<String> radiationTypes = Set.of("radiation", "radiation_overdose", "radiation_glow", "radiation_suit",
                "radiation_banana", "radiation_atoms", "radiation_reactor");
        for (int amp = 0; amp < 4; amp++) {
            TestPlayer p = players.get(amp);
            assertEquals(amp, p.radLevel());
            assertEquals(exhaustion[amp], p.getFoodData().getExhaustionLevel(), 1e-6);
            assertEquals(health[amp], p.getHealth(), 1e-6);
            // Any damage taken must be in the mod's namespace and one of the listed types; a
            // player never hurt has an empty list.
            for (DamageSource source : p.hurtBy) {
                ResourceLocation type = source.typeHolder().unwrapKey().orElseThrow().location();
                assertEquals(ResourceOverhaul.MODID, type.getNamespace());
                assertTrue(radiationTypes.contains(type.getPath()), type.toString());
            }
            var movement = p.getAttributes().getInstance(Attributes.MOVEMENT_SPEED);
            assertEquals(speed[amp], movement.getValue() / movement.getBaseValue(), 1e-9);
            // The event carries an original speed of 10, so the expected new speed is 10 times the
            // level's multiplier, for example 3 at Level IV.
            var event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(p, null, 10f, null));
            assertEquals(10f * mining[amp], event.getNewSpeed(), 1e-5);
        }
    }

    /**
     * Both players start at 900; old is the one the Clone event copies from, and respawned is the
     * one checked.
     */
    @Test
    void deathResetsDoseAndTellsTheClient() {
        TestPlayer old = new TestPlayer(5100.5, 0.5, 900), respawned = new TestPlayer(5100.5, 0.5, 900);
        respawned.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_EFFECT, 100, 1));
        // Sends client-bound packets to respawned, so a reset can reach GeigerCounterOverlay.
        PacketDistributor.setClientPlayer(respawned);
        // Setting the overlay to 900 first means a later 0 can only come from a sync.
        GeigerCounterOverlay.setClientDose(900);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old, false)); // back from the End: kept
        assertEquals(900f, respawned.dose());
        // With the death flag set, the dose drops to 0, the Level II effect added above is removed
        // and the client dose follows.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old, true));
        assertEquals(0f, respawned.dose());
        assertEquals(-1, respawned.radLevel());
        assertEquals(0f, GeigerCounterOverlay.getClientDose());
    }

    /**
     * Each fresh player has no sources, and its dose is checked after exactly one cycle, covering
     * the cap, both flat reductions at their boundaries and the zero floor.
     */
    @Test
    void decayBonusesCapAndFloor() {
        // start -> after one cycle without sources
        float[][] cases = {
                {30000, 24000 - 720 - 100}, // capped at 24000, then 3 % and the Level IV bonus
                {8000, 8000 - 240 - 100},   // at Level IV: bonus
                {7999, 7999 - 239.97f},     // below: none
                {101, 101 - 3.03f},         // above Level I: no bonus
                {100, 100 - 3 - 10},        // at Level I: the low bonus
                {5, 0}};                    // never below zero
        List<TestPlayer> players = new ArrayList<>();
        for (float[] c : cases) players.add(new TestPlayer(6000.5, 0.5, c[0]));
        // All players were added together just before, so these twenty ticks give each of them
        // exactly one cycle.
        ticks(20);
        for (int i = 0; i < cases.length; i++) assertEquals(cases[i][1], players.get(i).dose(), 1e-2, "from " + cases[i][0]);
    }

    /**
     * Each threshold includes its lower end: 100 is Level I, 500 Level II, 2000 Level III and 8000
     * Level IV, and any value just below stays one level lower.
     */
    @Test
    void doseToAmplifierAtThresholds() {
        assertEquals(-1, RadiationHandler.doseToAmplifier(99.9f));
        assertEquals(0, RadiationHandler.doseToAmplifier(100f));
        assertEquals(0, RadiationHandler.doseToAmplifier(499.9f));
        assertEquals(1, RadiationHandler.doseToAmplifier(500f));
        assertEquals(1, RadiationHandler.doseToAmplifier(1999.9f));
        assertEquals(2, RadiationHandler.doseToAmplifier(2000f));
        assertEquals(2, RadiationHandler.doseToAmplifier(7999.9f));
        assertEquals(3, RadiationHandler.doseToAmplifier(8000f));
    }

    /**
     * calcEquilibriumDose is the per-cycle dose at a position divided by the 3 % decay, checked
     * here at growing distances from one contamination block.
     */
    @Test
    void blockScanFallsOffWithDistance() {
        BlockPos c = new BlockPos(7000, 64, 0);
        place(c, "radioactive_contamination"); // 50, range 3; steady dose = per-cycle dose / 0.03
        assertEquals(50f / 0.03f, RadiationHandler.calcEquilibriumDose(host.level, c), 0.01);
        // One block away the factor is ((3 - 1) / 3)^2 = 4/9.
        assertEquals(50f * 4 / 9 / 0.03f, RadiationHandler.calcEquilibriumDose(host.level, c.offset(1, 0, 0)), 0.01);
        // Two blocks away it is (1/3)^2 = 1/9.
        assertEquals(50f / 9 / 0.03f, RadiationHandler.calcEquilibriumDose(host.level, c.offset(2, 0, 0)), 0.01);
        // At the range of 3 the factor is zero.
        assertEquals(0f, RadiationHandler.calcEquilibriumDose(host.level, c.offset(3, 0, 0)));
        // Euclidean distance sqrt 2: 50 x ((3 - 1.41421) / 3)^2 = 13.9707
        assertEquals(13.9707f / 0.03f, RadiationHandler.calcEquilibriumDose(host.level, c.offset(1, 1, 0)), 0.01);
        place(c.offset(3, 0, 0), "le_uranium_block"); // 40, two blocks from c.offset(1, 0, 0): the contributions add up
        // 22.22 + 4.44 = 26.67 per cycle, divided by 0.03, is about 888.9.
        assertEquals((50f * 4 / 9 + 40f / 9) / 0.03f, RadiationHandler.calcEquilibriumDose(host.level, c.offset(1, 0, 0)), 0.01);
    }

    /**
     * Full sets give radiation resistance at amplifier 0, or 1 for the reinforced set; red pieces
     * with plain boots still count as full, while a three-piece set and a reinforced helmet among
     * plain pieces give none.
     */
    @Test
    void fullHazmatSetsProtectByTierIncompleteDoNot() {
        List<List<Item>> sets = List.of(
                List.of(item("hazmat_helmet"), item("hazmat_chestplate"), item("hazmat_leggings"), item("hazmat_boots")),
                List.of(item("red_hazmat_helmet"), item("red_hazmat_chestplate"), item("red_hazmat_leggings"), item("hazmat_boots")),
                List.of(item("reinforced_hazmat_helmet"), item("reinforced_hazmat_chestplate"),
                        item("reinforced_hazmat_leggings"), item("reinforced_hazmat_boots")),
                List.of(item("hazmat_helmet"), item("hazmat_chestplate"), item("hazmat_leggings")),
                List.of(item("reinforced_hazmat_helmet"), item("hazmat_chestplate"), item("hazmat_leggings"), item("hazmat_boots")));
        // -1 stands for no resistance, matching how a null r becomes -1 below.
        int[] resistance = {0, 0, 1, -1, -1};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        List<TestPlayer> players = new ArrayList<>();
        for (List<Item> set : sets) {
            TestPlayer p = new TestPlayer(3000.5, 0.5, 1000);
            p.getInventory().add(new ItemStack(item("le_uranium_fuel_rod_quad"))); // 40 a cycle
            for (int i = 0; i < set.size(); i++) p.setItemSlot(slots[i], new ItemStack(set.get(i)));
            players.add(p);
        }
        // One cycle for all five players.
        ticks(20);
        for (int i = 0; i < sets.size(); i++) {
            TestPlayer p = players.get(i);
            MobEffectInstance r = p.getEffect(ResourceOverhaul.RADIATION_RESISTANCE);
            assertEquals(resistance[i], r == null ? -1 : r.getAmplifier(), "set " + i);
            // protected: decay only (1000 - 30); not: (1000 + 40) x 0.97
            assertEquals(r != null ? 970f : 1008.8f, p.dose(), 1e-2, "set " + i);
            // The unprotected 1008.8 is Level II; protected players show no radiation effect even
            // though 970 is in the Level II range as well.
            assertEquals(r != null ? -1 : 1, p.radLevel(), "set " + i);
        }
    }

    @Test
    void antiRadItemsChangeDoseAndTellTheClient() {
        // An iodide_pill brings 1000 down to 200, uses up the held item and syncs the new dose to
        // the overlay.
        TestPlayer pill = eat("iodide_pill", 1000);
        assertEquals(200f, pill.dose());
        assertEquals(200f, GeigerCounterOverlay.getClientDose());
        assertTrue(pill.getMainHandItem().isEmpty());

        TestPlayer radX = eat("rad_x", 1000);
        // rad_x adds 6000 ticks of resistance and leaves the dose as it was.
        assertEquals(6000, radX.getEffect(ResourceOverhaul.RADIATION_RESISTANCE).getDuration());
        assertEquals(1000f, radX.dose());

        // rad_away clears the dose entirely and removes the effect.
        TestPlayer radAway = eat("rad_away", 1000);
        assertEquals(0f, radAway.dose());
        assertEquals(0f, GeigerCounterOverlay.getClientDose());
        assertEquals(-1, radAway.radLevel());
    }

    /** A fresh player with the dose (and its effect) eats the item: 16 ticks, before its first radiation cycle. */
    private static TestPlayer eat(String path, float dose) {
        // Each call makes a new player at the same spot, which has no radioactive source nearby.
        TestPlayer p = new TestPlayer(8000.5, 0.5, dose);
        // The Level II effect added by hand shows whether eating removes it.
        p.addEffect(new MobEffectInstance(ResourceOverhaul.RADIATION_EFFECT, 100, 1));
        // Makes this player the receiver of client-bound packets, so getClientDose reads its own
        // sync.
        PacketDistributor.setClientPlayer(p);
        p.getInventory().setItem(0, new ItemStack(item(path)));
        p.getMainHandItem().use(host.level, p, InteractionHand.MAIN_HAND);
        ticks(16);
        return p;
    }

    /**
     * Rods are moved from the main inventory into box slots 0 and 2; the contents must survive an
     * NBT save and a network stream round trip, the open box must stay in the hand when
     * shift-clicked, and rods inside it must give no dose.
     */
    @Test
    void containmentBoxKeepsItemsAndShieldsRods() {
        TestPlayer p = new TestPlayer(4000.5, 0.5, 0);
        p.getInventory().setItem(0, new ItemStack(item("containment_box")));
        p.getInventory().setItem(9, new ItemStack(item("le_uranium_fuel_rod_quad")));
        p.getInventory().setItem(10, new ItemStack(item("le_uranium_fuel_rod")));
        p.getMainHandItem().use(host.level, p, InteractionHand.MAIN_HAND);
        // Both the server menu and the client-side menu must be ContainmentBoxMenu.
        ContainmentBoxMenu menu = assertInstanceOf(ContainmentBoxMenu.class, p.containerMenu);
        assertInstanceOf(ContainmentBoxMenu.class, p.lastClientMenu);
        // Fifteen box slots come first, then 27 main inventory slots from menu slot 15 and the
        // hotbar from 42, so hotbar slot 0 is menu slot 42.
        assertEquals(15 + 36, menu.slots.size());
        // inventory slot 9 is menu slot 15: into box slot 0; slot 10 into box slot 2, slot 1 left empty
        for (int[] move : new int[][] {{15, 0}, {16, 2}}) {
            // Each move takes two PICKUP clicks: the first lifts the stack onto the cursor and the
            // second puts it down in the box slot.
            menu.clicked(move[0], 0, ClickType.PICKUP, p);
            menu.clicked(move[1], 0, ClickType.PICKUP, p);
        }
        p.closeContainer();

        // the box as the world saves it and the client receives it
        RegistryAccess access = host.level.registryAccess();
        // The decoded stack replaces the held box, so the reopen below sees only the contents that
        // came through both formats.
        ItemStack box = ItemStack.parseOptional(access, (CompoundTag) p.getMainHandItem().save(access));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(access);
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, box);
        p.getInventory().setItem(0, ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        p.getMainHandItem().use(host.level, p, InteractionHand.MAIN_HAND);
        // The server container menu and the last client menu must agree on all three box slots.
        for (var reopened : List.of(p.containerMenu, p.lastClientMenu)) { // server and client side
            assertEquals(item("le_uranium_fuel_rod_quad"), reopened.getSlot(0).getItem().getItem());
            assertTrue(reopened.getSlot(1).getItem().isEmpty());
            assertEquals(item("le_uranium_fuel_rod"), reopened.getSlot(2).getItem().getItem());
        }
        // Slot 9 is now empty, so the rod was moved rather than copied.
        assertTrue(p.getInventory().getItem(9).isEmpty());

        // shift-clicking the open box's own hotbar slot (menu slot 42) leaves it in the hand with its contents
        p.containerMenu.clicked(42, 0, ClickType.QUICK_MOVE, p);
        // Box slot 1 stays empty, so the box did not move into its own slots.
        assertTrue(p.containerMenu.getSlot(1).getItem().isEmpty());
        // getItems on the held stack still lists the quad rod first.
        assertEquals(item("le_uranium_fuel_rod_quad"), ContainmentBoxItem.getItems(p.getMainHandItem()).get(0).getItem());

        ticks(20); // the rods are in the box only
        assertEquals(0f, p.dose());
    }

    /**
     * At 600 the player is Level II; one block east there is a contamination block.
     */
    @Test
    void radiationCommandTellsPlayerAndRefusesConsole() throws Exception {
        TestPlayer p = new TestPlayer(9000.5, 0.5, 600);
        place(new BlockPos(9001, 64, 0), "radioactive_contamination"); // 50 x 4/9 / 0.03 = 740.7
        // The command returns 1 for a player and 0 for a source without an entity.
        assertEquals(1, host.commands.execute("radiation", new CommandSourceStack(p::sendSystemMessage, p)));
        // The steady dose of 740.7 is shown truncated, as 740.
        assertEquals("Radiation dose: 600 (level: II). Steady dose here: 740.", p.messages.getLast().getString());

        List<Component> console = new ArrayList<>();
        // A null entity stands for the console; its replies go into the list.
        assertEquals(0, host.commands.execute("radiation", new CommandSourceStack(console::add, null)));
        assertEquals("Only a player can check their radiation.", console.getLast().getString());
    }
}
