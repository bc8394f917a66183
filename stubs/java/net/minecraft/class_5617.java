// Stand-in for Minecraft's client.render.entity.EntityRendererFactory (class_5617).
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    class class_5618 {
        /**
         * Ignores the layer and gives an empty part.
         */
        public class_630 method_32167(class_5601 layer) {
            return new class_630();
        }
    }
}
