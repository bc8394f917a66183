package com.lanrinix;

import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.client.HorrorRenderers;
import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.engine.DemonIntelligence;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.hallucination.HallucinationManager;
import com.lanrinix.jumpscare.JumpscareController;
import com.lanrinix.memory.HorrorMemory;
import com.lanrinix.net.HorrorNetworking;
import com.lanrinix.possess.PossessionController;
import com.lanrinix.visual.OverlayRenderer;
import com.lanrinix.visual.VisualBreakdown;
import com.lanrinix.voice.MicManager;
import com.lanrinix.voice.VoiceHorrorDirector;
import com.lanrinix.voice.VoiceMemoryBank;
import com.lanrinix.world.WorldAnomalies;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

@Environment(EnvType.CLIENT)
public class LanriNixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HorrorRenderers.register();
        HorrorNetworking.registerClient();
        MicManager.registerCommands();

        // Memory and the voice bank are loaded before the per-system resets, and the mic starts
        // last, once every system holds fresh state.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            HorrorMemory.bindAndLoad(client.field_1724.method_5667());
            VoiceMemoryBank.load();
            ParanoiaEngine.reset();
            VisualBreakdown.reset();
            HallucinationManager.reset();
            JumpscareController.reset();
            RealityCollapse.reset();
            WorldAnomalies.reset();
            AudioPsychosis.reset();
            PossessionController.resetTransient();
            MicManager.start();
        });

        // Only a subset is reset on disconnect. The rest is cleared at the next join.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ParanoiaEngine.reset();
            AudioPsychosis.reset();
            PossessionController.resetTransient();
            MicManager.stop();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every system below may assume field_1724 and field_1687 are non-null. None of them
            // run while method_1493() is true.
            if (client.field_1724 == null || client.field_1687 == null || client.method_1493()) {
                return;
            }

            // ParanoiaEngine runs first, so anything it updates is visible to the systems after it
            // in the same tick. AudioPsychosis and its loops read ParanoiaEngine.normalized().
            ParanoiaEngine.tick(client);
            VisualBreakdown.tick(client);
            AudioPsychosis.tick(client);
            HallucinationManager.tick(client);
            WorldAnomalies.tick(client);
            JumpscareController.tick(client);
            RealityCollapse.tick(client);
            DemonIntelligence.tick(client);
            PossessionController.tick(client);
            VoiceHorrorDirector.tick(client);
            HorrorNetworking.clientTick(client);
        });

        HudRenderCallback.EVENT.register(OverlayRenderer::render);
        // Hallucinations draw after entities. The flicker draws after translucent geometry, so it
        // layers over it.
        WorldRenderEvents.AFTER_ENTITIES.register(HallucinationManager::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(WorldAnomalies::renderFlicker);
    }
}
