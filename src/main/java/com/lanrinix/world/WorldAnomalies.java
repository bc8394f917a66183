/*
 * Each tick call runs client effects scaled by ParanoiaEngine.normalized. Each effect has its own
 * countdown: once it reaches zero, a chance that grows with paranoia is rolled every tick until
 * the effect fires, and then it re-arms with a random delay. tick also rebuilds flickerBlocks,
 * which renderFlicker reads during world rendering to draw those blocks a second time with a small
 * offset. torchDark is raised by a torch event, decays every tick and is exposed through
 * torchDark(). reset restores the starting countdowns and clears both.
 */
package com.lanrinix.world;

import com.lanrinix.ModSounds;
import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.ParanoiaEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2527;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_5819;
import net.minecraft.class_746;

/**
 * Client-side environmental anomalies that sell "this game is lying to you":
 * torches hissing and darkening, door creaks, chat lines that aren't real,
 * and subtle jittered block re-renders.
 */
@Environment(EnvType.CLIENT)
public final class WorldAnomalies {
    private static final String[] FAKE_CHAT = {
            "He is watching.",
            "Don't turn around.",
            "You shouldn't be here.",
            "It knows your name.",
            "The walls are breathing.",
            "Stop looking at it.",
            "There is someone in your house.",
            "I am behind the glass.",
            "Count the shadows. One of them is extra.",
            "You left the door open."
    };

    private static final String[] FAKE_SYSTEM = {
            "[System] Player moved too quickly!",
            "[Server] Connection lost... reconnecting...",
            "[System] Saving world...",
            "[Chat] <You> help",
            "[System] A player is hiding nearby.",
            "[Internal] renderer.entity.duplicate detected",
            "[System] Minecraft has experienced an unexpected error. Continuing anyway.",
            "[Voice] whispers.ogg failed to decode"
    };

    /**
     * Counted in tick calls; the starting values delay the first attempt after reset.
     */
    private static int doorCooldown = 60;
    private static int torchCooldown = 40;
    private static int chatCooldown = 120;
    private static int systemCooldown = 180;
    /**
     * Set to 0.9 + 0.4p and multiplied by 0.86 each tick; at p = 0.5 it starts at 1.1 and falls to
     * about 0.22 after 10 ticks.
     */
    private static float torchDark;
    /**
     * Cleared and refilled every tick, so renderFlicker only sees the latest tick's set.
     */
    private static final List<class_2338> flickerBlocks = new ArrayList<>();

    private WorldAnomalies() {}

    public static void reset() {
        doorCooldown = 60;
        torchCooldown = 40;
        chatCooldown = 120;
        systemCooldown = 180;
        torchDark = 0f;
        flickerBlocks.clear();
    }

