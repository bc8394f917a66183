/*
 * Builds a paranoia score between 0 and 100 from the player's surroundings on each client tick,
 * plus a smoothed copy that trails it, and writes both into HorrorMemory. tick() runs
 * PresenceDetector first, so its alone flag is current when used here. reset() reloads both values
 * from the stored snapshot, and reduce() lowers them and saves at once. high() and extreme() read
 * the smoothed value only.
 */
package com.lanrinix.engine;

import com.lanrinix.memory.HorrorMemory;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class ParanoiaEngine {
    private static float paranoia = 0f;
    private static float smoothed = 0f;
    private static int ticks = 0;

    private ParanoiaEngine() {}

    public static void reset() {
        HorrorMemory.Snapshot m = HorrorMemory.get();
        // Both values are restored from the snapshot rather than zeroed, so paranoia carries over
        // between sessions.
        paranoia = m.paranoia;
        smoothed = m.smoothedParanoia;
        ticks = 0;
    }

    public static void reduce(float amount) {
        paranoia = clamp(paranoia - amount, 0f, 100f);
        // Smoothed drops by only 60% of the amount: reduce(10) from 50/50 leaves 40 raw and 44
        // smoothed.
        smoothed = clamp(smoothed - amount * 0.60f, 0f, 100f);
        HorrorMemory.get().paranoia = paranoia;
        HorrorMemory.get().smoothedParanoia = smoothed;
        HorrorMemory.save();
    }

    public static void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        class_1937 w = mc.field_1687;
        if (p == null || w == null) return;
        ticks++;
        PresenceDetector.tick(mc);

        class_2338 pos = p.method_24515();
        int blockLight = w.method_8314(class_1944.field_9282, pos);
        int skyLight = w.method_8314(class_1944.field_9284, pos);
        int total = w.method_22339(pos);
        long time = w.method_8532() % 24000L;
        // Time is taken modulo a 24000-tick day, and night is the inclusive window from 12500 to
        // 23500.
        boolean night = time >= 12500 && time <= 23500;

        // Base gain is 0.004, plus up to 0.010 from DemonIntelligence.curve(), giving 0.014 at
        // full memory.
        float delta = 0.004f + DemonIntelligence.curve() * 0.010f;
        // The light tiers are exclusive: total light 4 or below adds 0.085; 5 to 8 adds 0.045;
        // only brighter spots with both light types at least 12 during the day subtract 0.035.
        if (total <= 4) delta += 0.085f;
        else if (total <= 8) delta += 0.045f;
        else if (blockLight >= 12 && skyLight >= 12 && !night) delta -= 0.035f;
        if (night) delta += 0.028f;
        if (w.method_8419()) delta += 0.022f;
        if (w.method_8546()) delta += 0.055f;

        class_6880<class_1959> biome = w.method_23753(pos);
        // Only the first matching biome group applies, adding 0.090, 0.055, or 0.030 for the
        // tag-based group.
        if (biome.method_40225(class_1972.field_37543) || biome.method_40225(class_1972.field_28107) || biome.method_40225(class_1972.field_29218)) delta += 0.090f;
        else if (biome.method_40225(class_1972.field_9475) || biome.method_40225(class_1972.field_9471) || biome.method_40225(class_1972.field_38748) || biome.method_40225(class_1972.field_22076) || biome.method_40225(class_1972.field_22075) || biome.method_40225(class_1972.field_23859)) delta += 0.055f;
        else if (biome.method_40220(class_6908.field_36518) || biome.method_40220(class_6908.field_36509)) delta += 0.030f;

        // The box extends 40 blocks in every direction; players are skipped, and only entities
        // whose method_5709 is true are counted.
        class_238 scan = p.method_5829().method_1014(40.0);
        List<class_1297> entities = w.method_8335(p, scan);
        int living = 0;
        for (class_1297 e : entities) {
            if (e instanceof class_1657) continue;
            if (e.method_5709()) living++;
        }
        // 0.040 × 1.25 = 0.05 when alone with at most one counted entity; company subtracts 0.012;
        // alone with more counted entities adds nothing.
        if (PresenceDetector.alone() && living <= 1) delta += 0.040f * 1.25f;
        else if (!PresenceDetector.alone()) delta -= 0.012f;
        if (p.method_5869() || p.method_5771()) delta += 0.030f;
        if (p.method_23318() < 32) delta += 0.025f;

        // Example: a dark night while alone in a first-group biome at curve 0.04 gives 0.0044 +
        // 0.085 + 0.028 + 0.05 + 0.090 = 0.2574 per tick, so paranoia goes from 0 to 100 in about
        // 389 ticks.
        paranoia = clamp(paranoia + delta, 0f, 100f);
        // Smoothed closes 8% of the gap each tick, so it stays between its old value and the
        // clamped paranoia.
        smoothed = smoothed + (paranoia - smoothed) * 0.08f;
        HorrorMemory.get().paranoia = paranoia;
        HorrorMemory.get().smoothedParanoia = smoothed;
    }

    public static float get() { return paranoia; }
    public static float smoothed() { return smoothed; }
    public static float normalized() { return clamp(smoothed / 100f, 0f, 1f); }
    public static int ticks() { return ticks; }
    /**
     * These thresholds correspond to smoothed values of 55 and 82.
     */
    public static boolean high() { return normalized() >= 0.55f; }
    public static boolean extreme() { return normalized() >= 0.82f; }

    private static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
}
