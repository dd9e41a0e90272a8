package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.world.item.Item;

/**
 * Geiger Counter — carrying one shows the radiation HUD.
 */
public class GeigerCounterItem extends Item {

    public GeigerCounterItem(Properties properties) {
        super(properties);
    }
}
