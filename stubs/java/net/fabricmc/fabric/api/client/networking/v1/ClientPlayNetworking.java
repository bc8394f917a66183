// Stand-in for Fabric API's ClientPlayNetworking: packets go to the integrated server's receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, Object responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.put(id, handler) == null;
    }

    public static void send(class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        System.out.println("packet c2s " + id + " " + buf.readableBytes() + " bytes");
        ServerPlayNetworking.PlayChannelHandler handler = ServerPlayNetworking.RECEIVERS.get(id);
        if (handler != null && client.server != null) {
            handler.receive(client.server, client.server.player, null, buf, null);
        }
    }
}
