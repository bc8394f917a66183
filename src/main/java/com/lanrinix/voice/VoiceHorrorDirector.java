package com.lanrinix.voice;

import com.lanrinix.ModSounds;
import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.engine.DemonIntelligence;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.engine.PresenceDetector;
import com.lanrinix.memory.HorrorMemory;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Orchestrates devil voice tricks using player's captured microphone clips. */
@Environment(EnvType.CLIENT)
public final class VoiceHorrorDirector {
    private static final String[] DEMON_LINES = {
            "I know what you're thinking",
            "You can't hide from me",
            "Stop breathing like that",
            "Why did you come here?",
            "Say that again",
            "I learned your mouth",
            "Don't go quiet now",
            "They can't hear me. You can."
    };

    private static final String[] FAKE_OTHER = {
            "wait where did you go",
            "behind you",
            "stop, I see it",
            "hello?",
            "don't look"
    };

    private static final class QueuedEcho {
        int delay;
        short[] pcm;
        int mode;
    }

    private static final Deque<QueuedEcho> ECHOES = new ArrayDeque<>();
    private static final Random RANDOM = new Random();
    private static int directorCooldown = 200;
    private static int lastSpeakCheck;

    private VoiceHorrorDirector() {
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }
        drainEchoes(client);
        queueEchoOfLiveSpeech();

        if (directorCooldown > 0) {
            directorCooldown--;
            return;
        }
        float scale = DemonIntelligence.audioScale();
        if (scale < 0.02f) {
            return;
        }
        float roll = RANDOM.nextFloat();
        if (roll < 0.25f * scale && VoiceMemoryBank.hasSelf()) {
            playSelfHallucination(client);
            HorrorMemory.record("audio");
        } else if (roll < 0.4f * scale && DemonIntelligence.unlocked(18f)) {
            playPhrase(client);
            HorrorMemory.record("audio");
        } else if (!PresenceDetector.alone() && roll < 0.55f * scale) {
            playFakeOthers(client);
            HorrorMemory.record("audio");
        } else if (DemonIntelligence.unlocked(35f) && VoiceMemoryBank.hoursAgo() != null && roll < 0.7f * scale) {
            VoiceMemoryBank.Fragment old = VoiceMemoryBank.hoursAgo();
            VoicePlayback.playFar(VoiceDsp.demonic(old.pcm));
            HorrorMemory.record("audio");
        }

        directorCooldown = 80 + RANDOM.nextInt(160) + (int) ((1f - scale) * 400f);
    }

    private static short[] pendingEcho = new short[0];

    private static void queueEchoOfLiveSpeech() {
        short[] last = MicManager.lastUtterance();
        if (last == pendingEcho || last.length < 400) {
            return;
        }
        if (lastSpeakCheck == last.length) {
            return;
        }
        lastSpeakCheck = last.length;
        pendingEcho = last;
        if (DemonIntelligence.audioScale() < 0.03f) {
            return;
        }

        QueuedEcho e = new QueuedEcho();
        e.delay = 30 + RANDOM.nextInt(90);
        e.mode = RANDOM.nextInt(4);
        e.pcm = switch (e.mode) {
            case 0 -> VoiceDsp.reverse(last);
            case 1 -> VoiceDsp.pitchShift(last, 0.55f);
            case 2 -> VoiceDsp.demonic(last);
            default -> VoiceDsp.formantWarp(last);
        };
        ECHOES.addLast(e);
        while (ECHOES.size() > 6) {
            ECHOES.removeFirst();
        }
    }

    private static void drainEchoes(class_310 client) {
        if (ECHOES.isEmpty()) {
            return;
        }
        QueuedEcho e = ECHOES.peekFirst();
        e.delay--;
        if (e.delay > 0) {
            return;
        }
        ECHOES.removeFirst();
        if (e.mode == 2) {
            VoicePlayback.playBehind(e.pcm);
            class_243 behind = client.field_1724.method_19538()
                    .method_1020(client.field_1724.method_5828(1f).method_1021(4));
            AudioPsychosis.playAt(client, ModSounds.WHISPERS, behind, 0.6f, 0.5f);
        } else if (e.mode == 0) {
            VoicePlayback.playFar(e.pcm);
        } else {
            VoicePlayback.playInsideHead(e.pcm);
        }
        HorrorMemory.record("audio");
    }

    private static void playSelfHallucination(class_310 client) {
        short[] stitched = VoiceMemoryBank.stitchHallucination();
        if (stitched.length == 0) {
            return;
        }
        if (RANDOM.nextBoolean()) {
            VoicePlayback.playBehind(stitched);
        } else {
            VoicePlayback.playInsideHead(stitched);
        }
        if (ParanoiaEngine.high()) {
            client.field_1705.method_1758(
                    class_2561.method_43470(DEMON_LINES[RANDOM.nextInt(DEMON_LINES.length)])
                            .method_27695(class_124.field_1079, class_124.field_1056),
                    false);
        }
    }

    private static void playPhrase(class_310 client) {
        String line = DEMON_LINES[RANDOM.nextInt(DEMON_LINES.length)];
        if (PresenceDetector.alone()) {
            line = client.method_1548().method_1676() + "... " + line;
        }
        client.field_1705.method_1743().method_1812(
                class_2561.method_43470("<???> " + line).method_27695(class_124.field_1064, class_124.field_1056));

        short[] grain = VoiceMemoryBank.stitchHallucination();
        if (grain.length > 0) {
            VoicePlayback.playInsideHead(VoiceDsp.layerWhisper(grain, 0.5f));
        } else {
            AudioPsychosis.playAt(client, ModSounds.NAME_CALL, client.field_1724.method_33571(), 0.9f, 0.45f);
        }
    }

    private static void playFakeOthers(class_310 client) {
        VoiceMemoryBank.Fragment other = VoiceMemoryBank.randomOther();
        String fakeA = fakeName();
        String fakeB = fakeName();
        client.field_1705.method_1743().method_1812(
                class_2561.method_43470("<" + fakeA + "> " + FAKE_OTHER[RANDOM.nextInt(FAKE_OTHER.length)])
                        .method_27692(class_124.field_1080));
        if (RANDOM.nextBoolean()) {
            client.field_1705.method_1743().method_1812(
                    class_2561.method_43470("<" + fakeB + "> " + client.method_1548().method_1676() + "?")
                            .method_27692(class_124.field_1080));
        }
        if (other != null) {
            VoicePlayback.play(VoiceDsp.formantWarp(other.pcm), RANDOM.nextBoolean() ? -0.6f : 0.6f, 0.7f);
        } else if (VoiceMemoryBank.hasSelf()) {
            VoicePlayback.play(VoiceDsp.pitchShift(VoiceMemoryBank.latest().pcm, 1.25f), 0.5f, 0.55f);
        }
    }

    private static String fakeName() {
        String[] names = {"Alex", "Steve", "xX_", "Notchless", "??", "Player"};
        return names[RANDOM.nextInt(names.length)];
    }
}
