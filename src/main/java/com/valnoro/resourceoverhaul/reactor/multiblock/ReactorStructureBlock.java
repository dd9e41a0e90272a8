package com.valnoro.resourceoverhaul.reactor.multiblock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Base of the inner Nuclear Reactor multiblock blocks (fuel rod, cooler, control rod).
 */
public class ReactorStructureBlock extends Block {

    public ReactorStructureBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
