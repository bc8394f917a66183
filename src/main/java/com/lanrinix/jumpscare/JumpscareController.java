/*
 * Drives the client-side jumpscare. Each tick it counts down a cooldown and rolls a chance that
 * grows with paranoia. On success it fires sound, two hallucinations, a dash request and a memory
 * record, then holds full-strength screen effects for 8 ticks before they fade. Render code reads
 * the three effect getters. The mouse hook feeds noteLook during a 40-tick reaction window:
 * turning away or moving back records fear, and letting the window run out records an ignore.
 */
package com.lanrinix.jumpscare;

import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.DemonIntelligence;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.hallucination.HallucinationManager;
import com.lanrinix.memory.HorrorMemory;
import com.lanrinix.net.HorrorNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class JumpscareController {
    /**
     * First roll waits 240 ticks. reset sets only 200, and each trigger sets 180 plus a random
     * extra.
     */
    private static int cooldown = 240;
    private static int activeTicks = 0;
    private static float fullscreen = 0.0F;
    private static float redOverlay = 0.0F;
    private static float shakeBoost = 0.0F;
    /**
     * Length of the window after a scare in which noteLook classifies the reaction; 0 means no
     * window is open.
     */
    private static int reactionTicks = 0;
    /**
     * Yaw at the moment of the scare, the reference noteLook measures turns against.
     */
    private static float reactionYaw = 0.0F;

    private JumpscareController() {
    }

    public static void reset() {
        cooldown = 200;
        activeTicks = 0;
        fullscreen = 0.0F;
        redOverlay = 0.0F;
        shakeBoost = 0.0F;
        // reactionYaw is left as is, since it is read only while reactionTicks is positive.
        reactionTicks = 0;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            return;
        }
        float p = ParanoiaEngine.normalized();
        // The pre-decrement records the ignore on exactly the tick the window closes, and only if
        // noteLook has not already zeroed it.
        if (reactionTicks > 0 && --reactionTicks == 0) {
            HorrorMemory.record("jumpscare_ignore");
        }
        // While active, fullscreen climbs from the 0.15 set in trigger to 0.60 and then clamps at
        // 1.0. Afterwards each value decays geometrically, e.g. redOverlay goes 1.0, 0.8, 0.64.
        if (activeTicks > 0) {
            activeTicks--;
            fullscreen = Math.min(1.0F, fullscreen + 0.45F);
            redOverlay = 1.0F;
            shakeBoost = 8.0F;
        } else {
            fullscreen *= 0.72F;
            redOverlay *= 0.8F;
            shakeBoost *= 0.75F;
        }
        // Effects above keep updating during cooldown; only the roll is skipped.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // Quadratic in paranoia: at p = 0.6 with a multiplier of 1 the per-tick chance is 0.6 ×
        // 0.6 × 0.025 = 0.009.
        float chance = p * p * 0.025F * DemonIntelligence.jumpscareChanceMul();
        if (p > 0.35F && client.field_1687.field_9229.method_43057() < chance) {
            trigger(client, player);
            cooldown = 180 + client.field_1687.field_9229.method_43048(420);
        }
    }

    private static void trigger(class_310 client, class_746 player) {
        activeTicks = 8;
        fullscreen = 0.15F;
        AudioPsychosis.playJumpscare(client);
        HallucinationManager.spawnFaceJumpscare(client.field_1687, player);
        HallucinationManager.spawnJumpscareCrawler(client.field_1687, player);
        HorrorNetworking.requestDash();
        HorrorMemory.record("jumpscare");
        reactionTicks = 40;
        reactionYaw = player.method_36454();
    }

    public static float fullscreen() {
        return fullscreen;
    }

    public static float redOverlay() {
        return redOverlay;
    }

    public static float shakeBoost() {
        return shakeBoost;
    }

    public static void noteLook(float yaw, float forward) {
        // The yaw difference, as returned by method_15393, must exceed 60 degrees in size, or
        // forward input must be negative.
        if (reactionTicks > 0 && (Math.abs(class_3532.method_15393(yaw - reactionYaw)) > 60.0F || forward < 0.0F)) {
            // Zeroing closes the window, so fear is recorded once and tick never records an ignore
            // for this scare.
            reactionTicks = 0;
            HorrorMemory.record("jumpscare_fear");
        }
    }
}
