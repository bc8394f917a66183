// Stand-in for Minecraft's client.render.Tessellator (class_289): draws the quad, a colour one with the blend that is set
// (inverting or plain), a textured one with the shader texture.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();

    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return buffer; }

    /**
     * Fills the vertices' bounding box, not the quad's own shape.
     */
    public void method_1350() {
        int x = (int) buffer.minX;
        int y = (int) buffer.minY;
        int width = (int) (buffer.maxX - buffer.minX);
        int height = (int) (buffer.maxY - buffer.minY);
        if (buffer.format == class_290.field_1576) {
            class_332.fill(x, y, width, height, buffer.color, RenderSystem.inverting);
        } else {
            class_332.paint(RenderSystem.shaderTexture, x, y, width, height, (buffer.color >>> 24) / 255.0f * RenderSystem.shaderColor[3]);
        }
    }
}
