// Stand-in for Minecraft's entity.LimbAnimator (class_8080).
package net.minecraft;

public class class_8080 {
    public float speed;

    /**
     * This stub only eases speed toward the target, while Minecraft also keeps the previous speed
     * and advances the limb position.
     */
    public void method_48568(float speed, float multiplier) {
        this.speed += (speed - this.speed) * multiplier;
    }
}
