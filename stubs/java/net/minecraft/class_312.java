// Stand-in for Minecraft's client.Mouse (class_312): the turn the input asked for is applied on the next frame.
package net.minecraft;

public class class_312 {
    private final class_310 field_1779;
    public float turnYaw;
    public float turnPitch;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void method_1606() {
        class_746 player = field_1779.field_1724;
        player.method_36456(player.method_36454() + turnYaw);
        player.method_36457(Math.max(-90.0f, Math.min(90.0f, player.method_36455() + turnPitch)));
        turnYaw = turnPitch = 0.0f;
    }
}
