package com.lanrinix;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 WHISPERS = sound("whispers");
    public static final class_3414 REVERSED_SPEECH = sound("reversed_speech");
    public static final class_3414 BREATHING = sound("breathing");
    public static final class_3414 METALLIC_SCRAPE = sound("metallic_scrape");
    public static final class_3414 GLITCH_MOB = sound("glitch_mob");
    public static final class_3414 WARPED_ZOMBIE = sound("warped_zombie");
    public static final class_3414 WARPED_CREEPER = sound("warped_creeper");
    public static final class_3414 FAKE_FOOTSTEPS = sound("fake_footsteps");
    public static final class_3414 JUMPSCARE_SCREAM = sound("jumpscare_scream");
    public static final class_3414 NAME_CALL = sound("name_call");
    public static final class_3414 WHISPER_EAR = sound("whisper_ear");
    public static final class_3414 CHORUS_WHISPERS = sound("chorus_whispers");
    public static final class_3414 STATIC_NOISE = sound("static_noise");
    public static final class_3414 DOOR_CREAK = sound("door_creak");
    public static final class_3414 TORCH_HISS = sound("torch_hiss");
    public static final class_3414 REALITY_GLITCH = sound("reality_glitch");
    public static final class_3414 HEARTBEAT = sound("heartbeat");
    public static final class_3414 CRAWL_SKITTER = sound("crawl_skitter");

    private ModSounds() {}

    /**
     * The constants above only build events. A constant missing from this list never enters the
     * registry.
     */
    public static void register() {
        register(WHISPERS);
        register(REVERSED_SPEECH);
        register(BREATHING);
        register(METALLIC_SCRAPE);
        register(GLITCH_MOB);
        register(WARPED_ZOMBIE);
        register(WARPED_CREEPER);
        register(FAKE_FOOTSTEPS);
        register(JUMPSCARE_SCREAM);
        register(NAME_CALL);
        register(WHISPER_EAR);
        register(CHORUS_WHISPERS);
        register(STATIC_NOISE);
        register(DOOR_CREAK);
        register(TORCH_HISS);
        register(REALITY_GLITCH);
        register(HEARTBEAT);
        register(CRAWL_SKITTER);
    }

    /**
     * The event id becomes lanrinix:<path>.
     */
    private static class_3414 sound(String path) {
        return class_3414.method_47908(new class_2960(LanriNix.MOD_ID, path));
    }

    private static void register(class_3414 event) {
        // Keyed by the id read back from the event itself, so the key always matches the id built
        // in sound().
        class_2378.method_10230(class_7923.field_41172, event.method_14833(), event);
    }
}
