// Stand-in for Minecraft's client.render.BackgroundRenderer (class_758): sky clear colour and distance fog.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    public enum class_4596 { FOG_SKY, FOG_TERRAIN }

    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        long time = world.method_8532() % 24000L;
        float day = (time < 12500 || time > 23500 ? 1.0f : 0.15f) * (world.method_8419() ? 0.6f : 1.0f);
        RenderSystem.clearColor(0.5f * day, 0.7f * day, day, 1.0f);
    }

    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        RenderSystem.setShaderFogStart(viewDistance - Math.max(4.0f, Math.min(64.0f, viewDistance / 10.0f)));
        RenderSystem.setShaderFogEnd(viewDistance);
        RenderSystem.setShaderFogShape(class_6854.CYLINDER);
    }
}
