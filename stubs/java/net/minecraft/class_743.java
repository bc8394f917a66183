// Stand-in for Minecraft's client.input.KeyboardInput (class_743): no movement keys are held in the stand-in game.
package net.minecraft;

public class class_743 extends class_744 {
    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = field_3909 = field_3908 = field_3906 = false;
        field_3905 = field_3910 == field_3909 ? 0.0f : (field_3910 ? 1.0f : -1.0f);
        field_3907 = field_3908 == field_3906 ? 0.0f : (field_3908 ? 1.0f : -1.0f);
    }
}
