// Stand-in for Minecraft's client.input.KeyboardInput (class_743): the one movement key the input holds, if any.
package net.minecraft;

public class class_743 extends class_744 {
    public String held = "stop";

    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = held.equals("forward");
        field_3909 = held.equals("back");
        field_3908 = held.equals("left");
        field_3906 = held.equals("right");
        field_3905 = field_3910 == field_3909 ? 0.0f : (field_3910 ? 1.0f : -1.0f);
        field_3907 = field_3908 == field_3906 ? 0.0f : (field_3908 ? 1.0f : -1.0f);
    }
}
