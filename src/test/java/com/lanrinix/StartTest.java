package com.lanrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starting the game: the entrypoints, the warning, the corrupted title screen, the settings and /mic. */
class StartTest {
    @TempDir
    static Path dir;
    static String out;

    @BeforeAll
    static void play() throws Exception {
        // Escape is pressed on the warning to show that it does not leave it. /mic 7 names a
        // microphone that does not exist, and /mic -1 is below the allowed range.
        out = Game.play(dir, "screenshot " + dir.resolve("warning.png"), "key escape", "key space", "tick 1",
                "screenshot " + dir.resolve("title.png"), "join", "summon lanrinix:demon", "tick 1", "/mic 7", "/mic -1");
    }

    @Test
    void modStartRegistersSoundsEntitiesAndAttributes() throws Exception {
        assertTrue(out.contains("entrypoint main com.lanrinix.LanriNix"));
        assertTrue(out.contains("spawn lanrinix:demon"));
        Object sounds = Game.loaded("net.minecraft.class_7923").getField("field_41172").get(null);
        // Exactly 18 entries, so adding or removing a registration changes this number.
        assertEquals(18, ((Map<?, ?>) sounds.getClass().getField("entries").get(sounds)).size());
        Class<?> entities = Game.loaded("com.lanrinix.HorrorEntities");
        for (String type : new String[] {"STALKER", "WRAITH", "DASH", "DEMON"}) {
            Object entityType = entities.getField(type).get(null);
            // Each of the four entity types must have its attributes registered.
            assertTrue(entityType.getClass().getField("attributes").get(entityType) != null, type);
        }
    }

    @Test
    void clientStartRegistersRenderersAndCommands() throws Exception {
        assertTrue(out.contains("entrypoint client com.lanrinix.LanriNixClient"));
        assertTrue(out.contains("chat No microphone with id 7"));
        Map<?, ?> renderers = (Map<?, ?>) Game.loaded("net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry").getField("FACTORIES").get(null);
        // One renderer for each of the four entity types.
        assertEquals(4, renderers.size());
    }

    @Test
    void micRejectsAnArgumentBelowZero() {
        assertTrue(out.contains("chat Integer must not be less than 0, found -1"));
    }

    @Test
    void warningComesFirstAndOnlySpaceOrEnterLeavesIt() throws Exception {
        // The title screen is shown first and at once replaced by the warning.
        assertTrue(out.contains("screen Title Screen\nscreen Epilepsy Warning\n"));
        // Escape changes nothing: space is followed directly by the title screen.
        assertTrue(out.contains("> key escape\n> key space\nscreen Title Screen\n"));
        // Red text in rows 30 to 60 of the warning.
        assertTrue(redPixels(ImageIO.read(dir.resolve("warning.png").toFile()), 30, 60) > 20);
    }

    @Test
    void titleScreenIsCorrupted() throws Exception {
        BufferedImage title = ImageIO.read(dir.resolve("title.png").toFile());
        assertTrue(redPixels(title, 8, 24) > 20, "ERROR 433");
        assertTrue(redPixels(title, title.getHeight() - 22, title.getHeight() - 6) > 20, "HELP ME");
        // The low byte is blue. It is checked at a quarter of the width and a third of the height.
        assertTrue((title.getRGB(title.getWidth() / 4, title.getHeight() / 3) & 0xFF) < 0x40, "dark base over the panorama");
        assertTrue(out.contains("minecraft:block.beacon.deactivate=1"));
    }

    @Test
    void settingsAreWrittenWithTheirDefaults() throws Exception {
        JsonObject settings = JsonParser.parseString(Files.readString(dir.resolve("config/lanrinix.json"))).getAsJsonObject();
        for (String key : new String[] {"allowBlockDestruction", "calamityEnabled", "chaseEnabled", "proximityVoice", "autoSelectMicrophone"}) {
            assertTrue(settings.get(key).getAsBoolean(), key);
        }
    }

    private static int redPixels(BufferedImage image, int fromY, int toY) {
        int count = 0;
        // Rows from fromY (inclusive) to toY (exclusive), across the full width. Blue is ignored.
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                if ((rgb >> 16 & 0xFF) > 150 && (rgb >> 8 & 0xFF) < 100) {
                    count++;
                }
            }
        }
        return count;
    }
}
