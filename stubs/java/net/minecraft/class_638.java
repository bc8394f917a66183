// Stand-in for Minecraft's client.world.ClientWorld (class_638): the client's view of the shared store.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public class_638(Store store) {
        super(store, true);
    }

    @Override
    public List<class_1657> method_18456() {
        class_310 client = class_310.method_1551();
        List<class_1657> players = new ArrayList<>(List.of(client.field_1724));
        store.players.stream().filter(p -> p != client.server.player).forEach(players::add);
        return players;
    }
}
