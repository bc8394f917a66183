/*
 * Runs a client-side possession cycle from tick. A cooldown counts down, then each tick rolls a
 * chance scaled by DemonIntelligence.possessionPower and PresenceDetector.alone, and a hit calls
 * begin to set the move and voice timers and the steering values. While the timers run, the
 * accessors expose forced movement, sprint, voice lock and overlay strength; after they expire,
 * those values decay each tick. All state is static.
 */
package com.lanrinix.possess;

import com.lanrinix.ModSounds;
import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.DemonIntelligence;
import com.lanrinix.engine.PresenceDetector;
import com.lanrinix.memory.HorrorMemory;
import com.lanrinix.voice.MicManager;
import com.lanrinix.voice.VoiceDsp;
import com.lanrinix.voice.VoiceMemoryBank;
import com.lanrinix.voice.VoicePlayback;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side possession: briefly takes control of the player's movement
 * and uses the HEARD voice against them. Intensity scales with the demon's
 * awakening stage and how alone the player is.
 */
@Environment(EnvType.CLIENT)
public final class PossessionController {

    /**
     * Starts at 1200, so no roll happens until tick has run that many times with a player present.
     */
    private static int cooldown = 20 * 60;
    /**
     * Both timers drop by one per tick; movementLocked and voiceLocked report whether they are
     * above zero.
     */
    private static int moveTicks;
    private static int voiceTicks;
    private static float forward;
    private static float sideways;
    private static float yawNudge;
    private static boolean sprint;
    private static float overlay;

    private PossessionController() {
    }

    /**
     * Cooldown is left as is, so a reset does not bring the next possession sooner.
     */
    public static void resetTransient() {
        moveTicks = voiceTicks = 0;
        forward = sideways = yawNudge = 0;
        sprint = false;
        overlay = 0;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) return;

        if (moveTicks > 0) {
            moveTicks--;
            overlay = Math.max(overlay, 0.55f + DemonIntelligence.possessionPower() * 0.45f);
        } else {
            // After movement ends, steering shrinks by 0.7 per tick, e.g. 1.0 falls to 0.49 after
            // two ticks.
            forward *= 0.7f;
            sideways *= 0.7f;
            sprint = false;
            overlay *= 0.86f;
        }
        if (voiceTicks > 0) {
            voiceTicks--;
            overlay = Math.max(overlay, 0.4f);
        }

        // Slow toxic viewpoint drifts while possessed.
        if (player.field_6012 % 2 == 0) {
            player.method_36456(player.method_36454() + yawNudge);
            yawNudge *= 0.8f;
        }

        // Rolls happen only once cooldown reaches zero, and no chance is computed before then.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        float power = DemonIntelligence.possessionPower();
        if (power < 0.08f) return;

        // Base chance grows with the demon's mastery; rarer near people.
        float chance = 0.0008f + power * 0.006f;
        if (PresenceDetector.alone()) chance *= 1.6f;
        else chance *= 0.45f;
        if (client.field_1687.field_9229.method_43057() < chance) {
            begin(client, player, power);
        }
    }

    private static void begin(class_310 client, class_746 player, float power) {
        HorrorMemory.record("possession");
        int strength = DemonIntelligence.stage();
        // At stage 2 this is 12 + 16 = 28 ticks plus the random term from method_43048(20).
        moveTicks = 12 + strength * 8 + client.field_1687.field_9229.method_43048(20);

        // Higher stages push the player harder and spin them faster.
        if (strength <= 1) {
            forward = 0.15f + power * 0.2f;
            yawNudge = (client.field_1687.field_9229.method_43057() - 0.5f) * 1.8f;
            sprint = false;
        } else if (strength <= 3) {
            forward = 0.6f + power * 0.5f;
            // The direction of the spin depends only on whether the current yaw plus 140 is
            // positive.
            yawNudge = player.method_36454() + 140 > 0 ? 4.5f : -4.5f; // orbit-like drift
            sprint = false;
        } else {
            forward = 1.0f;
            sprint = true;
            yawNudge = 8f + client.field_1687.field_9229.method_43057() * 6f;
        }

        // Demon speaks with a remembered voice imprint.
        if (DemonIntelligence.unlocked(22f) && client.field_1687.field_9229.method_43057() < 0.65f) {
            voiceTicks = 40 + strength * 12;
            short[] source = MicManager.lastUtterance();
            // A mic utterance shorter than 200 samples is swapped for the latest stored imprint; a
            // source of exactly 200 samples plays no voice, but the whisper and heartbeat still
            // play.
            if (source.length < 200 && VoiceMemoryBank.latest() != null) {
                source = VoiceMemoryBank.latest().pcm;
            }
            if (source.length > 200) {
                short[] possessed = VoiceDsp.demonic(source);
                VoicePlayback.playInsideHead(possessed);
            }
            class_243 ear = player.method_33571();
            AudioPsychosis.playAt(client, ModSounds.WHISPER_EAR, ear, 1.0f, 0.5f);
            AudioPsychosis.playAt(client, ModSounds.HEARTBEAT, ear, 1.1f, 0.7f);
        }

        // Higher possession power shortens the pause before the next attempt.
        cooldown = (int) (20 * 45 + (1f - power) * (20 * 90));
    }

    public static boolean movementLocked() {
        return moveTicks > 0;
    }

    public static boolean voiceLocked() {
        return voiceTicks > 0;
    }

    public static float forward() {
        return forward;
    }

    public static float sideways() {
        return sideways;
    }

    public static boolean sprint() {
        return sprint;
    }

    public static float overlay() {
        return overlay;
    }

    /** Extra camera shake boost during possession. */
    public static float extraShake() {
        return overlay * 4.0f;
    }
}
