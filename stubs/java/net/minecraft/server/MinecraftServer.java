// Stand-in for Minecraft's integrated server (MinecraftServer): one overworld, its players, and tasks run at once.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    public final class_3218 world;
    public final class_3222 player;

    public MinecraftServer(class_1937.Store store, String name) {
        world = new class_3218(store);
        player = new class_3222(world, name);
        store.players.add(player);
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        world.tickEntities();
        ServerTickEvents.END_WORLD_TICK.listeners().forEach(l -> l.onEndTick(world));
    }
}
