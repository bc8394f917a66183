// Stand-in for Minecraft's block.BlockState (class_2680): the state of a block, tags by block id.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.AIR; }
    public float method_26214(class_1922 world, class_2338 pos) { return block.hardness; }
    public boolean method_31709() { return block.blockEntity; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.members().contains(block.id.toString()); }
    public boolean method_27852(class_2248 other) { return block == other; }
}
