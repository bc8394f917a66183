/*
 * Plays a mono 16-bit clip by expanding it to interleaved stereo at 16 kHz and writing it to a new
 * audio line on its own daemon thread, so each call returns at once and clips can overlap. The
 * three presets only choose pan and gain; playFar first resamples through VoiceDsp.pitchShift.
 */
package com.lanrinix.voice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Plays mono PCM clips as stereo on a background thread.
 */
@Environment(EnvType.CLIENT)
public final class VoicePlayback {
    public static final int SAMPLE_RATE = 16_000;
    /**
     * Signed 16-bit little-endian with 2 channels, so each frame is 4 bytes, which sizes the
     * buffer below.
     */
    private static final AudioFormat FORMAT =
            new AudioFormat(SAMPLE_RATE, 16, 2, true, false);

    private VoicePlayback() {}

    /**
     * Play mono PCM with optional stereo pan (-1 left .. +1 right) and gain.
     */
    public static void play(short[] mono, float pan, float gain) {
        // Null clips and clips under 16 samples are dropped silently.
        if (mono == null || mono.length < 16) {
            return;
        }
        // Copied so the caller can reuse its array while the thread reads it.
        short[] copy = mono.clone();
        Thread thread = new Thread(() -> {
            try {
                DataLine.Info info = new DataLine.Info(SourceDataLine.class, FORMAT);
                SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
                line.open(FORMAT);
                line.start();

                // Linear pan: pan 0 gives each side 0.5 × gain; pan 0.85 with gain 0.9 gives left
                // 0.0675 and right 0.8325.
                float leftGain = (1f - pan) * 0.5f * gain;
                float rightGain = (1f + pan) * 0.5f * gain;
                ByteBuffer buf = ByteBuffer.allocate(copy.length * 4).order(ByteOrder.LITTLE_ENDIAN);
                for (short s : copy) {
                    // Clamped to ±32767, so boosted gain cannot wrap around the short range.
                    int left = Math.max(-32767, Math.min(32767, (int) (s * leftGain)));
                    int right = Math.max(-32767, Math.min(32767, (int) (s * rightGain)));
                    buf.putShort((short) left);
                    buf.putShort((short) right);
                }
                // One blocking write of the whole buffer; drain then waits until it has played
                // before the line closes.
                line.write(buf.array(), 0, buf.capacity());
                line.drain();
                line.stop();
                line.close();
            } catch (Exception ignored) {
            }
        }, "tih-voice-play");
        thread.setDaemon(true);
        thread.start();
    }

    /** Panned mostly right, slightly reduced gain. */
    public static void playBehind(short[] mono) {
        play(mono, 0.85f, 0.9f);
    }

    /** Centered, slightly boosted gain. */
    public static void playInsideHead(short[] mono) {
        play(mono, 0f, 1.05f);
    }

    /** Far away — pitched down, small gain, panned left. */
    public static void playFar(short[] mono) {
        short[] stretched = VoiceDsp.pitchShift(mono, 0.9f);
        play(stretched, -0.7f, 0.45f);
    }
}
