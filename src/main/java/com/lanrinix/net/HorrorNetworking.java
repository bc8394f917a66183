/*
 * Runs the mod's four packet channels and the client tick that feeds them. Each client sends two
 * floats and a boolean whenever field_6012 is a multiple of 20, and the server copies them into
 * SERVER_STATE. Voice goes client to server to nearby clients: clientTick encodes mic or
 * possession audio, the server adds the speaker's UUID and position, and receivers decode, pan and
 * play it. Every receiver reads fields in the exact order its sender writes them, and every
 * handler hands its work to the server or client thread through execute.
 */
package com.lanrinix.net;

import com.lanrinix.HorrorConfig;
import com.lanrinix.LanriNix;
import com.lanrinix.engine.DemonIntelligence;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.engine.PresenceDetector;
import com.lanrinix.possess.PossessionController;
import com.lanrinix.server.HorrorServerEvents;
import com.lanrinix.voice.MicManager;
import com.lanrinix.voice.VoiceDsp;
import com.lanrinix.voice.VoiceMemoryBank;
import com.lanrinix.voice.VoicePlayback;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Server<->client channels. Voice travels as mu-law packets between nearby
 * players only. Shared horror state drives server-side world events.
 */
public final class HorrorNetworking {

    /**
     * STATE carries the periodic client state, VOICE is used in both directions with different
     * layouts, CALM carries one float to the client, and DASH has an empty body.
     */
    public static final class_2960 STATE = new class_2960(LanriNix.MOD_ID, "state");
    public static final class_2960 VOICE = new class_2960(LanriNix.MOD_ID, "voice");
    public static final class_2960 CALM = new class_2960(LanriNix.MOD_ID, "calm");
    public static final class_2960 DASH = new class_2960(LanriNix.MOD_ID, "dash");

    /** Per-player horror state held on the server. */
    public static final class PlayerHorrorState {
        /**
         * These three fields hold the last values the client reported, in the order clientTick
         * writes them.
         */
        public float paranoia;
        public float demonMemory;
        public boolean alone;
        /**
         * Set from method_8510() on the player's world when the packet is applied, not from
         * anything the client sends.
         */
        public long updated;
    }

    /**
     * Entries are created on a player's first STATE packet and are not removed in this class;
     * writes happen on the server thread through execute.
     */
    public static final Map<UUID, PlayerHorrorState> SERVER_STATE = new ConcurrentHashMap<>();

    private HorrorNetworking() {
    }

