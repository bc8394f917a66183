/*
 * Updates the saved HorrorMemory snapshot on every client tick. It copies the current paranoia
 * values, tracks idle input, average movement and sharp turns or downward looks, and slowly raises
 * demonMemory, from which horrorStage is derived. The static getters combine demonMemory with
 * ParanoiaEngine's normalized value and the snapshot's bias fields into scales that other systems
 * read.
 */
package com.lanrinix.engine;

import com.lanrinix.memory.HorrorMemory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class DemonIntelligence {
    private static class_243 lastPos = class_243.field_1353;
    private static float lastYaw = 0.0f;
    private static int silenceTicks = 0;
    private static int lookBehindTicks = 0;

    private DemonIntelligence() {}

    public static void tick(class_310 client) {
        class_746 p = client.field_1724;
        if (p == null) return;
        HorrorMemory.Snapshot m = HorrorMemory.get();
        m.playTicks++;
        m.paranoia = ParanoiaEngine.get();
        m.smoothedParanoia = ParanoiaEngine.smoothed();
        boolean alone = PresenceDetector.alone();
        // Per-tick growth: 0.000018 base, ×1.85 when alone (0.0000333), ×1.15 after 80 silent
        // ticks (≈0.0000383); at that top rate, reaching 18 memory (stage 1) takes about 470,000
        // ticks.
        float learnGain = 0.000018f;
        if (alone) learnGain *= 1.85f;
        // Both input fields at zero count as silence; silenceRate rises toward 1 only after 80
        // such ticks and decays slowly once input resumes.
        if (p.field_3913.field_3905 == 0 && p.field_3913.field_3907 == 0) {
            silenceTicks++;
            if (silenceTicks > 80) { learnGain *= 1.15f; m.silenceRate = Math.min(1f, m.silenceRate * 0.999f + 0.001f); }
        } else {
            silenceTicks = 0;
            m.silenceRate = Math.max(0f, m.silenceRate * 0.9995f);
        }
        double speed = p.field_6012 > 1 ? p.method_19538().method_1022(lastPos) : 0.0; // a new player has no last position
        // This is a moving average weighted 0.01 per tick, so avgSpeed follows roughly the last
        // hundred ticks of movement.
        m.avgSpeed = m.avgSpeed * 0.99f + ((float) speed) * 0.01f;
        lastPos = p.method_19538();
        float yawDelta = Math.abs(class_3532.method_15393(p.method_36454() - lastYaw));
        lastYaw = p.method_36454();
        class_243 look = p.method_5828(1.0f);
        // A tick counts when the look vector's field_1351 is below -0.15 or the yaw changed by
        // more than 25 degrees since the last tick.
        if (look.field_1351 < -0.15 || yawDelta > 25f) lookBehindTicks++;
        if (m.playTicks % 80 == 0) {
            // Every 80 play ticks, the window's count becomes a fraction (20 of 80 gives 0.25),
            // which is blended in with weight 0.10 before the counter resets.
            m.lookBehindRate = m.lookBehindRate * 0.90f + (lookBehindTicks / 80f) * 0.10f;
            lookBehindTicks = 0;
        }
        m.demonMemory = class_3532.method_15363(m.demonMemory + learnGain, 0f, 100f);
        // Stage is memory / 18 rounded down and capped at 5: memory 40 gives stage 2, and stage 5
        // starts at 90.
        m.horrorStage = Math.min(5, (int) (m.demonMemory / 18f));
        HorrorMemory.tickSave();
    }

    public static float memory() { return HorrorMemory.get().demonMemory; }
    public static int stage() { return HorrorMemory.get().horrorStage; }
    /**
     * The curve is quadratic with a 0.04 floor: memory 50 gives 0.04 + 0.25 × 0.96 = 0.28, and
     * memory 100 gives 1.0.
     */
    public static float curve() { float m = memory() / 100f; return 0.04f + m * m * 0.96f; }
    public static float audioScale() { return curve() * HorrorMemory.get().audioBias * ParanoiaEngine.normalized(); }
    public static float visualScale() { return curve() * HorrorMemory.get().visualBias * ParanoiaEngine.normalized(); }
    /**
     * The bias is floored at 0.35 so the divisor never gets smaller than that; curve 0.28 with
     * bias 0.2 gives 0.28 / 0.35 = 0.8.
     */
    public static float jumpscareChanceMul() { return curve() / Math.max(0.35f, HorrorMemory.get().jumpscareDelayBias); }
    /**
     * Being alone weighs 1.35 against 0.55 in company, and the result is clamped to 0..1; memory
     * 50 and normalized paranoia 0.8 while alone give 0.54.
     */
    public static float possessionPower() { float m = memory() / 100f; float p = ParanoiaEngine.normalized(); float social = PresenceDetector.alone() ? 1.35f : 0.55f; return class_3532.method_15363(m * p * social, 0f, 1f); }
    public static boolean unlocked(float minMemory) { return memory() >= minMemory; }
}
