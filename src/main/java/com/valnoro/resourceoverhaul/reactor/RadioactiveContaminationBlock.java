/*
 * Declares a block type for radioactive contamination that adds no behaviour of its own;
 * everything comes from the properties passed to its constructor.
 */
package com.valnoro.resourceoverhaul.reactor;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Radioactive contamination. Its dose comes from
 * {@link com.valnoro.resourceoverhaul.RadioactiveBlocks}.
 */
public class RadioactiveContaminationBlock extends Block {

    public RadioactiveContaminationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
