package com.lanrinix.voice;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.lanrinix.HorrorConfig;
import com.lanrinix.LanriNix;
import com.lanrinix.memory.HorrorMemory;
import com.lanrinix.possess.PossessionController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Microphone capture: enumerates input devices, auto-selects strongest input,
 * segments utterances, and drives {@link VoiceMemoryBank}.
 */
@Environment(EnvType.CLIENT)
public final class MicManager {
    public static final int SAMPLE_RATE = 16000;
    private static final AudioFormat FORMAT = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);

    public static final class Device {
        public final int index;
        public final String name;
        public final Mixer.Info info;
        public float rms;

        Device(int index, String name, Mixer.Info info) {
            this.index = index;
            this.name = name;
            this.info = info;
        }
    }

    private static volatile List<Device> devices = new ArrayList<>();
    private static final AtomicBoolean RUNNING = new AtomicBoolean(false);
    private static int selected = -1;
    private static boolean locked;
    private static short[] lastUtterance = new short[0];
    private static final List<Short> utteranceBuf = new ArrayList<>();
    private static int silenceRun;
    private static volatile short[] liveFrame = new short[0];
    private static Thread captureThread;

    private MicManager() {
    }

    public static void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("mic")
                        .executes(ctx -> {
                            listToChat();
                            return 1;
                        })
                        .then(ClientCommandManager.argument("id", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    int id = IntegerArgumentType.getInteger(ctx, "id");
                                    select(id, true);
                                    return 1;
                                }))));
    }

    public static void start() {
        refreshDevices();
        RUNNING.set(true);
        if (captureThread == null || !captureThread.isAlive()) {
            captureThread = new Thread(MicManager::captureLoop, "tih-mic");
            captureThread.setDaemon(true);
            captureThread.start();
        }
    }

    public static void stop() {
        RUNNING.set(false);
        locked = false;
    }

    public static void refreshDevices() {
        // A new list, swapped in whole: the capture thread may be reading the old one.
        List<Device> found = new ArrayList<>();
        int i = 0;
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            Mixer mixer = AudioSystem.getMixer(info);
            DataLine.Info lineInfo = new DataLine.Info(TargetDataLine.class, FORMAT);
            if (mixer.isLineSupported(lineInfo)) {
                found.add(new Device(i++, info.getName(), info));
            }
        }
        devices = found;
    }

    public static List<Device> devices() {
        return devices;
    }

    public static String selectedName() {
        if (selected >= 0 && selected < devices.size()) {
            return devices.get(selected).name;
        }
        return "none";
    }

    public static void select(int id, boolean lock) {
        refreshDevices();
        if (id >= 0 && id < devices.size()) {
            selected = id;
            locked = lock;
            chat("Selected microphone: " + devices.get(id).name);
        } else {
            chat("No microphone with id " + id);
        }
    }

    public static short[] liveFrame() {
        return liveFrame;
    }

    public static short[] lastUtterance() {
        return lastUtterance;
    }

    public static boolean speaking() {
        return VoiceDsp.rms(liveFrame, 0, liveFrame.length) > 0.02f;
    }

    private static void captureLoop() {
        while (RUNNING.get()) {
            try {
                if (devices.isEmpty()) {
                    refreshDevices();
                    Thread.sleep(1000);
                    continue;
                }
                if (!locked && autoSelectMicrophone()) {
                    autoPick();
                }
                if (selected < 0 && !devices.isEmpty()) {
                    select(0, false);
                }
                if (selected < 0) {
                    Thread.sleep(400);
                    continue;
                }
                Device dev = devices.get(Math.min(selected, devices.size() - 1));
                openAndRead(dev);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                LanriNix.LOGGER.warn("Microphone capture failed: {}", e.toString());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static boolean autoSelectMicrophone() {
        return HorrorConfig.get().autoSelectMicrophone;
    }

    private static void autoPick() {
        float best = 0.02f;
        int bestId = selected;
        for (Device d : devices) {
            float rms = sampleRms(d, 120);
            d.rms = rms;
            if (rms > best) {
                best = rms;
                bestId = d.index;
            }
        }
        if (bestId != selected && best > 0.03f) {
            int prev = selected;
            selected = bestId;
            if (prev != -1) {
                chat("Selected microphone: " + selectedName());
            }
        }
    }

    private static float sampleRms(Device device, int ms) {
        TargetDataLine line = null;
        try {
            Mixer mixer = AudioSystem.getMixer(device.info);
            DataLine.Info info = new DataLine.Info(TargetDataLine.class, FORMAT);
            line = (TargetDataLine) mixer.getLine(info);
            line.open(FORMAT);
            line.start();
            int bytes = FORMAT.getFrameSize() * (SAMPLE_RATE * ms / 1000);
            byte[] buf = new byte[Math.max(2, bytes)];
            int read = line.read(buf, 0, buf.length);
            short[] pcm = bytesToShorts(buf, read);
            return VoiceDsp.rms(pcm, 0, pcm.length);
        } catch (Exception e) {
            return 0f;
        } finally {
            if (line != null) {
                try {
                    line.stop();
                    line.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void openAndRead(Device device) throws Exception {
        Mixer mixer = AudioSystem.getMixer(device.info);
        DataLine.Info info = new DataLine.Info(TargetDataLine.class, FORMAT);
        TargetDataLine line = (TargetDataLine) mixer.getLine(info);
        line.open(FORMAT);
        line.start();
        byte[] buf = new byte[640];
        long openedAt = System.currentTimeMillis();
        try {
            while (RUNNING.get() && selected == device.index && System.currentTimeMillis() - openedAt < 8000) {
                int read = line.read(buf, 0, buf.length);
                if (read <= 0) {
                    continue;
                }
                short[] pcm = bytesToShorts(buf, read);
                if (PossessionController.voiceLocked()) {
                    liveFrame = new short[pcm.length];
                    continue;
                }
                liveFrame = pcm;
                ingest(pcm);
            }
        } finally {
            line.stop();
            line.close();
        }
    }

    private static void ingest(short[] pcm) {
        float rms = VoiceDsp.rms(pcm, 0, pcm.length);
        if (rms > 0.025f) {
            silenceRun = 0;
            for (short s : pcm) {
                utteranceBuf.add(s);
            }
            if (utteranceBuf.size() > SAMPLE_RATE * 3) {
                commitUtterance();
            }
        } else {
            silenceRun++;
            if (silenceRun > 8 && !utteranceBuf.isEmpty()) {
                commitUtterance();
            }
        }
    }

    private static void commitUtterance() {
        short[] pcm = new short[utteranceBuf.size()];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = utteranceBuf.get(i);
        }
        utteranceBuf.clear();
        silenceRun = 0;
        if (pcm.length < SAMPLE_RATE / 5) {
            return;
        }
        lastUtterance = pcm;
        float pitch = VoiceDsp.estimatePitchHz(pcm, SAMPLE_RATE);
        HorrorMemory.get().voicePitchHz = HorrorMemory.get().voicePitchHz * 0.8f + pitch * 0.2f;
        HorrorMemory.get().voiceEnergy = VoiceDsp.rms(pcm, 0, pcm.length);
        VoiceMemoryBank.storeSelf(pcm, pitch);
    }

    private static short[] bytesToShorts(byte[] buf, int len) {
        int n = len / 2;
        short[] pcm = new short[n];
        for (int i = 0; i < n; i++) {
            pcm[i] = (short) ((buf[i * 2] & 0xff) | (buf[i * 2 + 1] << 8));
        }
        return pcm;
    }

    private static void listToChat() {
        refreshDevices();
        if (devices.isEmpty()) {
            chat("No microphones detected.");
            return;
        }
        chat("Microphones:");
        for (Device d : devices) {
            String mark = d.index == selected ? " <- selected" : "";
            chat("  [" + d.index + "] " + d.name + mark);
        }
        chat("Use /mic <id> to switch.");
    }

    private static void chat(String msg) {
        class_310 client = class_310.method_1551();
        // The capture thread chats too: the game's thread sends it.
        client.execute(() -> {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1079), false);
            } else {
                LanriNix.LOGGER.info(msg);
            }
        });
    }
}
