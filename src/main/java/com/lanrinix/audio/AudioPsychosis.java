package com.lanrinix.audio;

import com.lanrinix.ModSounds;
import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.engine.ParanoiaEngine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class AudioPsychosis {
    private static LoopingHorrorSound whispers;
    private static LoopingHorrorSound breathing;
    private static LoopingHorrorSound staticLoop;
    private static LoopingHorrorSound heartbeat;

    private static int footstepCooldown;
    private static int nameCooldown;
    private static int glitchCooldown;
    private static int scrapeCooldown;
    private static int reversedCooldown;
    private static boolean started;

    private AudioPsychosis() {}

    /**
     * Loops are stopped only when a sound manager exists, but the references are dropped either
     * way, so the next tick builds fresh ones.
     */
    public static void reset() {
        class_310 client = class_310.method_1551();
        if (client.method_1483() != null) {
            if (whispers != null) client.method_1483().method_4870(whispers);
            if (breathing != null) client.method_1483().method_4870(breathing);
            if (staticLoop != null) client.method_1483().method_4870(staticLoop);
            if (heartbeat != null) client.method_1483().method_4870(heartbeat);
        }
        whispers = null;
        breathing = null;
        staticLoop = null;
        heartbeat = null;
        started = false;
        // Starting cooldowns act as a grace period after a join, counted in client ticks. Forty
        // ticks is two seconds at the usual 20 per second.
        footstepCooldown = 40;
        nameCooldown = 200;
        glitchCooldown = 80;
        scrapeCooldown = 60;
        reversedCooldown = 100;
    }

    public static void tick(class_310 client) {
        // field_1687 is used unguarded below. The client tick handler has already checked it.
        if (client.field_1724 == null || RealityCollapse.audioCut()) return;
        ensureLoops(client);

        float p = ParanoiaEngine.normalized();
        class_5819 random = client.field_1687.field_9229;
        class_243 pos = client.field_1724.method_19538();
        class_243 look = client.field_1724.method_5828(1f);
        // The distance of behind grows with paranoia, from 2.4 at p = 0 to 6.4 at p = 1.
        class_243 behind = pos.method_1020(look.method_1021(2.4 + p * 4.0)).method_1031(0, client.field_1724.method_5751() * 0.2, 0);

        // Each cue follows the same pattern. While its cooldown is above zero it only counts down.
        // At zero it rolls once per tick, and only a successful roll resets the cooldown.
        if (footstepCooldown > 0) footstepCooldown--;
        else if (p > 0.12f && random.method_43057() < 0.04f + p * 0.12f) {
            playAt(client, ModSounds.FAKE_FOOTSTEPS, behind, 0.35f + p * 0.8f, 0.7f + random.method_43057() * 0.6f);
            footstepCooldown = 18 + random.method_43048(50);
        }

        if (nameCooldown > 0) nameCooldown--;
        else if (p > 0.28f && random.method_43057() < 0.015f + p * 0.05f) {
            playAt(client, ModSounds.NAME_CALL, behind, 0.7f + p * 0.6f, 0.55f + random.method_43057() * 0.5f);
            nameCooldown = 160 + random.method_43048(280);
        }

        if (glitchCooldown > 0) glitchCooldown--;
        else if (p > 0.18f && random.method_43057() < 0.03f + p * 0.10f) {
            // The first check picks WARPED_ZOMBIE. Only when it fails does a second check choose
            // between WARPED_CREEPER and GLITCH_MOB.
            class_3414 sound = random.method_43056() ? ModSounds.WARPED_ZOMBIE : (random.method_43056() ? ModSounds.WARPED_CREEPER : ModSounds.GLITCH_MOB);
            class_243 side = pos.method_1019(look.method_1024((float) Math.PI / 2f).method_1021(3 + random.method_43058() * 6));
            playAt(client, sound, side, 0.4f + p * 0.7f, 0.45f + random.method_43057());
            glitchCooldown = 30 + random.method_43048(90);
        }

        if (scrapeCooldown > 0) scrapeCooldown--;
        else if (p > 0.20f && random.method_43057() < 0.025f + p * 0.08f) {
            playAt(client, ModSounds.METALLIC_SCRAPE, behind.method_1031(0, 1.2, 0), 0.5f + p, 0.6f + random.method_43057() * 0.8f);
            scrapeCooldown = 40 + random.method_43048(120);
        }

        if (reversedCooldown > 0) reversedCooldown--;
        else if (p > 0.35f && random.method_43057() < 0.02f + p * 0.06f) {
            playAt(client, ModSounds.REVERSED_SPEECH, pos.method_1031(0, 1.0, 0), 0.45f + p * 0.7f, 0.5f + random.method_43057() * 0.4f);
            reversedCooldown = 80 + random.method_43048(160);
        }
    }

    /**
     * The scream is played directly rather than through playAt, so RealityCollapse.audioCut() does
     * not stop it. The static that follows is stopped by it.
     */
    public static void playJumpscare(class_310 client) {
        if (client.field_1724 == null) return;
        client.method_1483().method_4873(class_1109.method_4757(ModSounds.JUMPSCARE_SCREAM, 0.85f, 1.15f));
        playAt(client, ModSounds.STATIC_NOISE, client.field_1724.method_19538(), 1.0f, 1.4f);
    }

    public static void playEarWhisper(class_310 client) {
        if (client.field_1724 == null) return;
        class_243 ear = client.field_1724.method_33571().method_1019(client.field_1724.method_5828(1f).method_1024(1.57f).method_1021(0.25));
        playAt(client, ModSounds.WHISPER_EAR, ear, 1.1f, 0.7f + client.field_1687.field_9229.method_43057() * 0.5f);
    }

    public static void playChorus(class_310 client) {
        if (client.field_1724 == null) return;
        class_243 origin = client.field_1724.method_19538();
        // Eighteen points lie 20 degrees apart on a 4.5-block circle, each playing two sounds, for
        // 36 in all. Heights vary from 0.4 to 1.6 and chorus pitches from 0.45 to 1.17, so the
        // points do not sound alike.
        for (int i = 0; i < 18; i++) {
            double ang = Math.PI * 2.0 * i / 18.0;
            class_243 at = origin.method_1031(Math.cos(ang) * 4.5, 0.4 + (i % 5) * 0.3, Math.sin(ang) * 4.5);
            playAt(client, ModSounds.CHORUS_WHISPERS, at, 0.85f, 0.45f + (i % 7) * 0.12f);
            playAt(client, ModSounds.WHISPERS, at, 0.55f, 0.35f + (i % 5) * 0.15f);
        }
    }

    public static void playAt(class_310 client, class_3414 event, class_243 pos, float volume, float pitch) {
        // Every positional cue in this class goes through here, so a single audioCut check
        // silences all of them.
        if (RealityCollapse.audioCut()) return;
        client.method_1483().method_4873(new class_1109(event, class_3419.field_15256, volume, pitch, class_5819.method_43047(), pos.field_1352, pos.field_1351, pos.field_1350));
    }

    private static void ensureLoops(class_310 client) {
        // Loops are rebuilt whenever started was cleared, either by reset() or by a loop that
        // found no player.
        if (started && whispers != null) return;
        whispers = new LoopingHorrorSound(ModSounds.WHISPERS, 0.08f, 1.15f, 0.55f);
        breathing = new LoopingHorrorSound(ModSounds.BREATHING, 0.05f, 0.9f, 0.7f);
        staticLoop = new LoopingHorrorSound(ModSounds.STATIC_NOISE, 0.02f, 0.55f, 1.1f);
        heartbeat = new LoopingHorrorSound(ModSounds.HEARTBEAT, 0.04f, 0.7f, 0.85f);
        client.method_1483().method_4873(whispers);
        client.method_1483().method_4873(breathing);
        client.method_1483().method_4873(staticLoop);
        client.method_1483().method_4873(heartbeat);
        started = true;
    }

    @Environment(EnvType.CLIENT)
    public static final class LoopingHorrorSound extends class_1101 {
        private final float baseVolume;
        private final float volumeScale;
        private final float basePitch;

        public LoopingHorrorSound(class_3414 event, float baseVolume, float volumeScale, float basePitch) {
            super(event, class_3419.field_15256, class_5819.method_43047());
            this.baseVolume = baseVolume;
            this.volumeScale = volumeScale;
            this.basePitch = basePitch;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5440 = class_1113.class_1114.field_5478;
            this.field_18936 = true;
            this.field_5442 = baseVolume;
            this.field_5441 = basePitch;
        }

        @Override
        public void method_16896() {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) {
                this.method_24876();
                AudioPsychosis.started = false;
                return;
            }
            // During a cut the loop is muted rather than stopped, so it resumes at the next tick
            // after the cut ends.
            if (RealityCollapse.audioCut()) {
                this.field_5442 = 0f;
                return;
            }
            float p = ParanoiaEngine.normalized();
            // Whispers, for example, run from 0.08 at p = 0 to 1.23 at p = 1. Pitch swings 0.175
            // either side of basePitch, low at low paranoia.
            this.field_5442 = baseVolume + p * volumeScale;
            this.field_5441 = basePitch + (p - 0.5f) * 0.35f;
        }
    }
}
