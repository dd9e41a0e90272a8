/*
 * Adds extra lines to item tooltips. onItemTooltip tests the stack against categories in a fixed
 * order: gas canisters, the UF6 canister, heat vents, mineral sets and then material sets, where
 * fuel-rod forms are tested before ordinary material parts. The first match writes its lines and
 * returns, so an item that fits several categories shows only the first one's lines. Every helper
 * adds lines through insertAt, which places them just after the tooltip's first existing line and
 * keeps them in the order they are written.
 */
package com.valnoro.resourceoverhaul.client;

import com.valnoro.resourceoverhaul.FuelRodStats;
import com.valnoro.resourceoverhaul.MaterialsList;
import com.valnoro.resourceoverhaul.MineralYieldTable;
import com.valnoro.resourceoverhaul.ModDataComponents;
import com.valnoro.resourceoverhaul.ModMaterials;
import com.valnoro.resourceoverhaul.ModMinerals;
import com.valnoro.resourceoverhaul.ReactorComponentStats;
import com.valnoro.resourceoverhaul.ResourceLabels;
import com.valnoro.resourceoverhaul.ResourceOverhaul;
import com.valnoro.resourceoverhaul.ResourceSymbols;
import com.valnoro.resourceoverhaul.fluid.ModGases;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.registries.DeferredItem;

public final class ResourceTooltipHandler {
    private ResourceTooltipHandler() {
    }

    /**
     * Empty stacks are skipped. The order of the checks below decides which block of lines an item
     * gets.
     */
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        // Gas canisters: show a fixed full-capacity line
        for (ModGases.GasEntry gas : ModGases.ALL) {
            // Gas entries whose canister is null are skipped, so they never match.
            if (gas.canister() != null && stack.is(gas.canister().get())) {
                appendPlaceholderFluid(event.getToolTip());
                return;
            }
        }

        // UF6 canister: show enrichment percentage + grade
        if (stack.is(ResourceOverhaul.UF6_CANISTER.get())) {
            appendUF6Tooltip(event.getToolTip(), stack);
            return;
        }

        // Heat vent: show heat units per tick
        String descriptionId = stack.getItem().getDescriptionId();
        // Only description ids with this prefix are tested as heat vents. The prefix is stripped,
        // so "item.resourceoverhaul.x" is looked up as "x"; ids starting with "block." never reach
        // the lookup.
        if (descriptionId.startsWith("item.resourceoverhaul.")) {
            String plainId = descriptionId.substring("item.resourceoverhaul.".length());
            if (ReactorComponentStats.isHeatVent(plainId)) {
                appendHeatVentTooltip(event.getToolTip(), plainId);
                return;
            }
        }

        for (ModMinerals.MineralSet set : ModMinerals.getAll()) {
            if (matchesMineral(stack, set)) {
                appendMineralOreTooltip(event.getToolTip(), set.name);
                return;
            }
        }

