// Stand-in for Minecraft's entity.damage.DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
    /**
     * This stub makes a new source on each call, while Minecraft returns one shared magic source.
     */
    public class_1282 method_48831() {
        return new class_1282("magic", null);
    }
}
