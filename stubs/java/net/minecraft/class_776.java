// Stand-in for Minecraft's client.render.block.BlockRenderManager (class_776): counts the blocks drawn.
package net.minecraft;

public class class_776 {
    public int drawn;

    public void method_3355(class_2680 state, class_2338 pos, class_1937 world, class_4587 matrices, class_4588 consumer, boolean cull, class_5819 random) {
        drawn++;
    }
}
