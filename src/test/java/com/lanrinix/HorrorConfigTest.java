package com.lanrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HorrorConfigTest {
    static final List<String> SWITCHES = List.of("allowBlockDestruction", "calamityEnabled", "chaseEnabled",
            "proximityVoice", "autoSelectMicrophone");

    static HorrorConfig fresh(Path config) throws Exception {
        // The directory must be set before get(), which writes the file there when it is missing.
        FabricLoader.configDir = config;
        // Clearing the private singleton makes get() read the file again instead of returning the
        // config from an earlier test.
        Field instance = HorrorConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HorrorConfig.get();
    }

    static boolean isOn(HorrorConfig c, String name) throws Exception {
        return HorrorConfig.class.getField(name).getBoolean(c);
    }

    @Test
    void missingSettingsAreWrittenAllOn(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("config");
        HorrorConfig c = fresh(config);
        JsonObject written = JsonParser.parseString(Files.readString(config.resolve("lanrinix.json"))).getAsJsonObject();
        // Exactly the five switches are written, with no other keys.
        assertEquals(SWITCHES.size(), written.size());
        for (String name : SWITCHES) {
            assertTrue(isOn(c, name), name);
            assertTrue(written.get(name).getAsBoolean(), name);
        }
    }

    @Test
    void settingsAreReadAndBadOnesFallBackToDefaults(@TempDir Path config) throws Exception {
        // Only these two are turned off; every key that is absent must still come out on.
        Files.writeString(config.resolve("lanrinix.json"), "{\"calamityEnabled\": false, \"proximityVoice\": false}");
        HorrorConfig c = fresh(config);
        for (String name : SWITCHES) {
            assertEquals(!name.equals("calamityEnabled") && !name.equals("proximityVoice"), isOn(c, name), name);
        }

        // Truncated JSON: the whole file falls back to defaults, so calamityEnabled is on although
        // the text began to set it.
        Files.writeString(config.resolve("lanrinix.json"), "{\"calamityEnabled\": fal");
        c = fresh(config);
        for (String name : SWITCHES) {
            assertTrue(isOn(c, name), name);
        }
    }
}
