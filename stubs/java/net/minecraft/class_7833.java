// Stand-in for Minecraft's util.math.RotationAxis (class_7833).
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40714 = d -> new Quaternionf().rotationX(d * 0.017453292F);
    class_7833 field_40718 = d -> new Quaternionf().rotationZ(d * 0.017453292F);

    Quaternionf rotationDegrees(float deg);
}
