// Stand-in for Minecraft's block.AbstractGlassBlock (class_4262).
package net.minecraft;

public class class_4262 extends class_2248 {
    public class_4262(float hardness) {
        super(hardness, false);
    }
}
