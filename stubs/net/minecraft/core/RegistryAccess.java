// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** The built-in registries plus the data registries read from data/<ns>/<registry>/*.json on the class path. */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> dataRegistries = new HashMap<>();

    public RegistryAccess() { this(RegistryAccess.class.getClassLoader()); }

    public RegistryAccess(ClassLoader loader) {
        // Only damage types are read from data here; Minecraft loads every data registry from the
        // data packs.
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        // Only message_id and exhaustion are read; other fields of the file, such as scaling, are
        // dropped.
        readJson(loader, "damage_type", (id, json) -> damageTypes.put(id,
                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        dataRegistries.put(Registries.DAMAGE_TYPE.location(), damageTypes);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = dataRegistries.get(key.location());
        if (registry == null) registry = BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<E>) registry;
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registryOrThrow(key).asLookup();
    }

    /** Every data/<ns>/<folder>/<path>.json under the class path roots, in id order. */
    private static void readJson(ClassLoader loader, String folder, BiConsumer<ResourceLocation, JsonObject> reader) {
        Map<ResourceLocation, URL> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(loader.getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(e -> e.getName()).forEach(name -> addFile(files, folder, name, loader.getResource(name)));
                    }
                } else if (root.getProtocol().equals("file")) {
                    Path dataDir = Path.of(root.toURI());
                    try (Stream<Path> paths = Files.walk(dataDir)) {
                        for (Path p : (Iterable<Path>) paths::iterator) {
                            String name = "data/" + dataDir.relativize(p).toString().replace('\\', '/');
                            addFile(files, folder, name, p.toUri().toURL());
                        }
                    }
                }
            }
            for (Map.Entry<ResourceLocation, URL> file : files.entrySet()) {
                try (InputStream in = file.getValue().openStream()) {
                    reader.accept(file.getKey(), JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addFile(Map<ResourceLocation, URL> files, String folder, String name, URL url) {
        String[] parts = name.split("/", 4); // data, <ns>, <folder>, <path>.json
        if (parts.length == 4 && parts[2].equals(folder) && parts[3].endsWith(".json")) {
            // When two class path roots hold the same id, the first found is kept; with Minecraft
            // data packs the higher-priority pack wins.
            files.putIfAbsent(ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5)), url);
        }
    }
}
