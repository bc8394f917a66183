// Stand-in for Minecraft's block.TorchBlock (class_2527).
package net.minecraft;

public class class_2527 extends class_2248 {
    public class_2527(float hardness) {
        super(hardness, false);
    }
}
