// Stand-in for Minecraft's block.Block (class_2248): an id, a hardness and one default state.
package net.minecraft;

public class class_2248 {
    public class_2960 id;
    public final float hardness;
    public final boolean blockEntity;
    /**
     * One state per block, even for doors and panes, which have many in Minecraft.
     */
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(float hardness, boolean blockEntity) {
        this.hardness = hardness;
        this.blockEntity = blockEntity;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
