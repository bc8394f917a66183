// Stand-in for Minecraft's client.render.RenderLayers (class_4696).
package net.minecraft;

public final class class_4696 {
    private static final class_1921 SOLID = new class_1921();

    public static class_1921 method_23679(class_2680 state) {
        return SOLID;
    }
}