    public static float torchDark() {
        return torchDark;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_1937 world = client.field_1687;
        // Returning here also freezes the countdowns and the torchDark decay.
        if (player == null || world == null) {
            return;
        }

        float p = ParanoiaEngine.normalized();
        class_5819 random = world.field_9229;
        // The decay runs before a possible torch event, so a new value is not reduced in the same
        // tick.
        torchDark *= 0.86f;

        if (doorCooldown > 0) {
            doorCooldown--;
        } else if (p > 0.18f && random.method_43057() < 0.03f + p * 0.08f) {
            class_2338 doorPos = findNearby(world, player.method_24515(), 10,
                    state -> state.method_26204() instanceof class_2323);
            if (doorPos != null) {
                AudioPsychosis.playAt(client, ModSounds.DOOR_CREAK, doorPos.method_46558(),
                        0.9f, 0.7f + random.method_43057() * 0.4f);
                client.field_1713.method_3056(class_2398.field_11251,
                        doorPos.method_10263() + 0.5, doorPos.method_10264() + 1.0, doorPos.method_10260() + 0.5,
                        0.0, 0.01, 0.0);
            }
            // Re-armed even when no door is found, so a failed search still waits a full delay.
            doorCooldown = 50 + random.method_43048(120);
        }

        if (torchCooldown > 0) {
            torchCooldown--;
        } else if (p > 0.12f && random.method_43057() < 0.04f + p * 0.1f) {
            class_2338 torchPos = findNearby(world, player.method_24515(), 12,
                    state -> state.method_26204() instanceof class_2527);
            if (torchPos != null) {
                AudioPsychosis.playAt(client, ModSounds.TORCH_HISS, torchPos.method_46558(),
                        0.8f, 0.8f);
                for (int i = 0; i < 8; i++) {
                    world.method_8406(class_2398.field_11251,
                            torchPos.method_10263() + 0.5, torchPos.method_10264() + 0.8, torchPos.method_10260() + 0.5,
                            (random.method_43058() - 0.5) * 0.05, 0.02, (random.method_43058() - 0.5) * 0.05);
                }
                // Overwrites rather than adds, so repeated hisses do not stack.
                torchDark = 0.9f + p * 0.4f;
            }
            torchCooldown = 35 + random.method_43048(90);
        }

        flickerBlocks.clear();
        if (p > 0.2f) {
            // p = 0.5 gives 3 + 7 = 10 random positions around the player, and p = 1 gives 17;
            // positions that fail the method_26215 check are discarded, and duplicates can occur.
            int count = 3 + (int) (p * 14f);
            class_2338 origin = player.method_24515();
            for (int i = 0; i < count; i++) {
                class_2338 pos = origin.method_10069(random.method_43048(9) - 4, random.method_43048(5) - 1,
                        random.method_43048(9) - 4);
                if (!world.method_8320(pos).method_26215()) {
                    flickerBlocks.add(pos);
                }
            }
        }

        if (chatCooldown > 0) {
            chatCooldown--;
        } else if (p > 0.22f && random.method_43057() < 0.02f + p * 0.05f) {
            String msg = FAKE_CHAT[random.method_43048(FAKE_CHAT.length)];
            // Added as a local chat line, styled with two formatting codes.
            client.field_1705.method_1743().method_1812(class_2561.method_43470(msg)
                    .method_27695(class_124.field_1079, class_124.field_1056));
            chatCooldown = 90 + random.method_43048(220);
        }

        if (systemCooldown > 0) {
            systemCooldown--;
        } else if (p > 0.4f && random.method_43057() < 0.015f + p * 0.04f) {
            String msg = FAKE_SYSTEM[random.method_43048(FAKE_SYSTEM.length)];
            client.field_1705.method_1743().method_1812(class_2561.method_43470(msg).method_27692(class_124.field_1063));
            // Uses a longer delay and a higher paranoia threshold (0.4) than the fake chat lines.
            systemCooldown = 140 + random.method_43048(260);
        }

        // Occasionally flash the player's own name in the overlay message
        if (p > 0.5f && random.method_43057() < 0.01f) {
            String name = client.method_1548().method_1676();
            client.field_1705.method_1758(class_2561.method_43470(name + "...").method_27692(class_124.field_1064),
                    false);
        }
    }

    /** Re-render nearby blocks with a slight jitter so the world reads as glitching. */
    public static void renderFlicker(WorldRenderContext context) {
        // Nothing is drawn before tick has filled the list, or when no consumers are available.
        if (flickerBlocks.isEmpty() || context.consumers() == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();
        class_243 camera = context.camera().method_19326();
        long time = client.field_1687.method_8510();

        for (class_2338 pos : flickerBlocks) {
            // Skips a block whenever time plus its packed position is divisible by 3, so each
            // block drops out one step in three as time advances.
            if ((time + pos.method_10063()) % 3 == 0) {
                continue; // subtle
            }
            // The state is re-read because the block may have changed since tick collected it.
            class_2680 state = client.field_1687.method_8320(pos);
            if (state.method_26215()) {
                continue;
            }

            // Every continue comes before this push, so each push is matched by the pop below.
            matrices.method_22903();
            // Translated relative to the camera position, which is where rendering places its
            // origin.
            matrices.method_22904(pos.method_10263() - camera.field_1352, pos.method_10264() - camera.field_1351,
                    pos.method_10260() - camera.field_1350);
            // nudge — not a full z-fight, just enough to feel off
            float jitter = ((time + pos.method_10263()) % 2) * 0.03f;
            matrices.method_46416(jitter, 0f, -jitter);

            class_4588 consumer = consumers.getBuffer(class_4696.method_23679(state));
            client.method_1541().method_3355(state, pos, client.field_1687, matrices,
                    consumer, false, class_5819.method_43049(pos.method_10063()));
            matrices.method_22909();
        }
    }

    /**
     * Tests every position in a (2·range+1)² × 6 box (3750 states for range 12), collects all
     * matches and returns one chosen with the world's random, or null when there are none.
     */
    private static class_2338 findNearby(class_1937 world, class_2338 origin, int range,
                                         Predicate<class_2680> test) {
        class_2338.class_2339 mutable = new class_2338.class_2339();
        List<class_2338> found = new ArrayList<>();
        for (int x = -range; x <= range; x++) {
            for (int y = -2; y <= 3; y++) {
                for (int z = -range; z <= range; z++) {
                    mutable.method_10103(origin.method_10263() + x, origin.method_10264() + y,
                            origin.method_10260() + z);
                    if (test.test(world.method_8320(mutable))) {
                        // mutable is overwritten on each step, so the list stores the result of
                        // method_10062 rather than mutable itself.
                        found.add(mutable.method_10062());
                    }
                }
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        return found.get(world.field_9229.method_43048(found.size()));
    }
}
