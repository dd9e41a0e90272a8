/*
 * Declares two item data component types through one deferred register under the
 * "resourceoverhaul" namespace: a float enrichment value and a list of stored item stacks. Each is
 * saved with a Codec and synced to clients with a stream codec. Only the saved form of the
 * enrichment is range-checked, because Codec.floatRange rejects values outside 0–100.
 */
package com.valnoro.resourceoverhaul;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {

    /**
     * The suppliers below run only when this register is attached to the mod event bus and
     * registry events fire, so holders cannot be read before then.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "resourceoverhaul");

    /** UF₆ enrichment value, in the range 0–100. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> UF6_ENRICHMENT =
        DATA_COMPONENTS.register("uf6_enrichment", () ->
            DataComponentType.<Float>builder()
                .persistent(Codec.floatRange(0.0f, 100.0f))
                .networkSynchronized(ByteBufCodecs.FLOAT)
                .build()
        );

    /** Item stacks stored in a containment box. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<ItemStack>>> CONTAINMENT_BOX_ITEMS =
        DATA_COMPONENTS.register("containment_box_items", () ->
            DataComponentType.<List<ItemStack>>builder()
                .persistent(ItemStack.OPTIONAL_CODEC.listOf())
                .networkSynchronized(ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()))
                .build()
        );

    private ModDataComponents() { }
}
