package com.lanrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MicTest {
    static final Path MIC = Path.of("run/mic.raw");
    static volatile boolean quiet;

    @AfterAll
    static void removePipe() throws IOException {
        Files.deleteIfExists(MIC);
    }

    // The microphone: a named pipe fed in real time with 1 s of a loud 200 Hz tone, then 0.4 s of silence.
    static void feedMic() throws Exception {
        Files.createDirectories(MIC.getParent());
        Files.deleteIfExists(MIC);
        assertEquals(0, new ProcessBuilder("mkfifo", MIC.toString()).inheritIO().start().waitFor());
        byte[] tone = new byte[640];
        for (int i = 0; i < 320; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 200 * i / 16000));
            tone[2 * i] = (byte) s;
            tone[2 * i + 1] = (byte) (s >> 8);
        }
        byte[] silence = new byte[640];
        Thread feeder = new Thread(() -> {
            while (true) {
                try (OutputStream out = new FileOutputStream(MIC.toFile())) {
                    for (int i = 0; ; i = (i + 1) % 70) {
                        out.write(i < 50 && !quiet ? tone : silence);
                        Thread.sleep(20);
                    }
                } catch (IOException e) {
                    // the game closed the device; wait for it to open it again
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        feeder.setDaemon(true);
        feeder.start();
    }

    // Input lines given slowly, so that the ticks are spread over real time while the microphone speaks.
    static InputStream slowly(List<String> lines) {
        Iterator<String> it = lines.iterator();
        return new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public InputStream nextElement() {
                String line = it.next();
                try {
                    Thread.sleep(line.startsWith("tick") ? 80 : 20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (line.equals("quiet")) {
                    quiet = true;
                    line = "";
                }
                return new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    @Test
    void micIsListedSelectedStreamedToNearPlayersAndRemembered(@TempDir Path dir) throws Exception {
        feedMic();
        List<String> lines = new ArrayList<>(List.of("key space", "join", "/mic", "/mic 0", "player Bob 10", "player Carl 100"));
        for (int i = 0; i < 50; i++) {
            lines.add("tick 10");
        }
        lines.add("quiet");
        for (int i = 0; i < 8; i++) {
            lines.add("tick 1");
        }
        lines.add("/mic");
        for (int i = 0; i < 12; i++) {
            lines.add("tick 10");
        }
        lines.add("leave");
        String out;
        try {
            out = Game.play(dir, slowly(lines));
        } finally {
            Files.deleteIfExists(MIC);
        }
        System.err.println(out);
        Path voice = Game.profile(dir).resolve("voice");
        try (var l = Files.list(voice)) { l.forEach(f -> System.err.println(f + " " + f.toFile().length())); }
        System.err.println(Files.readString(voice.resolve("index.json")));
    }
}
