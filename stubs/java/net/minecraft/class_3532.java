// Stand-in for Minecraft's util.math.MathHelper (class_3532).
package net.minecraft;

public class class_3532 {
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    /**
     * Exact here, unlike Minecraft's sine lookup table; likewise cos.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }

    public static float method_15362(float v) { return (float) Math.cos(v); }

    public static float method_15393(float d) {
        float f = d % 360;
        return f >= 180 ? f - 360 : f < -180 ? f + 360 : f;
    }
}
