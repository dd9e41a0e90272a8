// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    // Host extra: the loader marks each mod it was started with.
    public void markLoaded(String modId) { loaded.add(modId); }
}
