// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataGenerator.class);
    private final PackOutput packOutput;
    private final List<DataProvider> providersToRun = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        T provider = factory.create(packOutput);
        addProvider(run, provider);
        return provider;
    }

    // Takes DataProvider, not a type variable: with <T> T the mod's factory lambdas and constructor refs are ambiguous.
    public DataProvider addProvider(boolean run, DataProvider provider) {
        if (run) {
            providersToRun.add(provider);
        }
        return provider;
    }

    // Runs every added provider in order and waits for what it saves.
    public void run() {
        for (DataProvider provider : providersToRun) {
            provider.run(CachedOutput.NO_CACHE).join();
            LOGGER.info("{} finished", provider.getName());
        }
    }
}