        // For each material set, the fuel-rod forms are tested before the general part list, so a
        // fuel-rod item gets the fuel-rod lines rather than only the symbol line.
        for (ModMaterials.MaterialSet set : ModMaterials.getAll()) {
            FuelRodForm fuelRodForm = getFuelRodForm(stack, set);
            if (fuelRodForm != null) {
                appendFuelRodTooltip(event.getToolTip(), set.name, fuelRodForm);
                return;
            }

            if (matchesMaterial(stack, set)) {
                appendMaterialResourceTooltip(event.getToolTip(), set.name);
                return;
            }
        }
    }

    /**
     * Adds nothing when no stats are registered for the id.
     */
    private static void appendHeatVentTooltip(List<Component> tooltip, String itemId) {
        ReactorComponentStats.HeatVentStats stats = ReactorComponentStats.getHeatVent(itemId);
        if (stats == null) {
            return;
        }

        int index = 0;
        insertAt(tooltip, index++, Component.literal("♨ " + stats.huPerTick() + " HU/t").withStyle(ChatFormatting.GOLD));
    }

    /**
     * The YieldInfo is used without a null check, so a mineral name needs an entry in
     * MineralYieldTable. The header reads "Name (Sym)", with " Tier N" added only when the tier is
     * above zero. One gray line follows for each byproduct, in table order.
     */
    private static void appendMineralOreTooltip(List<Component> tooltip, String mineralName) {
        MineralYieldTable.YieldInfo info = MineralYieldTable.get(mineralName);
        int index = 0;

        String resourceHeader = ResourceLabels.titleCaseId(info.primaryMaterialId());
        String resourceSymbol = ResourceSymbols.symbolFor(info.primaryMaterialId());

        StringBuilder headerStr = new StringBuilder();
        headerStr.append(resourceHeader).append(" (").append(resourceSymbol).append(")");

        if (info.tier() > 0) headerStr.append(" Tier ").append(info.tier());
        insertAt(tooltip, index++, Component.literal(headerStr.toString()).withStyle(ChatFormatting.YELLOW));

        for (MineralYieldTable.Byproduct byproduct : info.byproducts()) {
            insertAt(tooltip, index++, Component.literal("(" + byproduct.symbol() + ") " + byproduct.percent() + "%")
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    private static void appendMaterialResourceTooltip(List<Component> tooltip, String materialId) {
        String resourceSymbol = ResourceSymbols.symbolFor(materialId);
        MutableComponent symbolLine = Component.literal("(" + resourceSymbol + ")").withStyle(ChatFormatting.GRAY);
        insertAt(tooltip, 0, symbolLine);
    }

    /**
     * The symbol line is always written. Pellets stop there, and so does any material without
     * FuelRodStats. Depleted rods add one line naming the depletion product's dust, or "?" when
     * there is none. Other forms add an FE line, a heat/radiation line and a tier line, in that
     * order.
     */
    private static void appendFuelRodTooltip(List<Component> tooltip, String materialId, FuelRodForm form) {
        String resourceSymbol = ResourceSymbols.symbolFor(materialId);
        int index = 0;

        MutableComponent symbolLine = Component.literal("(" + resourceSymbol + ")").withStyle(ChatFormatting.GRAY);
        insertAt(tooltip, index++, symbolLine);

        if (form == FuelRodForm.PELLET) return;

        FuelRodStats.Stats stats = FuelRodStats.get(materialId);
        if (stats == null) return;

        if (form == FuelRodForm.DEPLETED) {
            String productId = MaterialsList.DEPLETION_YIELDS.get(materialId);
            String productName = productId != null ? ResourceLabels.displayName(productId) : "?";
            insertAt(tooltip, index, Component.literal("⚗ → " + productName + " dust").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        // The switch must cover every constant to compile. Energy scales by 1, 4 and 12 for
        // single, double and quad rods; for example, 5000 base energy on a quad gives 60000, shown
        // as "60.00K FE".
        long fe = switch (form) {
            case PELLET -> stats.energy();
            case SINGLE -> stats.energy();
            case DOUBLE -> stats.energy() * 4L;
            case QUAD -> stats.energy() * 12L;
            case DEPLETED -> stats.energy();
        };

        MutableComponent fePart = Component.literal("⚡ " + formatFE(fe) + " FE").withStyle(ChatFormatting.YELLOW);
        insertAt(tooltip, index++, fePart);

        // Heat and radiation scale by only 1, 2 and 4, more slowly than energy.
        int heat = switch (form) {
            case PELLET -> stats.heat();
            case SINGLE -> stats.heat();
            case DOUBLE -> stats.heat() * 2;
            case QUAD -> stats.heat() * 4;
            case DEPLETED -> stats.heat();
        };
        int rad = switch (form) {
            case PELLET -> stats.radiation();
            case SINGLE -> stats.radiation();
            case DOUBLE -> stats.radiation() * 2;
            case QUAD -> stats.radiation() * 4;
            case DEPLETED -> stats.radiation();
        };

        // The color depends on the scaled radiation, so a double rod can show a hotter color than
        // a single rod of the same material.
        ChatFormatting radColor = radColor(rad);
        MutableComponent heatRad = Component.literal("♨ " + heat + "   ").withStyle(ChatFormatting.GOLD);
        heatRad.append(Component.literal("☢ " + rad).withStyle(radColor));
        insertAt(tooltip, index++, heatRad);
        String tier = "Tier " + stats.level();
        MutableComponent tierPart = Component.literal(tier).withStyle(ChatFormatting.AQUA);
        insertAt(tooltip, index, tierPart);
    }

    /**
     * Writes "(UF₆)" first, then the enrichment line at index 1, directly below it. A stack
     * without the enrichment component is labelled Non-Enriched.
     */
    private static void appendUF6Tooltip(List<Component> tooltip, ItemStack stack) {
        insertAt(tooltip, 0, Component.literal("(UF₆)").withStyle(ChatFormatting.GRAY));

        Float enrichment = stack.get(ModDataComponents.UF6_ENRICHMENT.get());
        if (enrichment == null) {
            insertAt(tooltip, 1, Component.literal("Enrichment: Non-Enriched").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        ChatFormatting color;
        String grade;
        // Each bound is exclusive. For example, 3.5 is below 5.0, so it gives yellow "LEU";
        // exactly 90.0 falls through to "Weapons-Grade".
        if (enrichment < 1.0f) {
            color = ChatFormatting.GRAY;
            grade = "Natural";
        } else if (enrichment < 5.0f) {
            color = ChatFormatting.YELLOW;
            grade = "LEU";
        } else if (enrichment < 90.0f) {
            color = ChatFormatting.GOLD;
            grade = "HEU";
        } else if (enrichment < 99.0f) {
            color = ChatFormatting.RED;
            grade = "Weapons-Grade";
        } else {
            color = ChatFormatting.DARK_RED;
            grade = "Pure U-235";
        }

        // "%%" prints a literal percent sign, so 3.5 becomes "3.50 %". The decimal separator
        // follows the default locale.
        String percentage = String.format("%.2f %%", enrichment);
        MutableComponent part1 = Component.literal("Enrichment: " + percentage + "  ").withStyle(ChatFormatting.WHITE);
        MutableComponent part2 = Component.literal("[" + grade + "]").withStyle(color);

        part1.append(part2);
        insertAt(tooltip, 1, part1);
    }

    /**
     * Shows the same full-capacity text whatever the canister holds.
     */
    private static void appendPlaceholderFluid(List<Component> tooltip) {
        insertAt(tooltip, 0, Component.literal("1000 / 1000 mB").withStyle(ChatFormatting.DARK_AQUA));
    }

    /**
     * The forms are tested in declaration order. Null fields simply fail through is, so a set
     * without fuel rods returns null.
     */
    private static FuelRodForm getFuelRodForm(ItemStack stack, ModMaterials.MaterialSet set) {
        if (is(stack, set.pellet)) return FuelRodForm.PELLET;
        if (is(stack, set.fuelRod)) return FuelRodForm.SINGLE;
        if (is(stack, set.fuelRodDouble)) return FuelRodForm.DOUBLE;
        if (is(stack, set.fuelRodQuad)) return FuelRodForm.QUAD;
        if (is(stack, set.fuelRodDepleted)) return FuelRodForm.DEPLETED;
        return null;
    }

    /**
     * 999 prints as "999" and 1500 as "1.50K". There is no larger unit, so 2,500,000 prints as
     * "2500.00K".
     */
    private static String formatFE(long fe) {
        if (fe >= 1000L) return String.format("%.2fK", fe / 1000.0);
        return String.valueOf(fe);
    }

    /**
     * Each bound is inclusive: 25 is green and 26 is yellow, and anything above 1000 is dark red.
     */
    private static ChatFormatting radColor(int rad) {
        if (rad <= 25) return ChatFormatting.GREEN;
        if (rad <= 100) return ChatFormatting.YELLOW;
        if (rad <= 300) return ChatFormatting.GOLD;
        if (rad <= 1000) return ChatFormatting.RED;
        return ChatFormatting.DARK_RED;
    }

    /**
     * The index is shifted by one, so the request for index 0 lands after the tooltip's first
     * line. It is clamped to the list size, so an empty list receives the line at position 0
     * instead of throwing.
     */
    private static void insertAt(List<Component> tooltip, int requestedIndex, Component line) {
        int insertionIndex = Math.min(1 + requestedIndex, tooltip.size());
        tooltip.add(insertionIndex, line);
    }

    /**
     * Returns false when the deferred item is null, so sets that lack a given form can be tested
     * without separate guards.
     */
    private static boolean is(ItemStack stack, DeferredItem<? extends Item> item) {
        return item != null && stack.is(item.get());
    }

    /**
     * Covers the shaped parts and the three block items of a material set. Fuel-rod forms are not
     * in this list; they are handled by getFuelRodForm.
     */
    private static boolean matchesMaterial(ItemStack stack, ModMaterials.MaterialSet set) {
        return is(stack, set.bolt)
                || is(stack, set.coil)
                || is(stack, set.curvedPlate)
                || is(stack, set.densePlate)
                || is(stack, set.dust)
                || is(stack, set.fineWire)
                || is(stack, set.foil)
                || is(stack, set.gear)
                || is(stack, set.ingot)
                || is(stack, set.hotIngot)
                || is(stack, set.largePlate)
                || is(stack, set.nugget)
                || is(stack, set.plate)
                || is(stack, set.rod)
                || is(stack, set.smallDust)
                || is(stack, set.tinyDust)
                || is(stack, set.wire)
                || is(stack, set.oreBlockItem)
                || is(stack, set.rawOreStorageBlockItem)
                || is(stack, set.storageBlockItem);
    }

    /**
     * Covers the processing stages of a mineral, from ore and raw items through dusts, crystals
     * and slurries.
     */
    private static boolean matchesMineral(ItemStack stack, ModMinerals.MineralSet set) {
        return is(stack, set.oreBlockItem)
                || is(stack, set.rawOreStorageBlockItem)
                || is(stack, set.rawItem)
                || is(stack, set.gemItem)
                || is(stack, set.crushedOre)
                || is(stack, set.purifiedOre)
                || is(stack, set.dust)
                || is(stack, set.smallDust)
                || is(stack, set.tinyDust)
                || is(stack, set.clump)
                || is(stack, set.crystal)
                || is(stack, set.shard)
                || is(stack, set.dirtyDust)
                || is(stack, set.dirtySlurry)
                || is(stack, set.cleanSlurry);
    }

    /**
     * Selects both which lines appendFuelRodTooltip writes and the multipliers applied to energy,
     * heat and radiation.
     */
    private enum FuelRodForm {
        PELLET, SINGLE, DOUBLE, QUAD, DEPLETED
    }
}
