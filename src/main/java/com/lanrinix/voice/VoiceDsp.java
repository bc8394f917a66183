package com.lanrinix.voice;

import java.util.Arrays;

/** PCM16 voice transforms — devilish mirror of the player's real voice. */
public final class VoiceDsp {
    private VoiceDsp() {
    }

    public static short[] pitchShift(short[] in, float factor) {
        if (in.length < 8 || factor <= 0.01f) {
            return Arrays.copyOf(in, in.length);
        }
        int outLen = Math.max(8, (int) (in.length / factor));
        short[] out = new short[outLen];
        for (int i = 0; i < outLen; i++) {
            float src = i * factor;
            int i0 = Math.min(in.length - 1, (int) src);
            int i1 = Math.min(in.length - 1, i0 + 1);
            float t = src - i0;
            out[i] = (short) (in[i0] * (1 - t) + in[i1] * t);
        }
        return out;
    }

    public static short[] reverse(short[] in) {
        short[] out = new short[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = in[in.length - 1 - i];
        }
        return out;
    }

    public static short[] layerWhisper(short[] in, float amount) {
        short[] out = new short[in.length];
        int lfsr = 0xACE1;
        for (int i = 0; i < in.length; i++) {
            lfsr = (lfsr >> 1) ^ (-(lfsr & 1) & 0xB400);
            float noise = ((lfsr & 0xFF) / 127.5f - 1f) * amount * 4000f;
            int v = (int) (in[i] * (1f - amount * 0.35f) + noise);
            out[i] = (short) Math.max(-32767, Math.min(32767, v));
        }
        return out;
    }

    public static short[] demonic(short[] in) {
        short[] low = pitchShift(in, 0.62f);
        short[] sub = pitchShift(in, 0.41f);
        short[] rev = layerWhisper(reverse(pitchShift(in, 0.85f)), 0.35f);
        int n = Math.max(low.length, Math.max(sub.length, rev.length));
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            int v = 0;
            if (i < low.length) {
                v += low[i] * 0.55f;
            }
            if (i < sub.length) {
                v += sub[i] * 0.35f;
            }
            if (i < rev.length) {
                v += rev[i] * 0.28f;
            }
            out[i] = (short) Math.max(-32767, Math.min(32767, v));
        }
        return out;
    }

    public static short[] formantWarp(short[] in) {
        short[] stretched = pitchShift(in, 0.78f);
        return pitchShift(stretched, 1.28f);
    }

    public static float rms(short[] data, int off, int len) {
        if (len <= 0) {
            return 0f;
        }
        double sum = 0;
        int end = Math.min(data.length, off + len);
        for (int i = off; i < end; i++) {
            double v = data[i] / 32768.0;
            sum += v * v;
        }
        return (float) Math.sqrt(sum / Math.max(1, end - off));
    }

    public static float estimatePitchHz(short[] data, int sampleRate) {
        int n = Math.min(data.length, sampleRate / 2);
        if (n < 64) {
            return 140f;
        }
        int minLag = sampleRate / 400;
        int maxLag = sampleRate / 60;
        double best = 0;
        int bestLag = minLag;
        for (int lag = minLag; lag < maxLag && lag < n; lag++) {
            double corr = 0;
            for (int i = 0; i < n - lag; i += 3) {
                corr += data[i] * data[i + lag];
            }
            if (corr > best) {
                best = corr;
                bestLag = lag;
            }
        }
        return (float) sampleRate / Math.max(1, bestLag);
    }

    public static byte[] mulawEncode(short[] pcm) {
        byte[] out = new byte[pcm.length];
        for (int i = 0; i < pcm.length; i++) {
            out[i] = linearToMulaw(pcm[i]);
        }
        return out;
    }

    public static short[] mulawDecode(byte[] mulaw) {
        short[] out = new short[mulaw.length];
        for (int i = 0; i < mulaw.length; i++) {
            out[i] = mulawToLinear(mulaw[i]);
        }
        return out;
    }

    private static byte linearToMulaw(short sample) {
        int BIAS = 132;
        int MAX = 32635;
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = (short) Math.min(MAX, -sample);
        }
        if (sample > MAX) {
            sample = (short) MAX;
        }
        sample += BIAS;
        int exponent = 7;
        for (int expMask = 0x4000; (sample & expMask) == 0 && exponent > 0; exponent--, expMask >>= 1) {
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0F;
        int mulaw = ~(sign | (exponent << 4) | mantissa);
        return (byte) mulaw;
    }

    private static short mulawToLinear(byte mulaw) {
        int BIAS = 132;
        mulaw = (byte) ~mulaw;
        int sign = mulaw & 0x80;
        int exponent = (mulaw >> 4) & 0x07;
        int mantissa = mulaw & 0x0F;
        int sample = ((mantissa << 3) + BIAS) << exponent;
        sample -= BIAS;
        return (short) (sign != 0 ? -sample : sample);
    }
}
