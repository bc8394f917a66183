/*
 * Keeps voice clips in two static lists. One is a capped list of fragments that can be saved to
 * disk. The other is a rolling buffer of clips tagged with another player's UUID, which is never
 * written out. load clears the saved list and rebuilds it from index.json in
 * HorrorMemory.voiceDir, with one raw little-endian 16-bit PCM file per entry; storeSelf appends a
 * clip, trims the list and rewrites every "self" fragment plus the index. The lookups only read
 * the lists, and stitchHallucination joins VoiceDsp.demonic output for the newest fragments. All
 * callers share this state with no locking.
 */
package com.lanrinix.voice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrinix.LanriNix;
import com.lanrinix.memory.HorrorMemory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Persists your own voice fragments on disk and keeps in-memory "other player" echoes.
 * Used for voice-mimic hallucinations and ghost voice.
 */
@Environment(EnvType.CLIENT)
public final class VoiceMemoryBank {
    private static final Gson GSON = new GsonBuilder().create();
    private static final Type INDEX_TYPE = new TypeToken<List<IndexEntry>>() {}.getType();

    /**
     * store drops entries from the front until the size is at most this, so the oldest clips go
     * first.
     */
    private static final int MAX_FRAGMENTS = 28;

    /**
     * One row of index.json as Gson maps it; file is a name relative to the voice directory, and
     * load reads a null owner back as "self".
     */
    public static final class IndexEntry {
        public String file;
        public long time;
        public float pitch;
        public String owner; // "self" or uuid
    }

    /**
     * The fields are final, but the pcm array itself can still be changed: load keeps the array as
     * read and store keeps a clone.
     */
    public static final class Fragment {
        public final short[] pcm;
        public final long time;
        public final float pitch;
        public final String owner;

        Fragment(short[] pcm, long time, float pitch, String owner) {
            this.pcm = pcm;
            this.time = time;
            this.pitch = pitch;
            this.owner = owner;
        }
    }

    /**
     * In insertion order, oldest first; holds both loaded and newly stored fragments.
     */
    private static final List<Fragment> FRAGMENTS = new ArrayList<>();
    /**
     * Clips kept only in memory; storeOther caps the size and nothing persists them.
     */
    private static final List<Fragment> OTHER = new ArrayList<>();

    private VoiceMemoryBank() {}

    public static void load() {
        // Clearing first means a missing or unreadable index leaves an empty list rather than
        // stale clips.
        FRAGMENTS.clear();
        try {
            Path dir = HorrorMemory.voiceDir();
            Path index = dir.resolve("index.json");
            if (!Files.exists(index)) {
                return;
            }
            // Parse and read errors go to the catch below; any fragments added before the failure
            // stay in the list.
            List<IndexEntry> entries = GSON.fromJson(Files.readString(index), INDEX_TYPE);
            if (entries == null) {
                return;
            }
            // Entries whose file is missing or reads as empty are skipped, so the index order is
            // kept with the gaps closed.
            for (IndexEntry e : entries) {
                Path file = dir.resolve(e.file);
                if (!Files.exists(file)) {
                    continue;
                }
                short[] pcm = readPcm(file);
                if (pcm.length > 0) {
                    FRAGMENTS.add(new Fragment(pcm, e.time, e.pitch, e.owner == null ? "self" : e.owner));
                }
            }
        } catch (Exception e) {
            LanriNix.LOGGER.warn("Voice memory load failed", e);
        }
    }

    public static void storeSelf(short[] pcm, float pitch) {
        store(pcm, pitch, "self", true);
    }

    public static void storeOther(UUID id, short[] pcm, float pitch) {
        // At 21 clips one is removed before the add, so the buffer settles at 21.
        if (OTHER.size() > 20) {
            OTHER.remove(0);
        }
        // The clone keeps later changes to the caller's buffer out of the stored clip.
        OTHER.add(new Fragment(pcm.clone(), System.currentTimeMillis(), pitch, id.toString()));
    }

    private static void store(short[] pcm, float pitch, String owner, boolean persist) {
        // At VoicePlayback's 16000 Hz, 800 samples is 800 / 16000 = 0.05 s.
        if (pcm.length < 800) {
            return; // shorter than ~50ms
        }
        FRAGMENTS.add(new Fragment(pcm.clone(), System.currentTimeMillis(), pitch, owner));
        while (FRAGMENTS.size() > MAX_FRAGMENTS) {
            FRAGMENTS.remove(0);
        }
        if (persist) {
            // Each stored clip rewrites every self file and the whole index.
            persistAll();
        }
    }

