// Stand-in for the part of Forge's launcher that runs Mixin (host, not rebuilt): boots the real Mixin and applies the mod's mixins as classes load.
package standin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    /** Every exception thrown while transforming a class (the JVM itself swallows them). */
    public static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());

    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "standin.",
        "com.google.gson.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.",
    };

    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    // Mixin drops configs from Mixins.getConfigs() once it has selected them, so the agent keeps them.
    private static final List<Config> CONFIGS = new ArrayList<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                addNames(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs"));
            }
        }
        addNames(configs, args);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        CONFIGS.addAll(Mixins.getConfigs());

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        AgentMixinService service = (AgentMixinService) MixinService.getService();
        IMixinTransformer transformer = service.getTransformerFactory().createTransformer();
        // Mixin selects and prepares the configs on first use: do it now, so that targets() is known before any class loads.
        try {
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), MixinAgent.class.getName());
        } catch (Throwable t) {
            fail("prepare the mixin configs", t);
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || TRANSFORMING.get()) {
                    return null;
                }
                String name = className.replace('/', '.');
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                TRANSFORMING.set(true);
                try {
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    fail("transform " + name, t);
                    return null;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }

    private static void fail(String what, Throwable t) {
        System.err.println("[MixinAgent] failed to " + what);
        t.printStackTrace();
        ERRORS.add(t);
    }

    private static void addNames(Set<String> into, String commaSeparated) {
        if (commaSeparated == null) {
            return;
        }
        for (String name : commaSeparated.split(",")) {
            if (!name.isBlank()) {
                into.add(name.trim());
            }
        }
    }

    /** The packages of the registered configs' mixin classes, which must never be loaded directly. */
    public static List<String> mixinPackages() {
        return CONFIGS.stream().map(c -> c.getConfig().getMixinPackage()).toList();
    }

    /** Target class names (dotted) of every mixin in the registered configs, as Mixin knows them. */
    public static Set<String> targets() {
        Set<String> targets = new TreeSet<>();
        for (Config config : CONFIGS) {
            for (String target : config.getConfig().getTargets()) {
                targets.add(target.replace('/', '.'));
            }
        }
        return targets;
    }

    /** Target class name to the names of the mixin classes Mixin has applied to it, for targets loaded so far. */
    @SuppressWarnings("unchecked")
    public static Map<String, List<String>> appliedMixins() {
        Map<String, List<String>> applied = new TreeMap<>();
        for (Config config : CONFIGS) {
            IMixinConfig mixinConfig = config.getConfig();
            Set<String> unhandled = new TreeSet<>();
            for (String target : (Set<String>) call(mixinConfig, "getUnhandledTargets", new Class<?>[0])) {
                unhandled.add(target.replace('/', '.'));
            }
            for (String target : mixinConfig.getTargets()) {
                target = target.replace('/', '.');
                if (unhandled.contains(target)) {
                    continue;
                }
                List<String> names = applied.computeIfAbsent(target, key -> new ArrayList<>());
                for (IMixinInfo mixin : (List<IMixinInfo>) call(mixinConfig, "getMixinsFor", new Class<?>[] {String.class}, target)) {
                    // Mixin records an applied mixin on the mixin's own ClassInfo, not on the target's.
                    ClassInfo info = ClassInfo.fromCache(mixin.getClassName());
                    if (info != null && info.getAppliedMixins().contains(mixin) && !names.contains(mixin.getClassName())) {
                        names.add(mixin.getClassName());
                    }
                }
                Collections.sort(names);
            }
        }
        return applied;
    }

    // MixinConfig (behind IMixinConfig) is package-private in Mixin, so its other public methods are called by reflection.
    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
