// Stand-in for Minecraft's server.world.ServerWorld (class_3218): ticks the entities and keeps persistent state in memory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final class_26 states = new class_26();

    public class_3218(Store store) {
        super(store, false);
    }

    @Override
    public List<class_3222> method_18456() {
        return store.players;
    }

    public class_26 method_17983() {
        return states;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        return store.entities.stream().filter(e -> e.type == type && !e.removed && predicate.test((T) e)).map(e -> (T) e).toList();
    }

    public class_3222 method_18779() {
        return store.players.isEmpty() ? null : store.players.get(field_9229.method_43048(store.players.size()));
    }

    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(store.entities)) {
            if (!entity.removed) {
                entity.method_5773();
            }
        }
        store.entities.removeIf(e -> {
            if (e.removed) {
                System.out.println("remove " + e.type.id + " #" + e.id);
            }
            return e.removed;
        });
    }
}
