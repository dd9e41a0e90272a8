// Example host (a stand-in for NeoForge's loader, not part of the mod): loads Resource Overhaul on the stand-in.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does NeoForge's part and no more: finds the mods through META-INF/neoforge.mods.toml, builds the mod bus and a
 * ModContainer, constructs the @Mod classes, registers the @EventBusSubscriber classes and posts the registration
 * and lifecycle events in the game's order. Modes: server (default), client, data FOLDER; --with MODID marks
 * another mod as loaded. Tests load the mod through {@link #start}.
 */
public final class ExampleHost {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^modId=\"([^\"]+)\"");

    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final List<ModContainer> containers = new ArrayList<>();
    public final List<Object> mods = new ArrayList<>();
    public final ServerLevel level = new ServerLevel(new RegistryAccess());
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** The client (client mode only). */
    public ClientHost client;

    private ExampleHost(Dist dist) {
        this.dist = dist;
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = start(args);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            long own = registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).count();
            if (own > 0) System.out.println("registry " + BuiltInRegistries.REGISTRY.getKey(registry) + ": " + own);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": "
                    + tab.getDisplayItems().size() + " items");
        }
    }

    public static ExampleHost start(String... args) throws Exception {
        String mode = args.length > 0 && !args[0].startsWith("--") ? args[0] : "server";
        ExampleHost host = new ExampleHost(mode.equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        FMLEnvironment.dist = host.dist;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--with")) ModList.get().markLoaded(args[i + 1]);
        }
        for (String vanilla : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.level.material.Fluids", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.item.CreativeModeTabs", "net.neoforged.neoforge.registries.NeoForgeRegistries")) {
            Class.forName(vanilla);
        }
        host.loadMods();

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            host.modBus.post(new RegisterEvent(((MappedRegistry<?>) registry).key(), registry));
        }
        host.modBus.post(new FMLCommonSetupEvent());
        if (host.dist == Dist.CLIENT) host.client = new ClientHost(host);
        host.modBus.post(new RegisterCapabilitiesEvent());
        host.modBus.post(new RegisterPayloadHandlersEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
            var key = ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB,
                    BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            BuildCreativeModeTabContentsEvent event = host.modBus.post(new BuildCreativeModeTabContentsEvent(key));
            tab.getDisplayItems().addAll(event.getEntries());
        }

        if (mode.equals("data")) {
            GatherDataEvent event = host.modBus.post(new GatherDataEvent(Path.of(args[1]), true, true));
            event.getGenerator().run();
            return host;
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(host.commands));
        return host;
    }

    /** Finds the mods of every manifest on the class path and constructs them as NeoForge does. */
    private void loadMods() throws Exception {
        ClassLoader loader = ExampleHost.class.getClassLoader();
        var manifests = loader.getResources("META-INF/neoforge.mods.toml");
        while (manifests.hasMoreElements()) {
            URL url = manifests.nextElement();
            Set<String> modIds = new LinkedHashSet<>();
            try (InputStream in = url.openStream()) {
                // A regex reads the modId lines instead of a TOML parse as in NeoForge, so a modId
                // line with spaces around "=", indentation or single quotes is not matched.
                Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) modIds.add(m.group(1));
            }
            // the first modId of the file is the mod itself; the others are its dependencies
            String modId = modIds.iterator().next();
            // NeoForge loads every mod entry of a manifest, but this host takes only the first
            // modId found, so a second mod declared in the same file is never constructed.
            ModList.get().markLoaded(modId);
            ModContainer container = new ModContainer(modId, modBus);
            containers.add(container);
            Path root = Path.of(URI.create(url.toString().replace("META-INF/neoforge.mods.toml", "")));
            List<Class<?>> classes = classesUnder(root, loader);
            for (Class<?> cls : classes) {
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(dist)) {
                    mods.add(construct(cls, container));
                }
            }
            for (Class<?> cls : classes) {
                EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
                if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(dist)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(cls);
                }
            }
        }
        modBus.start();
    }

    private Object construct(Class<?> cls, ModContainer container) throws Exception {
        // Takes the first public constructor, while NeoForge requires a mod class to have exactly
        // one; NeoForge also rejects a parameter type it cannot supply, where the loop below
        // passes dist for it.
        Constructor<?> constructor = cls.getConstructors()[0];
        Object[] params = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            params[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container : dist;
        }
        return constructor.newInstance(params);
    }

    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                // Classes with "$" in their name (nested ones) and classes in the default package
                // are skipped, so an @Mod or @EventBusSubscriber on a nested class is never found
                // here, unlike NeoForge's scan.
                if (!name.endsWith(".class") || name.contains("$") || !name.contains("/")) continue;
                classes.add(Class.forName(name.replace('/', '.').replace(".class", ""), false, loader));
            }
        }
        return classes;
    }

    /** Posts an event on the mod bus (tests and the client part use it). */
    public <E extends Event> E post(E event) {
        return modBus.post(event);
    }
}
