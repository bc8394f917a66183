// Stand-in for Minecraft's entity.mob.SpiderEntity (class_1628).
package net.minecraft;

public class class_1628 extends class_1588 {
    public class_1628(class_1299<? extends class_1628> type, class_1937 world) {
        super(type, world);
    }
}
