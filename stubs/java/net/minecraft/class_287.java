// Stand-in for Minecraft's client.render.BufferBuilder (class_287): keeps the format, screen corners and colour of the quad.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_287 implements class_4588 {
    float minX = Float.MAX_VALUE;
    float minY = Float.MAX_VALUE;
    float maxX = -Float.MAX_VALUE;
    float maxY = -Float.MAX_VALUE;
    int color;
    class_293 format;

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.format = format;
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0f));
        minX = Math.min(minX, v.x);
        minY = Math.min(minY, v.y);
        maxX = Math.max(maxX, v.x);
        maxY = Math.max(maxY, v.y);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) { return this; }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        this.color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public void method_1344() { }
}
