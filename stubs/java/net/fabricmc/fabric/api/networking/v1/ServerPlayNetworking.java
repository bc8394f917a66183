// Stand-in for Fabric API's ServerPlayNetworking: packets to the local player reach the client's receivers.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, Object handler, class_2540 buf, Object responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.put(id, handler) == null;
    }

    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        boolean local = client.server != null && player == client.server.player;
        System.out.println("packet s2c " + id + " " + buf.readableBytes() + " bytes -> " + player.name + (local ? "" : " (no client here)"));
        ClientPlayNetworking.PlayChannelHandler handler = ClientPlayNetworking.RECEIVERS.get(id);
        if (local && handler != null) {
            handler.receive(client, client.method_1562(), buf, null);
        }
    }
}
