// Stand-in for Minecraft's client.network.ClientPlayerEntity (class_746): keyboard input moves the player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_744 field_3913 = new class_743();

    public class_746(class_1937 world, String name) {
        super(world, name);
    }

    @Override
    public void method_5773() {
        field_3913.method_3129(false, 0.3f);
        float f = field_3913.field_3905 * 0.1f;
        float s = field_3913.field_3907 * 0.1f;
        double rad = Math.toRadians(yaw);
        x += s * Math.cos(rad) - f * Math.sin(rad);
        z += f * Math.cos(rad) + s * Math.sin(rad);
        super.method_5773();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            class_310.method_1551().field_1705.method_1758(message, false);
        } else {
            class_310.method_1551().field_1705.method_1743().method_1812(message);
        }
    }
}
