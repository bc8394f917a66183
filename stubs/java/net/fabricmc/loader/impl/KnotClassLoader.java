// Stand-in for Fabric Loader's Knot class loader: defines the mod's and the game's classes through the real Mixin transformer.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.ext.Extensions;
import org.spongepowered.asm.mixin.transformer.ext.IExtension;
import org.spongepowered.asm.mixin.transformer.ext.ITargetClassContext;

public class KnotClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.", "org.slf4j.", "org.joml.", "org.lwjgl.", "org.junit.", "org.opentest4j.",
        "org.apiguardian.", "net.fabricmc.loader.", "net.fabricmc.api."};
    static KnotClassLoader current;
    private static boolean booted;
    private static final Set<String> TARGETS = new TreeSet<>();

    public KnotClassLoader(ClassLoader parent) {
        super(parent);
        current = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String p : PARENT_FIRST) {
            if (name.startsWith(p)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    b = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (MixinServiceKnot.transformer != null) {
                    b = MixinServiceKnot.transformer.transformClassBytes(name, name, b);
                }
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    public static synchronized void bootMixin(List<String> configs) {
        if (booted) {
            return;
        }
        booted = true;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        configs.forEach(Mixins::addConfiguration);
        List<Config> added = new ArrayList<>(Mixins.getConfigs());
        try {
            Field mixins = Class.forName("org.spongepowered.asm.mixin.transformer.TargetClassContext").getDeclaredField("mixins");
            mixins.setAccessible(true);
            ((Extensions) MixinServiceKnot.transformer.getExtensions()).add(new IExtension() {
                public boolean checkActive(MixinEnvironment env) {
                    return true;
                }

                public void preApply(ITargetClassContext context) {
                }

                public void postApply(ITargetClassContext context) {
                    try {
                        for (Object m : (Set<?>) mixins.get(context)) {
                            System.out.println("mixin " + ((IMixinInfo) m).getName() + " applied to " + context.getClassInfo().getClassName());
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }

                public void export(MixinEnvironment env, String name, boolean force, ClassNode node) {
                }
            });
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // A pass over an empty class makes Mixin read the configs now, so their targets are known.
        MixinServiceKnot.transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), "", new ClassNode());
        for (Config c : added) {
            TARGETS.addAll(c.getConfig().getTargets());
        }
    }

    public static Set<String> mixinTargets() {
        return TARGETS;
    }
}