    /* ---------------- Server side ---------------- */

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(STATE, (server, player, handler, buf, response) -> {
            // Values are read from buf in the handler itself, and only the captured primitives are
            // passed to server.execute.
            float paranoia = buf.readFloat();
            float memory = buf.readFloat();
            boolean alone = buf.readBoolean();
            server.execute(() -> {
                // The first packet creates the entry; later packets overwrite all four fields in
                // place.
                PlayerHorrorState state = SERVER_STATE.computeIfAbsent(player.method_5667(),
                        id -> new PlayerHorrorState());
                state.paranoia = paranoia;
                state.demonMemory = memory;
                state.alone = alone;
                state.updated = player.method_37908().method_8510();
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(VOICE, (server, player, handler, buf, response) -> {
            // Payload first, then the effect flag, matching the write order at the end of
            // clientTick.
            byte[] payload = buf.method_10795();
            boolean effect = buf.readBoolean();
            server.execute(() -> {
                // The server checks its own proximityVoice setting, so nothing is relayed when it
                // is off, whatever clients send; empty payloads and those over 4000 bytes are
                // dropped.
                if (!HorrorConfig.get().proximityVoice || payload.length == 0 || payload.length > 4000) return;
                // Relay only to nearby players (48 blocks) - proximity horror.
                for (class_3222 other : player.method_51469().method_18456()) {
                    if (other == player) continue;
                    // The limit is written as 48 * 48 = 2304.
                    if (other.method_5858(player) > 48 * 48) continue;
                    // A new buffer for each listener, laid out as sender UUID, payload, effect
                    // flag, then three position doubles, the order the client VOICE handler reads.
                    class_2540 out = PacketByteBufs.create();
                    out.method_10797(player.method_5667());
                    out.method_10813(payload);
                    out.writeBoolean(effect);
                    out.writeDouble(player.method_23317());
                    out.writeDouble(player.method_23318());
                    out.writeDouble(player.method_23321());
                    ServerPlayNetworking.send(other, VOICE, out);
                }
            });
        });

        // DASH carries no data; spawnDash runs on the server thread for whichever player sent it.
        ServerPlayNetworking.registerGlobalReceiver(DASH, (server, player, handler, buf, response) ->
                server.execute(() -> HorrorServerEvents.spawnDash(player)));
    }

    /* ---------------- Client side ---------------- */

    @Environment(EnvType.CLIENT)
    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(VOICE, (client, handler, buf, response) -> {
            UUID from = buf.method_10790();
            byte[] payload = buf.method_10795();
            boolean effect = buf.readBoolean();
            double sx = buf.readDouble();
            buf.readDouble(); // height is not used for panning
            double sz = buf.readDouble();
            client.execute(() -> {
                short[] pcm = VoiceDsp.mulawDecode(payload);
                // With no local player, the decoded audio is dropped and nothing is stored.
                if (client.field_1724 != null) {
                    // Decoding: memorize the other player's voice imprint.
                    VoiceMemoryBank.storeOther(from, pcm, 140f);
                    float dx = (float) (sx - client.field_1724.method_23317());
                    float dz = (float) (sz - client.field_1724.method_23321());
                    // The listener's right hand points along (-cos yaw, -sin yaw).
                    float yaw = (float) Math.toRadians(client.field_1724.method_36454());
                    // The offset is projected onto the right-hand axis and scaled by 0.08, so a
                    // speaker 5 blocks along that axis gives 0.4, and 12.5 blocks or more
                    // saturates after the clamp below.
                    float pan = -(dx * class_3532.method_15362(yaw) + dz * class_3532.method_15374(yaw)) * 0.08f;
                    pan = Math.max(-1f, Math.min(1f, pan));
                    short[] out = pcm;
                    // The memory bank already received the unfiltered audio above, so only
                    // playback is distorted.
                    if (effect) out = VoiceDsp.demonic(out);
                    VoicePlayback.play(out, pan, 0.75f);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(CALM, (client, handler, buf, response) -> {
            float amount = buf.readFloat();
            // The amount is applied on the client thread, not the network thread.
            client.execute(() -> ParanoiaEngine.reduce(amount));
        });
    }

    /* ---------------- Client tick : state sync + voice streaming ---------------- */

    @Environment(EnvType.CLIENT)
    public static void clientTick(class_310 client) {
        // When either value is null, no state or voice is sent this tick.
        if (client.field_1724 == null || client.method_1562() == null) return;

        // Share compact state with server every second.
        if (client.field_1724.field_6012 % 20 == 0) {
            class_2540 buf = PacketByteBufs.create();
            buf.writeFloat(ParanoiaEngine.get());
            buf.writeFloat(DemonIntelligence.memory());
            buf.writeBoolean(PresenceDetector.alone());
            ClientPlayNetworking.send(STATE, buf);
        }

        HorrorConfig config = HorrorConfig.get();
        // State is sent even with proximityVoice off; only voice streaming depends on it.
        if (!config.proximityVoice) return;

        // Stream recent mic audio (mu-law) roughly every 4 ticks.
        if (client.field_1724.field_6012 % 4 != 0) return;
        short[] pcm = MicManager.liveFrame();
        // While the voice is locked, the live mic frame is replaced by the newest stored imprint,
        // filtered and cut to 640 samples; with an empty bank the live frame is kept.
        if (PossessionController.voiceLocked()) {
            if (VoiceMemoryBank.latest() != null) {
                pcm = VoiceDsp.demonic(VoiceMemoryBank.latest().pcm);
                pcm = Arrays.copyOf(pcm, Math.min(pcm.length, 640));
            }
        }
        // Frames shorter than 80 samples are never sent.
        if (pcm.length < 80) return;
        // The silence gate is skipped during possession, so the forced voice is sent whatever its
        // level.
        if (!PossessionController.voiceLocked() && VoiceDsp.rms(pcm, 0, pcm.length) < 0.02f) return; // mute when silent

        byte[] encoded = VoiceDsp.mulawEncode(pcm);
        class_2540 buf = PacketByteBufs.create();
        buf.method_10813(encoded);
        // Receivers use this flag to decide whether to pass the decoded audio through
        // VoiceDsp.demonic.
        buf.writeBoolean(PossessionController.voiceLocked());
        ClientPlayNetworking.send(VOICE, buf);
    }

    /**
     * Sends an empty DASH packet, and nothing when method_1562() is null.
     */
    @Environment(EnvType.CLIENT)
    public static void requestDash() {
        if (class_310.method_1551().method_1562() == null) return;
        ClientPlayNetworking.send(DASH, PacketByteBufs.create());
    }
}
