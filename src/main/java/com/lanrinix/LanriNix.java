package com.lanrinix;

import com.lanrinix.net.HorrorNetworking;
import com.lanrinix.server.HorrorServerEvents;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanriNix implements ModInitializer {
    /**
     * This is the namespace for every entity and sound id and the logger name. Changing it renames
     * all registry entries.
     */
    public static final String MOD_ID = "lanrinix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Sounds and entity types are registered before networking and server events, which may
        // reference them.
        ModSounds.register();
        HorrorEntities.register();
        HorrorNetworking.registerServer();
        HorrorServerEvents.register();
        LOGGER.info("LanriNix loaded. Reality is optional.");
    }
}
