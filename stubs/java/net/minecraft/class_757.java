// Stand-in for Minecraft's client.render.GameRenderer (class_757): the field of view (70 degrees before mods).
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_TEX_COLOR = new class_5944();
    private static final class_5944 POSITION_COLOR = new class_5944();

    public static class_5944 method_34540() { return POSITION_COLOR; }
    public static class_5944 method_34543() { return POSITION_TEX_COLOR; }

    /**
     * Fixed at 70; Minecraft reads the FOV option.
     */
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return 70.0; }
}
