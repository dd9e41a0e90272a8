/*
 * Armor piece type that passes its material, slot type and properties straight to ArmorItem,
 * adding no behaviour.
 */
package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/** Armor item type for hazmat armor pieces. */
public class HazmatArmorItem extends ArmorItem {
    public HazmatArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
