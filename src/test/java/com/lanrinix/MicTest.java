package com.lanrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class MicTest {
    /**
     * A relative path, shared by every test that uses the microphone, so it is removed after them
     * all.
     */
    static final Path MIC = Path.of("run/mic.raw");
    /**
     * Volatile because it is set on the thread that reads the game's input and read on the feeder
     * thread.
     */
    static volatile boolean quiet;

    @AfterAll
    static void removePipe() throws IOException {
        Files.deleteIfExists(MIC);
    }

    // 20 ms of a loud 200 Hz tone, 16 kHz 16-bit little-endian mono.
    static byte[] tone() {
        // 320 samples of 2 bytes each: at 16 kHz that is 20 ms, which holds 4 whole periods of 200
        // Hz (80 samples each).
        byte[] tone = new byte[640];
        for (int i = 0; i < 320; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 200 * i / 16000));
            // The low byte goes first (little-endian), and s >> 8 gives the high byte. An
            // amplitude of 8000 stays well inside the short range.
            tone[2 * i] = (byte) s;
            tone[2 * i + 1] = (byte) (s >> 8);
        }
        return tone;
    }

    // The microphone: a named pipe fed in real time with 1 s of a loud 200 Hz tone, then 0.4 s of silence.
    static void feedMic() throws Exception {
        Files.createDirectories(MIC.getParent());
        Files.deleteIfExists(MIC);
        // mkfifo has to exit with 0, so the test needs a system that provides it.
        assertEquals(0, new ProcessBuilder("mkfifo", MIC.toString()).inheritIO().start().waitFor());
        byte[] tone = tone();
        byte[] silence = new byte[640];
        Thread feeder = new Thread(() -> {
            while (true) {
                // Opening a FIFO for writing blocks until the game opens it for reading.
                try (OutputStream out = new FileOutputStream(MIC.toFile())) {
                    // A cycle is 70 chunks of 20 ms: 50 of tone (1 s), then 20 of silence (0.4 s).
                    // Once quiet is set, every chunk is silence.
                    for (int i = 0; ; i = (i + 1) % 70) {
                        out.write(i < 50 && !quiet ? tone : silence);
                        Thread.sleep(20);
                    }
                } catch (IOException e) {
                    // the game closed the device: wait until it opens it again
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, because the loop never ends on its own and must not keep the JVM alive.
        feeder.setDaemon(true);
        feeder.start();
    }

    // Input lines given slowly, so that the ticks are spread over real time while the microphone speaks.
    static Iterator<String> slowly(List<String> lines) {
        Iterator<String> it = lines.iterator();
        return new Iterator<String>() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public String next() {
                String line = it.next();
                try {
                    Thread.sleep(line.startsWith("tick") ? 60 : 20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // "quiet" is no game command: it silences the microphone and the game gets an
                // empty line in its place.
                if (line.equals("quiet")) {
                    quiet = true;
                    line = "";
                }
                return line;
            }
        };
    }

    @Test
    @Timeout(60)
    void micIsListedSelectedStreamedToNearPlayersAndRemembered(@TempDir Path dir) throws Exception {
        // Bob is close enough to hear the voice and Carl is too far, as the relay checks below
        // expect.
        List<String> lines = new ArrayList<>(List.of("key space", "join", "/mic", "/mic 0", "player Bob 10", "player Carl 100"));
        // At least 40 × 60 ms of real time, which covers more than one 1.4 s cycle of the
        // microphone.
        for (int i = 0; i < 40; i++) {
            lines.add("tick 10");
        }
        lines.add("quiet");
        for (int i = 0; i < 6; i++) {
            lines.add("tick 1");
        }
        // This second bare /mic marks where counting starts. Any voice packet after it was sent
        // while the microphone was silent.
        lines.add("/mic");
        for (int i = 0; i < 8; i++) {
            lines.add("tick 10");
        }
        lines.add("leave");
        String out;
        try {
            feedMic();
            out = Game.play(dir, slowly(lines));
        } finally {
            // The pipe is removed whether or not the play fails.
            Files.deleteIfExists(MIC);
        }
        assertTrue(out.contains("\nchat   [0] null [default]"), out);
        assertTrue(out.contains("\nchat Selected microphone: null [default]\n"), out);

        // Every 4th tick while loud: 320 samples as 320 mu-law bytes, relayed whole to Bob (10 blocks), never to Carl.
        int ticks = 0;
        int sent = 0;
        int relayed = 0;
        int afterQuiet = -1;
        Set<Integer> phases = new HashSet<>();
        for (String line : out.split("\n")) {
            if (line.startsWith("status pos")) {
                ticks++;
            } else if (line.equals("> /mic") && sent > 0) {
                afterQuiet = 0;
            } else if (line.startsWith("packet c2s lanrinix:voice")) {
                assertEquals("packet c2s lanrinix:voice 323 bytes", line);
                // All packets share one tick phase modulo 4, so voice goes out on a fixed 4-tick
                // rhythm.
                phases.add(ticks % 4);
                sent++;
                if (afterQuiet >= 0) {
                    afterQuiet++;
                }
            } else if (line.startsWith("packet s2c lanrinix:voice")) {
                // A relay to anyone but Bob fails here, so Carl never gets one.
                assertEquals("packet s2c lanrinix:voice 363 bytes -> Bob (no client here)", line);
                relayed++;
            }
        }
        assertTrue(sent >= 15, out);
        assertEquals(sent, relayed, out);
        assertEquals(1, phases.size(), out);
        assertEquals(0, afterQuiet, "voice sent while the microphone was silent\n" + out);

        // The utterances (1 s of tone each) are on disk, indexed with their pitch.
        Path voice = Game.profile(dir).resolve("voice");
        Set<String> files = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(Files.readString(voice.resolve("index.json"))).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            Path file = voice.resolve(entry.get("file").getAsString());
            // The pitch must be within 5 of the 200 Hz tone, and the owner must be the player.
            assertTrue(Files.size(file) >= 6400, file.toString());
            assertEquals(200, entry.get("pitch").getAsFloat(), 5);
            assertEquals("self", entry.get("owner").getAsString());
            files.add(file.getFileName().toString());
        }
        // Utterance files are numbered from 0.
        assertTrue(files.contains("v0.pcm"), files.toString());
    }
}
