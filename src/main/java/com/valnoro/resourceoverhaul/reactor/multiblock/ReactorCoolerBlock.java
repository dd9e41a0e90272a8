package com.valnoro.resourceoverhaul.reactor.multiblock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Passive cooler block for the Nuclear Reactor multiblock.
 */
public class ReactorCoolerBlock extends ReactorStructureBlock {

    public ReactorCoolerBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
