package com.valnoro.resourceoverhaul.compat.jade;

import net.minecraft.world.level.block.Block;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade plugin entry point for resourceoverhaul.
 * Registered via the @WailaPlugin annotation; Jade discovers and loads it automatically.
 */
@WailaPlugin
public class ResourceOverhaulJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(MineralOreComponent.INSTANCE, Block.class);
    }
}
