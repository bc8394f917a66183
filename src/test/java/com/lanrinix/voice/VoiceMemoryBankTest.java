package com.lanrinix.voice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lanrinix.memory.HorrorMemory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoiceMemoryBankTest {
    static short[] fragment(int n) {
        short[] pcm = new short[798 + n]; // the oldest kept, fragment(2), has the minimum 800 samples
        Arrays.fill(pcm, (short) (100 * n));
        return pcm;
    }

    @Test
    void keepsTheNewest28OnDiskAndReloadsThem(@TempDir Path config, @TempDir Path empty) throws Exception {
        // The bank reads and writes under configDir, so each test gets its own temp folder.
        FabricLoader.configDir = config;
        VoiceMemoryBank.load();
        for (int n = 0; n < 30; n++) {
            // Thirty fragments are stored with pitch 100 + n. Only the newest 28, fragment(2) to
            // fragment(29), are kept.
            VoiceMemoryBank.storeSelf(fragment(n), 100 + n);
        }
        // 799 samples is one short of the 800 minimum, so nothing is stored.
        VoiceMemoryBank.storeSelf(new short[799], 1);
        assertArrayEquals(fragment(29), VoiceMemoryBank.latest().pcm);

        Path dir = HorrorMemory.voiceDir();
        JsonArray index = JsonParser.parseString(Files.readString(dir.resolve("index.json"))).getAsJsonArray();
        assertEquals(28, index.size());
        try (var files = Files.list(dir)) {
            // 28 sample files plus index.json.
            assertEquals(29, files.count());
        }
        for (int i = 0; i < 28; i++) {
            var entry = index.get(i).getAsJsonObject();
            assertEquals("v" + i + ".pcm", entry.get("file").getAsString());
            assertEquals(102 + i, entry.get("pitch").getAsFloat());
            assertEquals("self", entry.get("owner").getAsString());
            // Two bytes per sample: v0.pcm holds 800 samples, so it is 1600 bytes.
            assertEquals(2 * fragment(i + 2).length, Files.size(dir.resolve("v" + i + ".pcm")));
        }

        // Loading an empty folder must clear memory, so the reload below proves the data came from
        // disk.
        FabricLoader.configDir = empty;
        VoiceMemoryBank.load();
        assertNull(VoiceMemoryBank.latest());
        FabricLoader.configDir = config;
        VoiceMemoryBank.load();
        assertArrayEquals(fragment(29), VoiceMemoryBank.latest().pcm);
        assertEquals(129, VoiceMemoryBank.latest().pitch);
        assertArrayEquals(fragment(2), VoiceMemoryBank.oldestSelf().pcm);
        assertEquals("self", VoiceMemoryBank.oldestSelf().owner);

        // an index entry whose file is gone is skipped
        Files.delete(dir.resolve("v0.pcm"));
        VoiceMemoryBank.load();
        assertArrayEquals(fragment(3), VoiceMemoryBank.oldestSelf().pcm);
    }
}
