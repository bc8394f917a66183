// Stand-in for Minecraft's text.MutableText (class_5250).
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String s;
    private int color = -1;

    class_5250(String s) { this.s = s; }

    public class_5250 method_27692(class_124 f) {
        if (f.color != null) color = f.color;
        return this;
    }

    public class_5250 method_27695(class_124... fs) {
        for (class_124 f : fs) method_27692(f);
        return this;
    }

    public String getString() { return s; }

    public int color() { return color; }
}
