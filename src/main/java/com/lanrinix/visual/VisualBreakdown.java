/*
 * Holds the client's screen-distortion state and advances it once per tick from the paranoia
 * level. Most effect strengths ease toward paranoia-based targets, while shake, FOV snaps, small
 * camera offsets, red flashes and inversions come from random rolls. The getters are read
 * elsewhere, including by OverlayRenderer. Some of them blend in RealityCollapse or
 * JumpscareController values at read time. reset() returns every field to rest.
 */
package com.lanrinix.visual;

import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.jumpscare.JumpscareController;
import com.lanrinix.possess.PossessionController;
import com.lanrinix.world.WorldAnomalies;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Camera mutations, FOV distortion, and paranoia-driven visual breakdown.
 */
@Environment(EnvType.CLIENT)
public final class VisualBreakdown {
    private static final Random RANDOM = new Random();

    private static float shakeYaw;
    private static float shakePitch;
    private static float fovMul = 1f;
    private static class_243 microOffset = class_243.field_1353;
    private static float redFlash;
    private static float invertFrames;
    private static float staticAmount;
    private static float vhsAmount;
    private static float chromaAmount;
    private static float pixelCorrupt;
    private static float tearAmount;
    private static float shadowCorner;

    private static int fovSnapTicks;
    private static int invertTicks;
    private static int redTicks;
    private static float lightmapPulse;
    private static float fogPush;

    private VisualBreakdown() {
    }

    /**
     * Every effect returns to rest: no shake, no offset, an FOV multiplier of 1, and all timers at
     * zero.
     */
    public static void reset() {
        shakeYaw = 0;
        shakePitch = 0;
        fovMul = 1f;
        microOffset = class_243.field_1353;
        redFlash = 0;
        invertFrames = 0;
        staticAmount = vhsAmount = chromaAmount = pixelCorrupt = tearAmount = shadowCorner = 0;
        fovSnapTicks = invertTicks = redTicks = 0;
        lightmapPulse = 0;
        fogPush = 0;
    }

