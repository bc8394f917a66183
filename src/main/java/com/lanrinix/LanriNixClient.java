package com.lanrinix;

import com.lanrinix.audio.AudioPsychosis;
import com.lanrinix.collapse.RealityCollapse;
import com.lanrinix.engine.ParanoiaEngine;
import com.lanrinix.hallucination.HallucinationManager;
import com.lanrinix.jumpscare.JumpscareController;
import com.lanrinix.visual.OverlayRenderer;
import com.lanrinix.visual.VisualBreakdown;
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
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            ParanoiaEngine.reset();
            VisualBreakdown.reset();
            HallucinationManager.reset();
            JumpscareController.reset();
            RealityCollapse.reset();
            WorldAnomalies.reset();
            AudioPsychosis.reset();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ParanoiaEngine.reset();
            AudioPsychosis.reset();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null || client.method_1493()) {
                return;
            }

            ParanoiaEngine.tick(client);
            VisualBreakdown.tick(client);
            AudioPsychosis.tick(client);
            HallucinationManager.tick(client);
            WorldAnomalies.tick(client);
            JumpscareController.tick(client);
            RealityCollapse.tick(client);
        });

        HudRenderCallback.EVENT.register(OverlayRenderer::render);
        WorldRenderEvents.AFTER_ENTITIES.register(HallucinationManager::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(WorldAnomalies::renderFlicker);
    }
}
