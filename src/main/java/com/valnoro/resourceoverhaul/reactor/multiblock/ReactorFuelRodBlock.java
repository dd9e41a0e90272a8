package com.valnoro.resourceoverhaul.reactor.multiblock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Fuel rod block for the Nuclear Reactor multiblock.
 */
public class ReactorFuelRodBlock extends ReactorStructureBlock {

    public ReactorFuelRodBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
