// Stand-in for Minecraft's client.render.Tessellator (class_289): draws the quad with the shader texture.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();

    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return buffer; }

    public void method_1350() {
        class_332.paint(RenderSystem.shaderTexture, (int) buffer.minX, (int) buffer.minY, (int) (buffer.maxX - buffer.minX),
                (int) (buffer.maxY - buffer.minY), buffer.alpha / 255.0f * RenderSystem.shaderColor[3]);
    }
}
