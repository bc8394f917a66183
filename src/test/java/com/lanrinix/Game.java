package com.lanrinix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;

import net.fabricmc.loader.impl.Knot;

/** Plays the stand-in game in this JVM, as the README's start command does, and returns what it printed. */
final class Game {
    /**
     * The profile directory that profile() resolves is named by this id, so seeded or saved files
     * must sit under it.
     */
    static final String PLAYER_UUID = "a01e3843-e521-3998-958a-f459800e4d11";

    private Game() {
    }

    static String play(Path gameDir, String... lines) throws Exception {
        // The whole input exists before the game starts, so these lines cannot depend on anything
        // the game prints.
        return play(gameDir, new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
    }

    /** Plays each line when the game asks for it, so that a line can answer what the game did before it. */
    static String play(Path gameDir, Iterator<String> lines) throws Exception {
        // SequenceInputStream asks for the next element only after the previous one is read to its
        // end, so each line is taken from the iterator just when the game reads it.
        return play(gameDir, new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() {
                return lines.hasNext();
            }

            public InputStream nextElement() {
                return new ByteArrayInputStream((lines.next() + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }));
    }

    static String play(Path gameDir, InputStream input) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams are restored in the finally block even if the launch throws, so later tests
        // print to the real console again.
        System.setIn(input);
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Knot.launch(new String[] {"--gameDir", gameDir.toString()});
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        // Read only after System.out is restored; autoflush on the PrintStream means nothing is
        // left buffered.
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** A class as the game loaded it, with the mixins applied and the state of the last play. */
    static Class<?> loaded(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
    }

    static Path profile(Path gameDir) {
        // Each player's saved state lives in its own directory under config/lanrinix.
        return gameDir.resolve("config/lanrinix/" + PLAYER_UUID);
    }
}
