/*
 * Runs a timed client-side effect. tick() counts down a cooldown; once it expires and
 * ParanoiaEngine.extreme() holds, a small random chance each tick starts an episode that plays
 * sounds through AudioPsychosis and randomizes the tunnel, sky-flicker and block-shift values.
 * Other code reads those values through the static getters. All state is static and shared, and
 * reset() clears every effect and restores the starting 400-tick delay.
 */
package com.lanrinix.collapse;

import com.lanrinix.ModSounds;
import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.ParanoiaEngine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class RealityCollapse {
    private static int cooldown = 400;
    private static int activeTicks = 0;
    private static int audioCutTicks = 0;
    private static float tunnel = 0.0f;
    private static float skyFlicker = 0.0f;
    private static class_243 blockShift = class_243.field_1353;

    private RealityCollapse() {}

    public static void reset() {
        cooldown = 400;
        activeTicks = 0;
        audioCutTicks = 0;
        tunnel = 0.0f;
        skyFlicker = 0.0f;
        blockShift = class_243.field_1353;
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (activeTicks > 0) {
            activeTicks--;
            // While active, tunnel is redrawn each tick between 0.75 and 1.0, and the flicker
            // jumps between 1.0 and 0.15, so the effect jitters instead of holding steady.
            tunnel = 0.75f + client.field_1687.field_9229.method_43057() * 0.25f;
            skyFlicker = client.field_1687.field_9229.method_43056() ? 1.0f : 0.15f;
            // Each axis is (draw − 0.5) times a scale, so x and z stay within ±0.175 and y within
            // ±0.06.
            blockShift = new class_243((client.field_1687.field_9229.method_43058() - 0.5) * 0.35, (client.field_1687.field_9229.method_43058() - 0.5) * 0.12, (client.field_1687.field_9229.method_43058() - 0.5) * 0.35);
            // On the last active tick, tunnel drops to 0.40 and the shift is zeroed, so the decay
            // branch starts from a known value.
            if (activeTicks == 0) {
                tunnel = 0.40f;
                blockShift = class_243.field_1353;
            }
        } else {
            // After an episode the values decay each tick: tunnel goes 0.40 → 0.34 → 0.289, and
            // the shift halves.
            tunnel *= 0.85f;
            skyFlicker *= 0.70f;
            blockShift = blockShift.method_1021(0.5);
        }
        if (audioCutTicks > 0) audioCutTicks--;
        // The cooldown also counts down during an episode, and no new trigger can happen while it
        // is positive.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        if (ParanoiaEngine.extreme() && client.field_1687.field_9229.method_43057() < 0.012f) {
            trigger(client);
            // The next wait is 500 ticks plus a random draw bounded by 700.
            cooldown = 500 + client.field_1687.field_9229.method_43048(700);
        }
    }

    private static void trigger(class_310 client) {
        activeTicks = 35 + client.field_1687.field_9229.method_43048(20);
        tunnel = 1.0f;
        skyFlicker = 1.0f;
        AudioPsychosis.playAt(client, ModSounds.REALITY_GLITCH, client.field_1724.method_19538(), 1.2f, 0.4f);
        AudioPsychosis.playChorus(client);
        // The audio cut lasts 40 ticks on its own counter, separate from activeTicks, so
        // audioCut() can end before or after the visuals.
        audioCutTicks = 40;
    }

    public static boolean active() { return activeTicks > 0; }
    public static boolean audioCut() { return audioCutTicks > 0; }
    public static float tunnel() { return tunnel; }
    public static float skyFlicker() { return skyFlicker; }
    public static class_243 blockShift() { return blockShift; }
}
