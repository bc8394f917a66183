// Stand-in for Minecraft's client.Mouse (class_312): the stand-in game has no mouse movement.
package net.minecraft;

public class class_312 {
    private final class_310 field_1779;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void method_1606() { }
}
