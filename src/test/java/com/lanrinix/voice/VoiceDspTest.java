package com.lanrinix.voice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VoiceDspTest {
    @Test
    void mulawRoundTripKeepsSignAndStaysWithinItsQuantisation() {
        // Covers every 16-bit value exactly once, from -32768 to 32767.
        short[] pcm = new short[65536];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (i - 32768);
        }
        byte[] encoded = VoiceDsp.mulawEncode(pcm);
        assertEquals(pcm.length, encoded.length);
        short[] decoded = VoiceDsp.mulawDecode(encoded);
        for (int i = 0; i < pcm.length; i++) {
            int error = Math.abs(decoded[i] - pcm[i]);
            // half a mu-law step: at most 3.5 % of the magnitude plus 8 near zero
            assertTrue(error <= 8 + Math.abs(pcm[i]) * 0.035, pcm[i] + " -> " + decoded[i]);
            // Decoded and input never have opposite signs. The int product is at most 32768 *
            // 32768 = 2^30, so it cannot overflow.
            assertTrue(decoded[i] * pcm[i] >= 0, pcm[i] + " -> " + decoded[i]);
        }
        assertEquals(0, VoiceDsp.mulawDecode(VoiceDsp.mulawEncode(new short[] {0}))[0]);
    }

    @Test
    void pitchShiftResamplesByTheFactorAndCopiesWhenItCannot() {
        short[] ramp = new short[1000];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = (short) (i * 10);
        }
        short[] low = VoiceDsp.pitchShift(ramp, 0.5f);
        // A factor of 0.5 doubles the length, so 1000 samples become 2000.
        assertEquals(2000, low.length);
        assertEquals(ramp[100], low[200]);
        // Odd outputs fall halfway between two inputs: 1000 / 2 + 1010 / 2 = 1005.
        assertEquals(ramp[100] / 2 + ramp[101] / 2, low[201]);
        short[] high = VoiceDsp.pitchShift(ramp, 2f);
        assertEquals(500, high.length);
        assertEquals(ramp[200], high[100]);

        short[] tiny = {1, 2, 3, 4, 5, 6, 7};
        // Seven samples are too few to shift, so the input comes back as a separate copy.
        short[] copy = VoiceDsp.pitchShift(tiny, 0.5f);
        assertArrayEquals(tiny, copy);
        copy[0] = 99;
        assertEquals(1, tiny[0]);
        // A factor of 0.01 also leaves the signal unchanged.
        assertArrayEquals(ramp, VoiceDsp.pitchShift(ramp, 0.01f));
    }

    @Test
    void reverseTurnsTheSignalAround() {
        assertArrayEquals(new short[] {3, -2, 1}, VoiceDsp.reverse(new short[] {1, -2, 3}));
        assertEquals(0, VoiceDsp.reverse(new short[0]).length);
    }

    @Test
    void pitchAndLoudnessOfKnownSignals() {
        short[] sine = new short[16000];
        short[] square = new short[16000];
        for (int i = 0; i < sine.length; i++) {
            sine[i] = (short) (8000 * Math.sin(2 * Math.PI * 200 * i / 16000.0));
            // Full-scale square wave that flips every 40 samples. Its RMS is 32767 / 32768, about
            // 1.
            square[i] = (short) ((i / 40) % 2 == 0 ? 32767 : -32767);
        }
        assertEquals(200f, VoiceDsp.estimatePitchHz(sine, 16000), 3f);
        // Sixty-three silent samples give the fixed 140 Hz result.
        assertEquals(140f, VoiceDsp.estimatePitchHz(new short[63], 16000));
        assertEquals(1f, VoiceDsp.rms(square, 0, square.length), 0.001f);
        // Amplitude 8000 gives 8000 / 32768 / sqrt 2, about 0.173.
        assertEquals(8000 / 32768.0 / Math.sqrt(2), VoiceDsp.rms(sine, 0, sine.length), 0.001);
        assertEquals(1f, VoiceDsp.rms(square, 100, 50), 0.001f);
        assertEquals(0f, VoiceDsp.rms(square, 0, 0));
        assertEquals(0f, VoiceDsp.rms(new short[0], 0, 10));
    }
}
