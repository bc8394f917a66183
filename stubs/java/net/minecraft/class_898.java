// Stand-in for Minecraft's client.render.entity.EntityRenderDispatcher (class_898): counts each entity drawn through
// the renderer registered for its type, asking it for its texture.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    public int drawn;

    public void method_3948(boolean shadows) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        // Renderers are built here on first draw, while Minecraft builds them all when resources
        // reload.
        class_897 renderer = renderers.computeIfAbsent(entity.type, type -> {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(type);
            return factory != null ? factory.create(new class_5617.class_5618()) : new class_897<>(null) {
                public class_2960 method_3931(class_1297 e) { return null; }
            };
        });
        class_332.texture(renderer.method_3931(entity));
        drawn++;
    }
}
