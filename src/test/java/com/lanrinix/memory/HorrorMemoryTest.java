package com.lanrinix.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonParser;
import com.lanrinix.engine.ParanoiaEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HorrorMemoryTest {
    static void record(String type, int times) {
        for (int i = 0; i < times; i++) {
            HorrorMemory.record(type);
        }
    }

    static Path memoryFile(UUID id) {
        return FabricLoader.getInstance().getConfigDir().resolve("lanrinix/" + id + "/memory.json");
    }

    @Test
    void recordCountsEventsAndKeepsBiasesAndHistoryBounded(@TempDir Path config) {
        FabricLoader.configDir = config;
        // A random id gives a fresh, empty profile under the new config directory.
        HorrorMemory.bindAndLoad(UUID.randomUUID());
        HorrorMemory.Snapshot m = HorrorMemory.get();
        HorrorMemory.record("audio");
        // get() returns the object that record() updates, so m keeps showing the current values.
        assertEquals(1.012f, m.audioBias, 1e-5f);
        // Set after the first event: the 200th entry in history keeps the paranoia from when it
        // was recorded.
        m.paranoia = 42;
        record("audio", 199);
        assertEquals(42, m.history.get(199).paranoia);
        record("visual_ignore", 100);
        record("visual", 5);
        record("jumpscare", 3);
        record("possession", 2);
        record("jumpscare_fear", 30);
        // 1.0 + 30 × 0.08 would be 3.4, but the bias stops at 2.2.
        assertEquals(2.2f, m.jumpscareDelayBias);
        HorrorMemory.record("jumpscare_ignore");
        // 2.2 - 0.06 = 2.14.
        assertEquals(2.14f, m.jumpscareDelayBias, 1e-5f);
        record("jumpscare_ignore", 39);
        // 2.14 - 39 × 0.06 would be below zero, but the bias stops at 0.45.
        assertEquals(0.45f, m.jumpscareDelayBias);
        assertEquals(200, m.audioEvents);
        // audioBias stops at 2.4 no matter how many more audio events follow.
        assertEquals(2.4f, m.audioBias);
        assertEquals(100, m.visualIgnores);
        assertEquals(2.6f, m.visualBias);
        assertEquals(5, m.visualEvents);
        assertEquals(3, m.jumpscares);
        assertEquals(2, m.possessionEvents);
        assertEquals(30, m.jumpscareFears);
        assertEquals(40, m.jumpscareIgnores);

        // Before this there are 200 + 100 + 5 + 3 + 2 + 30 + 40 = 380 events. The 10 that are
        // dropped are all audio, leaving 190.
        record("other", 130); // 510 events: the oldest 10 are forgotten
        assertEquals(500, m.history.size());
        assertEquals(190, m.history.stream().filter(e -> e.type.equals("audio")).count());
        assertEquals("other", m.history.get(499).type);
    }

    @Test
    void reduceKeepsParanoiaWithinBoundsAndRemembersIt(@TempDir Path config) throws Exception {
        FabricLoader.configDir = config;
        UUID id = UUID.randomUUID();
        HorrorMemory.bindAndLoad(id);
        HorrorMemory.get().paranoia = 30;
        HorrorMemory.get().smoothedParanoia = 20;
        // reset() so the engine starts from the paranoia held in memory.
        ParanoiaEngine.reset();
        // Paranoia drops by the full 10, and the smoothed value goes from 20 to 14. Both are
        // written back to memory.
        ParanoiaEngine.reduce(10);
        assertEquals(20, ParanoiaEngine.get(), 1e-4f);
        assertEquals(14, ParanoiaEngine.smoothed(), 1e-4f);
        assertEquals(20, HorrorMemory.get().paranoia, 1e-4f);
        assertEquals(14, HorrorMemory.get().smoothedParanoia, 1e-4f);
        // Both values are clamped at 0.
        ParanoiaEngine.reduce(1000);
        assertEquals(0, HorrorMemory.get().paranoia);
        assertEquals(0, HorrorMemory.get().smoothedParanoia);
        // A negative amount raises paranoia. Both values are clamped at 100, and smoothed jumps
        // straight there.
        ParanoiaEngine.reduce(-1000);
        assertEquals(100, ParanoiaEngine.get());
        assertEquals(100, HorrorMemory.get().paranoia);
        assertEquals(100, HorrorMemory.get().smoothedParanoia);
        // No save() is called, so reduce() itself must have written the file.
        var saved = JsonParser.parseString(Files.readString(memoryFile(id))).getAsJsonObject();
        assertEquals(100, saved.get("paranoia").getAsFloat());
    }

    @Test
    void profilesAreSavedPerPlayerAndReloaded(@TempDir Path config) throws Exception {
        FabricLoader.configDir = config;
        UUID first = UUID.randomUUID();
        HorrorMemory.bindAndLoad(first);
        HorrorMemory.get().demonMemory = 7;
        HorrorMemory.get().horrorStage = 3;
        HorrorMemory.record("audio");
        // Saved before switching profile, so the first profile can be read back.
        HorrorMemory.save();
        HorrorMemory.bindAndLoad(UUID.randomUUID());
        assertEquals(0, HorrorMemory.get().demonMemory);
        assertEquals(0, HorrorMemory.get().history.size());
        HorrorMemory.bindAndLoad(first);
        assertEquals(7, HorrorMemory.get().demonMemory);
        assertEquals(3, HorrorMemory.get().horrorStage);
        assertEquals("audio", HorrorMemory.get().history.get(0).type);

        UUID corrupt = UUID.randomUUID();
        Files.createDirectories(memoryFile(corrupt).getParent());
        // Unparseable JSON: every field is a default, and paranoia defaults to 4, not 0.
        Files.writeString(memoryFile(corrupt), "{\"demonMemory\": 5, oops");
        HorrorMemory.bindAndLoad(corrupt);
        assertEquals(0, HorrorMemory.get().demonMemory);
        assertEquals(4, HorrorMemory.get().paranoia);

        UUID noHistory = UUID.randomUUID();
        Files.createDirectories(memoryFile(noHistory).getParent());
        // A null history becomes a list, and the other fields are kept.
        Files.writeString(memoryFile(noHistory), "{\"demonMemory\": 5, \"history\": null}");
        HorrorMemory.bindAndLoad(noHistory);
        assertEquals(5, HorrorMemory.get().demonMemory);
        assertNotNull(HorrorMemory.get().history);
    }
}
