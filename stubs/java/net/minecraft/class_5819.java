// Stand-in for Minecraft's util.math.random.Random (class_5819).
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    static class_5819 method_43047() { return method_43049(new Random().nextLong()); }

    static class_5819 method_43049(long seed) {
        Random r = new Random(seed);
        return new class_5819() {
            public int method_43048(int n) { return r.nextInt(n); }

            public boolean method_43056() { return r.nextBoolean(); }

            public float method_43057() { return r.nextFloat(); }

            public double method_43058() { return r.nextDouble(); }
        };
    }

    int method_43048(int n);

    boolean method_43056();

    float method_43057();

    double method_43058();
}
