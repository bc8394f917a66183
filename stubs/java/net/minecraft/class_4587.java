// Stand-in for Minecraft's client.util.math.MatrixStack (class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(method_23760().m))); }

    public void method_22909() { stack.pop(); }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

    public void method_46416(float x, float y, float z) { method_23760().m.translate(x, y, z); }

    public void method_22905(float x, float y, float z) { method_23760().m.scale(x, y, z); }

    public void method_22907(Quaternionf q) { method_23760().m.rotate(q); }

    public class_4665 method_23760() { return stack.peek(); }

    public static class class_4665 {
        final Matrix4f m;

        class_4665(Matrix4f m) { this.m = m; }

        public Matrix4f method_23761() { return m; }
    }
}
