/*
 * Persists a per-player horror profile as pretty-printed JSON at lanrinix/<uuid>/memory.json under
 * the config directory. bindAndLoad saves the current profile and swaps in the one for a new
 * player, and tickSave writes it every 200 calls. record appends an event to a bounded history and
 * adjusts counters and bias values that other code reads through get. The snapshot is one static
 * mutable object, so every reader sees the same instance, and nothing is written until a player is
 * bound.
 */
package com.lanrinix.memory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrinix.LanriNix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class HorrorMemory {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults so get and record work before any bind. Those early changes are never
     * saved, because save returns while boundPlayer is null, and they are replaced by the first
     * bindAndLoad.
     */
    private static Snapshot snapshot = new Snapshot();
    private static UUID boundPlayer;
    /**
     * Counts tickSave calls since the last periodic save.
     */
    private static int saveCooldown;

    /**
     * Field initialisers also supply values for keys missing from an older file, since Gson builds
     * the object with the no-arg constructor and overwrites only the keys present.
     */
    public static final class Snapshot {
        public float paranoia = 4.0F;
        public float smoothedParanoia = 4.0F;
        public float demonMemory = 0.0F;
        public int horrorStage = 0;
        public long playTicks;
        public long audioEvents;
        public long visualEvents;
        public long jumpscares;
        public long jumpscareFears;
        public long jumpscareIgnores;
        public long visualIgnores;
        public long possessionEvents;
        public float audioBias = 1.0F;
        public float visualBias = 1.0F;
        public float jumpscareDelayBias = 1.0F;
        public float avgSpeed;
        public float lookBehindRate;
        public float silenceRate = 1.0F;
        public float voicePitchHz = 140.0F;
        public float voiceEnergy;
        /**
         * Oldest-first event log, capped at 500 entries by record.
         */
        public List<EventRecord> history = new ArrayList<>();
    }

    public static final class EventRecord {
        public String type;
        public long time;
        public float paranoia;
        public float demon;

        /**
         * Used by Gson; time stays 0 unless the JSON gives it.
         */
        public EventRecord() {
        }

        public EventRecord(String type, float paranoia, float demon) {
            this.type = type;
            // Wall-clock milliseconds, not game ticks.
            this.time = System.currentTimeMillis();
            this.paranoia = paranoia;
            this.demon = demon;
        }
    }

    private HorrorMemory() {
    }

    public static Snapshot get() {
        return snapshot;
    }

    public static void bindAndLoad(UUID playerId) {
        // Rebinding the same player is a no-op, so unsaved in-memory changes are not overwritten
        // by the file.
        if (playerId.equals(boundPlayer) && snapshot != null) {
            return;
        }
        // Saves the previous player's profile before switching. On the first bind boundPlayer is
        // null, so nothing is written.
        save();
        // Bound before the read, so a fresh profile created after a failed load is still saved to
        // this player's file.
        boundPlayer = playerId;
        Path path = fileFor(playerId);
        try {
            if (Files.exists(path)) {
                Snapshot loaded = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), Snapshot.class);
                // Gson returns null for an empty file, which falls back to defaults.
                if (loaded != null) {
                    snapshot = loaded;
                    // An explicit null history in the file would otherwise make record fail on
                    // add.
                    if (snapshot.history == null) {
                        snapshot.history = new ArrayList<>();
                    }
                } else {
                    snapshot = new Snapshot();
                }
            } else {
                snapshot = new Snapshot();
            }
        } catch (Exception e) {
            LanriNix.LOGGER.warn("Could not load demon memory; starting a new local profile", e);
            snapshot = new Snapshot();
        }
    }

    public static void tickSave() {
        saveCooldown++;
        // If called once per tick at 20 ticks per second, this saves about every 10 seconds.
        if (saveCooldown >= 200) {
            saveCooldown = 0;
            save();
        }
    }

    public static void save() {
        if (boundPlayer == null) {
            return;
        }
        try {
            Path path = fileFor(boundPlayer);
            // Recreates the folder on every save in case it was removed.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(snapshot), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LanriNix.LOGGER.warn("Could not persist demon memory", e);
        }
    }

    public static void record(String type) {
        // Paranoia and demon values are captured as they stand at the moment of the call.
        snapshot.history.add(new EventRecord(type, snapshot.paranoia, snapshot.demonMemory));
        // Drops the oldest entries so 500 remain, e.g. with 501 entries subList(0, 1) removes the
        // first.
        if (snapshot.history.size() > 500) {
            snapshot.history.subList(0, snapshot.history.size() - 500).clear();
        }
        // Unknown types go into history but change no counter. Biases move in small clamped steps,
        // e.g. jumpscareDelayBias rises 0.08 per fear up to 2.2 and falls 0.06 per ignore down to
        // 0.45.
        switch (type) {
            case "audio" -> {
                snapshot.audioEvents++;
                snapshot.audioBias = Math.min(2.4F, snapshot.audioBias + 0.012F);
            }
            case "visual" -> snapshot.visualEvents++;
            case "visual_ignore" -> {
                snapshot.visualIgnores++;
                snapshot.visualBias = Math.min(2.6F, snapshot.visualBias + 0.04F);
            }
            case "jumpscare" -> snapshot.jumpscares++;
            case "jumpscare_fear" -> {
                snapshot.jumpscareFears++;
                snapshot.jumpscareDelayBias = Math.min(2.2F, snapshot.jumpscareDelayBias + 0.08F);
            }
            case "jumpscare_ignore" -> {
                snapshot.jumpscareIgnores++;
                snapshot.jumpscareDelayBias = Math.max(0.45F, snapshot.jumpscareDelayBias - 0.06F);
            }
            case "possession" -> snapshot.possessionEvents++;
        }
    }

    public static Path voiceDir() {
        // Without a bound player this uses a fixed UUID folder instead of failing.
        UUID id = boundPlayer == null ? new UUID(0L, 0L) : boundPlayer;
        return FabricLoader.getInstance().getConfigDir().resolve("lanrinix").resolve(id.toString()).resolve("voice");
    }

    private static Path fileFor(UUID id) {
        return FabricLoader.getInstance().getConfigDir().resolve("lanrinix").resolve(id.toString()).resolve("memory.json");
    }
}
