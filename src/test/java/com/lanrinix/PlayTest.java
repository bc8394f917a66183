package com.lanrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Playing alone at night in the dark with a demon that already knows the player, then in daylight with company. */
class PlayTest {
    /**
     * Groups: 1 and 2 are the first and third coordinates of the position, 3 is yaw, 4 is the
     * first camera value, 5 is fov, 6 is the fog start, 7 is light, 8 is the entity count and 9 is
     * the block count.
     */
    private static final Pattern STATUS = Pattern.compile("status pos (\\S+) \\S+ (\\S+) yaw (\\S+) pitch \\S+ camera (\\S+) \\S+ fov (\\S+) fog (\\S+)-\\S+ light (\\S+) entities (\\d+) blocks (\\d+)");
    /**
     * The game writes played voice here. It is shared with other runs, so it is cleared before the
     * day play.
     */
    private static final Path SPEAKER = Path.of("run/speaker.raw");
    @TempDir
    static Path dark;
    @TempDir
    static Path day;
    static String out;
    static String dayOut;
    static JsonObject memory;
    static boolean reloaded;
    static Object heard;

    @BeforeAll
    static void play() throws Exception {
        seed(dark, "{\"demonMemory\": 90, \"paranoia\": 4, \"smoothedParanoia\": 4}");
        // The 300 ticks before the demon is summoned leave output with no spawn yet, which the
        // hallucination check relies on. In total there are 3040 ticks.
        out = Game.play(dark, "key space", "join", "set light 0", "set time 18000", "block 2 0 0 minecraft:oak_door",
                "block -2 0 1 minecraft:torch", "tick 300", "summon lanrinix:demon", "tick 2700", "set time 240000", "tick 40",
                "screenshot " + dark.resolve("hud.png"), "kill lanrinix:calamity_wraith");
        // The file is read after the play has returned, so it holds what the game saved.
        memory = JsonParser.parseString(Files.readString(Game.profile(dark).resolve("memory.json"))).getAsJsonObject();
        seed(day, "{\"paranoia\": 50, \"smoothedParanoia\": 50}");
        Files.createDirectories(Game.profile(day).resolve("voice"));
        // A voice index that already has one entry, so the day play starts with a voice memory on
        // disk.
        Files.writeString(Game.profile(day).resolve("voice/index.json"), "[{\"file\": \"v0.pcm\", \"time\": 1, \"pitch\": 140}]");
        Files.write(Game.profile(day).resolve("voice/v0.pcm"), new byte[2000]);
        // The 20 ms tone, which Bob and Carl each "say".
        Files.write(day.resolve("hello.raw"), MicTest.tone());
        Files.createDirectories(SPEAKER.getParent());
        Files.deleteIfExists(SPEAKER);
        dayOut = Game.play(day, "key space", "join", "set light 15", "set time 6000", "player Bob 10", "player Carl 100", "tick 200",
                "say Bob " + day.resolve("hello.raw"), "say Carl " + day.resolve("hello.raw"));
        // Read through the game's class loader after the day play, so this is the state that play
        // left behind.
        Class<?> voices = Game.loaded("com.lanrinix.voice.VoiceMemoryBank");
        reloaded = (Boolean) voices.getMethod("hasSelf").invoke(null);
        heard = voices.getMethod("randomOther").invoke(null);
    }

    private static void seed(Path dir, String json) throws Exception {
        Files.createDirectories(Game.profile(dir));
        Files.writeString(Game.profile(dir).resolve("memory.json"), json);
    }

