// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Listener> AFTER_ENTITIES = new Event<>();
    public static final Event<Listener> AFTER_TRANSLUCENT = new Event<>();

    public interface Listener {
        void render(WorldRenderContext context);
    }
}
