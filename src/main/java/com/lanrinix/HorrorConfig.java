package com.lanrinix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Settings from config/lanrinix.json, written with the defaults when missing. */
public final class HorrorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static HorrorConfig instance;

    public boolean allowBlockDestruction = true;
    public boolean calamityEnabled = true;
    public boolean chaseEnabled = true;
    public boolean proximityVoice = true;
    public boolean autoSelectMicrophone = true;

    public static HorrorConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static HorrorConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("lanrinix.json");
        try {
            if (Files.exists(path)) {
                HorrorConfig loaded = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), HorrorConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } else {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(new HorrorConfig()), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LanriNix.LOGGER.warn("Could not read LanriNix settings; using the defaults", e);
        }
        return new HorrorConfig();
    }
}