    // What the demon has learned so far in the game being played.
    private static float memory(String field) {
        try {
            // Through the game's class loader, so this reads the live memory of the play in
            // progress.
            Object snapshot = Game.loaded("com.lanrinix.memory.HorrorMemory").getMethod("get").invoke(null);
            return ((Number) snapshot.getClass().getField(field).get(snapshot)).floatValue();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float invert() {
        try {
            return (Float) Game.loaded("com.lanrinix.visual.VisualBreakdown").getMethod("invert").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean anyStatus(String text, java.util.function.Predicate<Matcher> test) {
        Matcher m = STATUS.matcher(text);
        while (m.find()) {
            if (test.test(m)) {
                return true;
            }
        }
        return false;
    }

    private static float f(Matcher m, int group) {
        return Float.parseFloat(m.group(group));
    }

    @Test
    void demonMemoryIsLoadedLearnsAndIsSaved() {
        // The seeded demonMemory of 90 has grown, and the 3040 played ticks account for playTicks
        // of at least 2000.
        assertTrue(memory.get("demonMemory").getAsFloat() > 90.0f);
        assertTrue(memory.get("playTicks").getAsLong() >= 2000);
        assertTrue(memory.get("horrorStage").getAsInt() == 5);
    }

    @Test
    void voiceMemoryIsReloadedOnJoin() throws Exception {
        assertTrue(reloaded);
    }

    @Test
    void paranoiaRisesInTheDarkAndFallsInDaylightWithCompany() throws Exception {
        assertTrue(memory.get("smoothedParanoia").getAsFloat() > 50.0f);
        JsonObject calm = JsonParser.parseString(Files.readString(Game.profile(day).resolve("memory.json"))).getAsJsonObject();
        // The day play was seeded with 50.
        assertTrue(calm.get("paranoia").getAsFloat() < 50.0f);
    }

    @Test
    void visionBreaksDown() throws Exception {
        // A fov of 70 and a fog start of 172 are the values these checks treat as unchanged. Light
        // is checked in the day play, which was set to 15.
        assertTrue(anyStatus(out, m -> f(m, 5) != 70.0f), "field of view");
        assertTrue(anyStatus(out, m -> f(m, 4) != f(m, 3)), "camera shake");
        assertTrue(anyStatus(out, m -> f(m, 6) < 172.0f), "tunnel fog");
        assertTrue(anyStatus(dayOut, m -> f(m, 7) < 0.9f), "dark light pulse");
        BufferedImage hud = ImageIO.read(dark.resolve("hud.png").toFile());
        // More than 5000 pixels that are not black. Index i maps to the pixel (i % width, i /
        // width).
        assertTrue(IntStream.range(0, hud.getWidth() * hud.getHeight()).filter(i -> (hud.getRGB(i % hud.getWidth(), i / hud.getWidth()) & 0xFFFFFF) != 0).count() > 5000, "overlay");
    }

    @Test
    void theInvertFlashInvertsWhatIsUnderIt(@TempDir Path dir) throws Exception {
        seed(dir, "{\"demonMemory\": 100, \"paranoia\": 100, \"smoothedParanoia\": 100}");
        Iterator<String> start = List.of("key space", "join", "set time 6000").iterator();
        // Once the screen inverts, the same frame again over a black world: it turns brighter only if it was inverted.
        Iterator<String> shots = List.of("screenshot " + dir.resolve("lit.png"), "set light 0", "screenshot " + dir.resolve("dark.png")).iterator();
        Game.play(dir, new Iterator<String>() {
            int ticks;

            public boolean hasNext() {
                // It ends after 3000 ticks with no flash. The screenshots are then missing, and
                // reading lit.png fails.
                return start.hasNext() || shots.hasNext() && ticks < 3000;
            }

            public String next() {
                if (start.hasNext()) {
                    return start.next();
                }
                // invert() is polled before every line, so the screenshots are taken only while
                // the flash is above 0.4.
                if (invert() > 0.4f) {
                    return shots.next();
                }
                ticks++;
                return "tick 1";
            }
        });
        BufferedImage lit = ImageIO.read(dir.resolve("lit.png").toFile());
        BufferedImage dark = ImageIO.read(dir.resolve("dark.png").toFile());
        // Only the low byte of each pixel (blue) is compared, with a margin of 4. More than 60% of
        // pixels must be brighter.
        long brighter = IntStream.range(0, lit.getWidth() * lit.getHeight()).filter(i -> (dark.getRGB(i % lit.getWidth(), i / lit.getWidth()) & 0xFF) > (lit.getRGB(i % lit.getWidth(), i / lit.getWidth()) & 0xFF) + 4).count();
        assertTrue(brighter > lit.getWidth() * lit.getHeight() * 0.6, brighter + " brighter pixels");
    }

    @Test
    void soundsThatAreNotThere() {
        assertTrue(out.contains("lanrinix:whispers") && out.contains("lanrinix:fake_footsteps") && out.contains("lanrinix:reversed_speech"));
        assertTrue(!out.contains("unknown sound") && !out.contains("missing texture"));
    }

    @Test
    void hallucinationsAreDrawnBeforeAnythingSpawns() {
        // Entities counted before the first spawn line can only be hallucinations.
        String before = out.substring(0, out.indexOf("spawn "));
        assertTrue(anyStatus(before, m -> Integer.parseInt(m.group(8)) > 0));
        assertTrue(out.contains("lanrinix:crawl_skitter"));
    }

    @Test
    void theWorldLies() {
        assertTrue(out.contains("lanrinix:door_creak") && out.contains("lanrinix:torch_hiss"));
        assertTrue(Pattern.compile("chat (He is watching|Don't turn around|You shouldn't be here|It knows your name|The walls are breathing"
                + "|Stop looking at it|There is someone in your house|I am behind the glass|Count the shadows|You left the door open)").matcher(out).find());
        assertTrue(out.contains("overlay Player..."));
        assertTrue(anyStatus(out, m -> Integer.parseInt(m.group(9)) > 0), "jittered blocks");
    }

    @Test
    void jumpscaresSpawnADashAndTeachTheDemon() {
        assertTrue(out.contains("lanrinix:jumpscare_scream") && out.contains("packet c2s lanrinix:dash"));
        assertTrue(out.contains("spawn lanrinix:dash_horror") && out.contains("remove lanrinix:dash_horror"));
        assertTrue(memory.get("jumpscares").getAsLong() > 0);
    }

    @Test
    void lookingAwayFromAJumpscareTeachesFearAndIgnoringItTeachesPatience(@TempDir Path dir) throws Exception {
        seed(dir, "{\"demonMemory\": 100, \"paranoia\": 100, \"smoothedParanoia\": 100}");
        Iterator<String> start = List.of("key space", "join", "set light 0", "set time 18000").iterator();
        // One tick a line; the player turns away after the first jumpscare, and leaves the second alone.
        Game.play(dir, new Iterator<String>() {
            int ticks;

            public boolean hasNext() {
                // Stops at the first ignored jumpscare. Because of the short-circuit, ticks++ is
                // counted only while none has been ignored.
                return start.hasNext() || memory("jumpscareIgnores") == 0 && ticks++ < 3000;
            }

            public String next() {
                // Only between the first jumpscare and the fear being recorded, a look and a tick
                // are sent as two lines in one.
                return start.hasNext() ? start.next() : (memory("jumpscares") == 1 && memory("jumpscareFears") == 0 ? "look 90 0\n" : "") + "tick 1";
            }
        });
        assertEquals(1, memory("jumpscareFears"));
        assertEquals(1, memory("jumpscareIgnores"));
        // Starting at 1.0: one fear adds 0.08 and one ignore takes off 0.06.
        assertEquals(1.0f + 0.08f - 0.06f, memory("jumpscareDelayBias"), 1e-4f);
    }

    @Test
    void aNearPlayersVoiceIsHeardAndKeptButAFarOneIsNot() throws Exception {
        // Only the output between Bob's say and Carl's.
        String bob = dayOut.substring(dayOut.indexOf("> say Bob"), dayOut.indexOf("> say Carl"));
        assertTrue(bob.contains("packet c2s lanrinix:voice 323 bytes from Bob\npacket s2c lanrinix:voice 363 bytes -> Player\n"), bob);
        assertTrue(!dayOut.substring(dayOut.indexOf("> say Carl")).contains("packet s2c"));
        assertEquals("faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b", heard.getClass().getField("owner").get(heard));
        assertEquals(1, JsonParser.parseString(Files.readString(Game.profile(day).resolve("voice/index.json"))).getAsJsonArray().size());
        boolean played = false;
        // Waits up to 100 × 100 ms = 10 s for any non-zero byte in the speaker file.
        for (int i = 0; i < 100 && !played; i++) {
            Thread.sleep(100);
            byte[] b = Files.exists(SPEAKER) ? Files.readAllBytes(SPEAKER) : new byte[0];
            played = IntStream.range(0, b.length).anyMatch(j -> b[j] != 0);
        }
        assertTrue(played, "Bob is heard in run/speaker.raw");
    }

    @Test
    void realityCollapses() {
        assertTrue(out.contains("lanrinix:reality_glitch") && out.contains("lanrinix:chorus_whispers"));
    }

    @Test
    void possessionMovesThePlayer() {
        assertTrue(memory.get("possessionEvents").getAsLong() > 0);
        // The player starts at 0.5, 0.5, so any other value means possession moved it.
        assertTrue(anyStatus(out, m -> f(m, 1) != 0.5f || f(m, 2) != 0.5f));
    }

    @Test
    void theDemonSpeaks() {
        assertTrue(out.contains("chat <???> Player... "));
    }

    @Test
    void stateReachesTheServerWhichSendsStalkersAndAWraith() {
        assertTrue(out.contains("packet c2s lanrinix:state 9 bytes"));
        assertTrue(out.contains("spawn lanrinix:stalker"));
        // Holds when the spawn line appears at most once.
        assertTrue(out.indexOf("spawn lanrinix:calamity_wraith") == out.lastIndexOf("spawn lanrinix:calamity_wraith"));
        assertTrue(out.contains("packet s2c lanrinix:calm 4 bytes -> Player"));
        assertTrue(memory.get("paranoia").getAsFloat() <= 72.01f, "the calm packet lowers paranoia");
    }

    @Test
    void entitiesHuntThePlayer() {
        assertTrue(out.contains("teleport lanrinix:demon"));
        assertTrue(out.contains("hurt Player"));
        // Sculk at height 63.
        assertTrue(Pattern.compile("block \\S+ 63 \\S+ minecraft:sculk").matcher(out).find());
    }
}
