/*
 * Declares the mod's fluids and queues each one for registration. Every entry gets a fluid type, a
 * source fluid and a flowing fluid, and most also get a canister item. init fills the public
 * GasEntry fields by calling gas or liquid. Those methods add suppliers to FLUID_TYPES, FLUIDS and
 * the shared ResourceOverhaul.ITEMS register, then append the entry to ALL. Nothing is built until
 * the registries run those suppliers, so init must be called before that happens. Until init runs,
 * the fields are null and ALL is empty.
 */
package com.valnoro.resourceoverhaul.fluid;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModGases {

    /**
     * Both registers put their entries under the resourceoverhaul namespace. For example, oxygen
     * becomes resourceoverhaul:oxygen, and its flowing form becomes
     * resourceoverhaul:flowing_oxygen.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "resourceoverhaul");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "resourceoverhaul");

    /**
     * Each of these fields stays null until init assigns it, so reading one earlier yields null.
     */
    public static GasEntry OXYGEN;
    public static GasEntry HYDROGEN;
    public static GasEntry HELIUM;
    public static GasEntry NITROGEN;
    public static GasEntry CHLORINE;
    public static GasEntry HYDROGEN_FLUORIDE;
    public static GasEntry SULFURIC_ACID;
    public static GasEntry SULFUR_DIOXIDE;
    public static GasEntry SULFUR_TRIOXIDE;
    public static GasEntry CARBON_DIOXIDE;
    public static GasEntry STEAM;
    public static GasEntry CRYOFLUID;

    // Nuclear
    public static GasEntry DEUTERIUM;
    public static GasEntry TRITIUM;
    public static GasEntry URANIUM_HEXAFLUORIDE;

    // Hydrocarbons
    public static GasEntry CRUDE_OIL;
    public static GasEntry HEAVY_OIL;
    public static GasEntry GASOLINE;

    // Hydrocarbons – refined gases
    public static GasEntry LPG;
    public static GasEntry METHANE;
    public static GasEntry ETHANE;
    public static GasEntry PROPANE;
    public static GasEntry BUTANE;

    // Hydrocarbons – refined liquids
    public static GasEntry NAPHTHA;
    public static GasEntry KEROSENE;
    public static GasEntry DIESEL;
    public static GasEntry HEAVY_FUEL_OIL;
    public static GasEntry BITUMEN;

    // Petrochemicals
    public static GasEntry ETHYLENE;
    public static GasEntry PROPYLENE;
    public static GasEntry BENZENE;
    public static GasEntry TOLUENE;

    public static GasEntry AMMONIA;
    public static GasEntry ARGON;

    // All registered entries
    private static final List<GasEntry> ALL_MUTABLE = new ArrayList<>();
    /**
     * Read-only view over ALL_MUTABLE, so it shows entries as they are added, in init's call
     * order. Callers cannot add or remove entries through it.
     */
    public static final List<GasEntry> ALL = Collections.unmodifiableList(ALL_MUTABLE);

    // Prevents instantiation
    private ModGases() {}

    /**
     * Each call below registers one entry and appends it to ALL, for 34 in total. Calling init a
     * second time would queue the same names again and add a second copy of every entry to ALL.
     */
    public static void init() {
        OXYGEN              = gas("oxygen",               0xFFADD8E6);
        HYDROGEN            = gas("hydrogen",             0xFFE8F8FF);
        HELIUM              = gas("helium",               0xFFFFFF99);
        NITROGEN            = gas("nitrogen",             0xFF87CEEB);
        CHLORINE            = gas("chlorine",             0xFF9ACD32);
        HYDROGEN_FLUORIDE   = gas("hydrogen_fluoride",    0xFFDCDCDC);
        SULFURIC_ACID       = gas("sulfuric_acid",        0xFFD4C800);
        SULFUR_DIOXIDE      = gas("sulfur_dioxide",       0xFFFFFF55);
        SULFUR_TRIOXIDE     = gas("sulfur_trioxide",      0xFFFFEE66);
        CARBON_DIOXIDE      = gas("carbon_dioxide",       0xFFD8D8D8);
        // The alpha byte 0xCC makes steam's tint partly transparent, unlike the opaque 0xFF
        // entries.
        STEAM               = gas("steam",               0xCCFFFFFF);
        CRYOFLUID           = gas("cryofluid",            0xFF00CFFF);
        DEUTERIUM           = gas("deuterium",            0xFF87CEFA);
        TRITIUM             = gas("tritium",              0xFF90EE90);
        // Passing false leaves this entry's canister null, so no uranium_hexafluoride_canister
        // item is registered.
        URANIUM_HEXAFLUORIDE = gas("uranium_hexafluoride", 0xFF98FB98, false);
        CRUDE_OIL           = liquid("crude_oil",         0xFF0A0804);
        HEAVY_OIL           = liquid("heavy_oil",         0xFF3A1A06);
        GASOLINE            = liquid("gasoline",          0xFFFFDD60);
        LPG                 = gas("lpg",                 0xFFF0ECD8);
        METHANE             = gas("methane",              0xFFE8F4FF);
        ETHANE              = gas("ethane",               0xFFEEF8FF);
        PROPANE             = gas("propane",              0xFFF8F0E0);
        BUTANE              = gas("butane",               0xFFF5ECC0);
        NAPHTHA             = liquid("naphtha",           0xFFFFE090);
        KEROSENE            = liquid("kerosene",          0xFFFFBB40);
        DIESEL              = liquid("diesel",            0xFFCB7820);
        HEAVY_FUEL_OIL      = liquid("heavy_fuel_oil",    0xFF7A3808);
        BITUMEN             = liquid("bitumen",           0xFF1E0E04);
        ETHYLENE            = gas("ethylene",             0xFFDCF0FF);
        PROPYLENE           = gas("propylene",            0xFFE4EEFF);
        BENZENE             = liquid("benzene",           0xFFCCE8FF);
        TOLUENE             = liquid("toluene",           0xFFD4EAFF);
        AMMONIA             = gas("ammonia",              0xFF8EDBFF);
        ARGON               = gas("argon",                0xFFE0D8FF);
    }

    /**
     * Holds the registry handles for one fluid. canister is null only when gas was called with
     * createCanister false.
     */
    public record GasEntry(
            String name,
            DeferredHolder<FluidType, GasFluidType> type,
            DeferredHolder<Fluid, BaseFlowingFluid.Source> source,
            DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing,
            @Nullable DeferredItem<Item> canister
    ) {}

    /** Gas with a filled canister. */
    private static GasEntry gas(String name, int argbColor) {
        // Delegates with createCanister true, so every two-argument gas gets a canister.
        return gas(name, argbColor, true);
    }

    /** Creates a liquid entry (positive density, higher viscosity) with a canister. Adds to ALL. */
    private static GasEntry liquid(String name, int argbColor) {
        // The type is built lazily. The lambda captures argbColor and passes it to GasFluidType
        // together with the liquid's physical properties.
        DeferredHolder<FluidType, GasFluidType> type = FLUID_TYPES.register(name,
                () -> new GasFluidType(FluidType.Properties.create()
                        .density(900).viscosity(1000).temperature(300), argbColor));

        // One-element arrays let the source and flowing suppliers refer to each other. A lambda
        // can only capture effectively final locals, and the flowing holder does not exist yet
        // when the source is registered. The slots are read only when the registry runs the
        // suppliers, and by then both are filled.
        @SuppressWarnings("unchecked")
        DeferredHolder<Fluid, BaseFlowingFluid.Source>[] srcRef = new DeferredHolder[1];
        @SuppressWarnings("unchecked")
        DeferredHolder<Fluid, BaseFlowingFluid.Flowing>[] flowRef = new DeferredHolder[1];

        // levelDecreasePerBlock 1 makes the liquid lose one level per block, so it spreads several
        // blocks like water. slopeFindDistance 4 lets it search up to four blocks for a downhill
        // edge.
        srcRef[0] = FLUIDS.register(name,
                () -> new BaseFlowingFluid.Source(new BaseFlowingFluid.Properties(type, srcRef[0], flowRef[0])
                        .slopeFindDistance(4).levelDecreasePerBlock(1)));

        // The flowing variant uses the same properties as the source so that both halves behave
        // alike.
        flowRef[0] = FLUIDS.register("flowing_" + name,
                () -> new BaseFlowingFluid.Flowing(new BaseFlowingFluid.Properties(type, srcRef[0], flowRef[0])
                        .slopeFindDistance(4).levelDecreasePerBlock(1)));

        // The canister stores the source holder itself as its Supplier, so getFluid yields the
        // still source fluid, resolved at call time. Stack size 1 limits each slot to one
        // canister.
        DeferredItem<Item> canister = ResourceOverhaul.ITEMS.register(name + "_canister",
                () -> new CanisterItem(srcRef[0], new Item.Properties().stacksTo(1)));

        // srcRef[0] and flowRef[0] are already assigned at this point, so the record receives the
        // real holders rather than nulls.
        GasEntry entry = new GasEntry(name, type, srcRef[0], flowRef[0], canister);
        ALL_MUTABLE.add(entry);
        return entry;
    }

    /** Creates the fluid type, source and flowing fluid and, optionally, a canister for one gas. Adds to ALL. */
    private static GasEntry gas(String name, int argbColor, boolean createCanister) {
        // Same layout as liquid, but with negative density and lower viscosity.
        DeferredHolder<FluidType, GasFluidType> type = FLUID_TYPES.register(name,
                () -> new GasFluidType(FluidType.Properties.create()
                        .density(-100).viscosity(200).temperature(300), argbColor));

        // slopeFindDistance=0 → slope-based runoff disabled; levelDecreasePerBlock=8 → flow ends one block from the source
        @SuppressWarnings("unchecked")
        DeferredHolder<Fluid, BaseFlowingFluid.Source>[] srcRef = new DeferredHolder[1];
        @SuppressWarnings("unchecked")
        DeferredHolder<Fluid, BaseFlowingFluid.Flowing>[] flowRef = new DeferredHolder[1];

        // The supplier reads flowRef[0] only when it runs, so it sees the holder assigned just
        // below.
        srcRef[0] = FLUIDS.register(name,
                () -> new BaseFlowingFluid.Source(new BaseFlowingFluid.Properties(type, srcRef[0], flowRef[0])
                        .slopeFindDistance(0).levelDecreasePerBlock(8)));

        flowRef[0] = FLUIDS.register("flowing_" + name,
                () -> new BaseFlowingFluid.Flowing(new BaseFlowingFluid.Properties(type, srcRef[0], flowRef[0])
                        .slopeFindDistance(0).levelDecreasePerBlock(8)));

        // With createCanister false, nothing is queued in ITEMS and the entry's canister is null.
        DeferredItem<Item> canister = createCanister
                ? ResourceOverhaul.ITEMS.register(name + "_canister",
                        () -> new CanisterItem(srcRef[0], new Item.Properties().stacksTo(1)))
                : null;

        // The entry is added to ALL whether or not a canister was created.
        GasEntry entry = new GasEntry(name, type, srcRef[0], flowRef[0], canister);
        ALL_MUTABLE.add(entry);
        return entry;
    }
}