    public static void tick(class_310 mc) {
        float paranoia = ParanoiaEngine.normalized();
        int ticks = ParanoiaEngine.ticks();

        // At paranoia 0.5 the targets are static 0.4, VHS 0.505, chroma 0.4, tear 0.325,
        // corruption 0.2 and shadow 0.45. Corruption rises with the square of paranoia.
        float targetStatic = 0.04f + paranoia * 0.72f;
        float targetVhs = 0.08f + paranoia * 0.85f;
        float targetChroma = 0.05f + paranoia * 0.7f;
        float targetTear = paranoia * 0.65f;
        float targetCorrupt = paranoia * paranoia * 0.8f;
        float targetShadow = paranoia * 0.9f;

        // During a collapse, every effect except the shadow targets full strength and fog is
        // pinned at 1. Afterwards fog shrinks by 0.88 each tick.
        if (RealityCollapse.active()) {
            targetStatic = 1f;
            targetVhs = 1f;
            targetChroma = 1f;
            targetTear = 1f;
            targetCorrupt = 1f;
            fogPush = 1f;
        } else {
            fogPush *= 0.88f;
        }

        // Each strength moves a fixed fraction of its remaining gap per tick. For example, static
        // going from 0 toward 1 reaches 0.15, then 0.2775.
        staticAmount += (targetStatic - staticAmount) * 0.15f;
        vhsAmount += (targetVhs - vhsAmount) * 0.12f;
        chromaAmount += (targetChroma - chromaAmount) * 0.12f;
        tearAmount += (targetTear - tearAmount) * 0.1f;
        pixelCorrupt += (targetCorrupt - pixelCorrupt) * 0.1f;
        shadowCorner += (targetShadow - shadowCorner) * 0.08f;

        // At paranoia 0.5 with no boosts, shake is 2.05, so yaw falls within ±1.025 and pitch
        // within ±0.7175. Both are rolled fresh each tick, not accumulated.
        float shake = (0.15f + paranoia * 3.8f) * (1f + JumpscareController.shakeBoost()) + PossessionController.extraShake();
        if (RealityCollapse.active()) {
            shake += 6f;
        }
        shakeYaw = (RANDOM.nextFloat() - 0.5f) * shake;
        shakePitch = (RANDOM.nextFloat() - 0.5f) * shake * 0.7f;

        // A snap holds fovMul for 2–7 ticks. It either zooms in to 0.42–0.62 or widens to
        // 1.35–1.9. Outside a snap, fovMul closes a quarter of its gap to 1 each tick. The tick
        // that counts the timer down does not ease it back.
        if (fovSnapTicks > 0) {
            fovSnapTicks--;
        } else if (paranoia > 0.25f && RANDOM.nextFloat() < 0.012f + paranoia * 0.03f) {
            fovSnapTicks = 2 + RANDOM.nextInt(6);
            fovMul = RANDOM.nextBoolean() ? 0.42f + RANDOM.nextFloat() * 0.2f : 1.35f + RANDOM.nextFloat() * 0.55f;
        } else {
            fovMul += (1f - fovMul) * 0.25f;
        }

        // Offset ranges grow with paranoia. At paranoia 1 the horizontal offset spans ±0.11 and
        // the vertical ±0.05.
        if (paranoia > 0.2f && RANDOM.nextFloat() < 0.018f + paranoia * 0.04f) {
            microOffset = new class_243(
                    (RANDOM.nextDouble() - 0.5) * (0.04 + paranoia * 0.18),
                    (RANDOM.nextDouble() - 0.5) * (0.02 + paranoia * 0.08),
                    (RANDOM.nextDouble() - 0.5) * (0.04 + paranoia * 0.18)
            );
        } else {
            microOffset = microOffset.method_1021(0.6);
        }

        // A red flash holds at 0.55 + 0.45·paranoia while redTicks lasts and then shrinks by 0.72
        // per tick. A new roll only sets the timer, so the flash starts on the next tick.
        if (redTicks > 0) {
            redTicks--;
            redFlash = 0.55f + paranoia * 0.45f;
        } else {
            redFlash *= 0.72f;
            if (paranoia > 0.3f && RANDOM.nextFloat() < 0.008f + paranoia * 0.02f) {
                redTicks = 1 + RANDOM.nextInt(3);
            }
        }

        if (invertTicks > 0) {
            invertTicks--;
            invertFrames = 1f;
        } else {
            invertFrames *= 0.45f;
            // An inversion lasts for a single timer tick and becomes possible only above paranoia
            // 0.45.
            if (paranoia > 0.45f && RANDOM.nextFloat() < 0.006f + paranoia * 0.018f) {
                invertTicks = 1;
            }
        }

        // At paranoia 1 this gives 0.85 plus 0.12 times method_15374 of ticks·0.17. When torchDark
        // is above 0, the value is raised to at least 0.85.
        lightmapPulse = 0.15f + paranoia * 0.7f + class_3532.method_15374(ticks * 0.17f) * 0.12f * paranoia;
        if (WorldAnomalies.torchDark() > 0) {
            lightmapPulse = Math.max(lightmapPulse, 0.85f);
        }
    }

    public static float shakeYaw() {
        return shakeYaw;
    }

    public static float shakePitch() {
        return shakePitch;
    }

    public static float fovMultiplier() {
        float collapse = RealityCollapse.tunnel();
        // A collapse tunnel narrows the view on top of any snap. For example, tunnel 1 multiplies
        // fovMul by 0.55.
        return fovMul * (1f - collapse * 0.45f);
    }

    public static class_243 microOffset() {
        return microOffset.method_1019(RealityCollapse.blockShift());
    }

    public static float redFlash() {
        // A jumpscare's red overlay can override the paranoia flash. Whichever is stronger is
        // returned.
        return Math.max(redFlash, JumpscareController.redOverlay());
    }

    public static float invert() {
        return invertFrames;
    }

    public static float staticAmount() {
        return staticAmount;
    }

    public static float vhsAmount() {
        return vhsAmount;
    }

    public static float chromaAmount() {
        return chromaAmount;
    }

    public static float pixelCorrupt() {
        return pixelCorrupt;
    }

    public static float tearAmount() {
        return tearAmount;
    }

    public static float shadowCorner() {
        return shadowCorner;
    }

    public static float lightmapPulse() {
        return lightmapPulse;
    }

    public static float fogPush() {
        return Math.max(fogPush, RealityCollapse.tunnel());
    }

    /**
     * The same instance drives OverlayRenderer's random placement, so frame draws and ticks share
     * one random sequence.
     */
    public static Random random() {
        return RANDOM;
    }
}