    private static void persistAll() {
        try {
            Path dir = HorrorMemory.voiceDir();
            Files.createDirectories(dir);
            List<IndexEntry> index = new ArrayList<>();
            int i = 0;
            // Only self fragments are written, named v0, v1 and so on by their position among
            // them, so names shift as old clips drop; leftover higher-numbered files are not
            // listed in the index, and load ignores them.
            for (Fragment fragment : FRAGMENTS) {
                if (!"self".equals(fragment.owner)) {
                    continue;
                }
                String name = "v" + i + ".pcm";
                writePcm(dir.resolve(name), fragment.pcm);
                IndexEntry entry = new IndexEntry();
                entry.file = name;
                entry.time = fragment.time;
                entry.pitch = fragment.pitch;
                entry.owner = "self";
                index.add(entry);
                i++;
            }
            // The index is written after every PCM file, so each name it lists has just been
            // written.
            Files.writeString(dir.resolve("index.json"), GSON.toJson(index));
        } catch (IOException e) {
            LanriNix.LOGGER.warn("Voice memory persist failed", e);
        }
    }

    public static Fragment latest() {
        // Returns the most recent append whatever its owner, or null when empty.
        return FRAGMENTS.isEmpty() ? null : FRAGMENTS.get(FRAGMENTS.size() - 1);
    }

    public static Fragment oldestSelf() {
        Fragment best = null;
        // Picks the smallest time; on ties the earlier list entry wins.
        for (Fragment f : FRAGMENTS) {
            if (!"self".equals(f.owner)) {
                continue;
            }
            if (best == null || f.time < best.time) {
                best = f;
            }
        }
        return best;
    }

    /**
     * Prefer the newest self fragment that is at least 30 minutes old; falls back to oldest stored self fragment.
     */
    public static Fragment hoursAgo() {
        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 = 1,800,000 ms; with now at 10:00 and clips at 9:10, 9:25 and 9:40, the
        // target is 9:30 and 9:25 is chosen.
        long target = now - (30 * 60 * 1000L);
        Fragment best = null;
        for (Fragment f : FRAGMENTS) {
            if (!"self".equals(f.owner)) {
                continue;
            }
            if (f.time <= target && (best == null || f.time > best.time)) {
                best = f;
            }
        }
        // If every self clip is newer than the target, the fallback returns the oldest one anyway,
        // or null if there is none.
        return best != null ? best : oldestSelf();
    }

    public static Fragment randomOther() {
        if (OTHER.isEmpty()) {
            return null;
        }
        // Math.random() is below 1, so the index always falls within 0..size-1.
        return OTHER.get((int) (Math.random() * OTHER.size()));
    }

    public static boolean hasSelf() {
        // True for any fragment, including loaded entries whose owner is not "self".
        return !FRAGMENTS.isEmpty();
    }

    /**
     * Chop up to three most recent fragments into a tortured mimic.
     */
    public static short[] stitchHallucination() {
        if (FRAGMENTS.isEmpty()) {
            return new short[0];
        }
        // Grains are taken newest first, so the output plays the latest clip first.
        int n = Math.min(3, FRAGMENTS.size());
        short[][] grains = new short[n][];
        int total = 0;
        for (int i = 0; i < n; i++) {
            Fragment f = FRAGMENTS.get(FRAGMENTS.size() - 1 - i);
            grains[i] = VoiceDsp.demonic(f.pcm);
            // Sums the lengths demonic actually returns, since they can differ from the input
            // lengths.
            total += grains[i].length;
        }
        short[] out = new short[total];
        int o = 0;
        for (short[] g : grains) {
            System.arraycopy(g, 0, out, o, g.length);
            o += g.length;
        }
        return out;
    }

    private static void writePcm(Path path, short[] pcm) throws IOException {
        // Two bytes per sample, low byte first, matching readPcm.
        ByteBuffer buffer = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : pcm) {
            buffer.putShort(s);
        }
        Files.write(path, buffer.array());
    }

    private static short[] readPcm(Path path) throws IOException {
        byte[] raw = Files.readAllBytes(path);
        ByteBuffer buffer = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        // An odd trailing byte is dropped by the integer division.
        short[] pcm = new short[raw.length / 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = buffer.getShort();
        }
        return pcm;
    }
}
