// Stand-in for Fabric Loader's Knot launcher: reads fabric.mod.json, starts Mixin with the mod's configs, loads the
// stand-in game through KnotClassLoader and calls the mod's entrypoints when the game asks.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Knot {
    private static final List<String[]> ENTRYPOINTS = new ArrayList<>();
    private static ClassLoader loader;

    public static void main(String[] args) throws Exception {
        launch(args);
        System.exit(0);
    }

    public static void launch(String[] args) throws Exception {
        List<String> mixins = new ArrayList<>();
        ENTRYPOINTS.clear();
        for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            mod.getAsJsonArray("mixins").forEach(m -> mixins.add(m.getAsString()));
            for (String key : List.of("main", "client")) {
                for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                    ENTRYPOINTS.add(new String[] {key, e.getAsString()});
                }
            }
        }
        KnotClassLoader.bootMixin(mixins);
        loader = new KnotClassLoader(Knot.class.getClassLoader());
        FabricLoader.configDir = Path.of(option(args, "--gameDir", "run")).resolve("config");
        for (String target : KnotClassLoader.mixinTargets()) {
            Class.forName(target, false, loader);
        }
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static void invokeEntrypoints(String key) throws ReflectiveOperationException {
        for (String[] e : ENTRYPOINTS) {
            if (e[0].equals(key)) {
                Object instance = loader.loadClass(e[1]).getDeclaredConstructor().newInstance();
                if (instance instanceof ModInitializer main) {
                    main.onInitialize();
                } else {
                    ((ClientModInitializer) instance).onInitializeClient();
                }
                System.out.println("entrypoint " + key + " " + e[1]);
            }
        }
    }

    public static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return fallback;
    }
}
