// Stand-in for Blaze3D's RenderSystem: keeps the fog, clear colour, shader colour and texture that the stand-in game paints with.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_6854;

public final class RenderSystem {
    public static float fogStart;
    public static float fogEnd;
    public static float[] clearColor = {0.5f, 0.7f, 1.0f, 1.0f};
    public static float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    public static class_2960 shaderTexture;
    public static boolean inverting;

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static void setShaderFogShape(class_6854 shape) { }
    public static void setShaderFogColor(float r, float g, float b, float a) { }
    public static void clearColor(float r, float g, float b, float a) { clearColor = new float[] {r, g, b, a}; }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[] {r, g, b, a}; }
    public static void setShaderTexture(int unit, class_2960 texture) { shaderTexture = texture; }
    public static void setShader(Supplier<class_5944> shader) { }
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { inverting = false; }

    public static void blendFuncSeparate(GlStateManager.class_4535 src, GlStateManager.class_4534 dst, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
        inverting = src == GlStateManager.class_4535.ONE_MINUS_DST_COLOR;
    }
}
