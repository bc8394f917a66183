// Stand-in for Minecraft's block.PaneBlock (class_2389).
package net.minecraft;

public class class_2389 extends class_2248 {
    public class_2389(float hardness) {
        super(hardness, false);
    }
}
