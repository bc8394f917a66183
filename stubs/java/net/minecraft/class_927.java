// Stand-in for Minecraft's client.render.entity.MobEntityRenderer (class_927).
package net.minecraft;

public abstract class class_927<T extends class_1308, M> extends class_897<T> {
    protected final M model;

    /**
     * The shadow radius is ignored here, while Minecraft's mob renderer sets the shadow size from
     * it.
     */
    public class_927(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }
}
