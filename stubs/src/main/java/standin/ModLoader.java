// Stand-in for FML, Forge's mod loader (host, not rebuilt): finds the mod, builds it with its mod bus, registers its
// event subscribers and fires the load events, as the client dist; main() prints what loading did.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader loaded;

    public final String modId;
    public final Object mod;
    public final IEventBus modBus = new EventBus();
    public final Map<Mod.EventBusSubscriber.Bus, List<Class<?>>> subscribers = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);
    public final EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
    public final List<BuildCreativeModeTabContentsEvent> tabs = new ArrayList<>();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    /** Loads the mod once per JVM, as the client dist (client and integrated server in one JVM). */
    public static synchronized ModLoader load() {
        if (loaded == null) {
            try {
                loaded = new ModLoader();
            } catch (Exception e) {
                throw new IllegalStateException("loading the mod failed", e);
            }
        }
        return loaded;
    }

    private ModLoader() throws Exception {
        // The dist here is always client, whereas FML takes it from the launch target.
        FMLEnvironment.dist = Dist.CLIENT;
        // Config goes to a fresh temporary folder, not the game's config folder.
        FMLPaths.CONFIGDIR.set(Files.createTempDirectory("standin-run").resolve("config"));
        List<String> mixinPackages = MixinAgent.mixinPackages();

        Class<?> modClass = null;
        for (String name : modClassNames()) {
            if (mixinPackages.stream().anyMatch(name::startsWith)) continue;
            Class<?> c = Class.forName(name, false, ClassLoader.getSystemClassLoader());
            // Only one mod is kept: with several @Mod classes the last one found wins, whereas FML
            // loads each.
            if (c.isAnnotationPresent(Mod.class)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                subscribers.computeIfAbsent(sub.bus(), b -> new ArrayList<>()).add(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod class on the class path");
        modId = modClass.getAnnotation(Mod.class).value();

        new FMLJavaModLoadingContext(modBus);
        mod = modClass.getConstructor().newInstance();
        subscribers.forEach((bus, classes) -> classes.forEach(
                c -> (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c)));

        // RegisterEvent is posted once here, whereas Forge posts one per registry; no setup events
        // follow, unlike FML.
        modBus.post(new RegisterEvent());
        modBus.post(attributes);
        for (var tab : CreativeModeTabs.TABS) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            tabs.add(event);
        }
        if (FMLEnvironment.dist == Dist.CLIENT) modBus.post(renderers);
        // Mixin patches a class when it loads: load every target so each is patched now.
        for (String target : MixinAgent.targets()) Class.forName(target, false, ClassLoader.getSystemClassLoader());
    }

    /** The classes of the mod: every class beside a META-INF/mods.toml, in a jar or a folder. */
    private static List<String> modClassNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            URI uri = URI.create(url.toString().replaceFirst("META-INF/mods\\.toml$", ""));
            Path root = uri.getScheme().equals("jar")
                    ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri);
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString()).filter(p -> p.endsWith(".class"))
                        .forEach(p -> names.add(p.substring(0, p.length() - 6).replace('/', '.')));
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        }
        return names;
    }

    public static void main(String[] args) {
        ModLoader l = load();
        System.out.println("mod " + l.modId + ": " + l.mod.getClass().getName());
        System.out.println("config folder: " + FMLPaths.CONFIGDIR.get());
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            System.out.println("registry " + registry.name + ": " + registry.entries.keySet());
        }
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            System.out.println("channel " + channel.name + " (" + channel.version + ")");
            channel.messages.forEach((id, m) -> System.out.println("  message " + id + ": " + m.type().getName()));
        }
        l.subscribers.forEach((bus, classes) -> System.out.println("bus " + bus + ": "
                + classes.stream().map(Class::getName).toList()));
        Map<String, List<String>> applied = MixinAgent.appliedMixins();
        applied.forEach((target, mixins) -> System.out.println("mixins on " + target + ": " + mixins));
        System.out.println(applied.values().stream().mapToInt(List::size).sum() + " mixins applied, "
                + MixinAgent.ERRORS.size() + " Mixin errors");
    }
}
