// Stand-in for Minecraft's world.World (class_1937): one store of blocks, light, time, weather, biome and entities,
// shared by the integrated server's world and the client's world.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    public final Store store;

    public static final class Store {
        public final Map<class_2338, class_2680> blocks = new HashMap<>();
        public final List<class_1297> entities = new ArrayList<>();
        public final List<class_3222> players = new ArrayList<>();
        public int light = 15;
        public long time;
        public long timeOfDay = 1000;
        public boolean raining;
        public boolean thundering;
        public class_5321<class_1959> biome = class_1972.PLAINS;
    }

    protected class_1937(Store store, boolean isClient) {
        this.store = store;
        this.field_9236 = isClient;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 placed = store.blocks.get(pos);
        if (placed != null) {
            return placed;
        }
        int y = pos.method_10264();
        return (y > 63 ? class_2246.AIR : y == 63 ? class_2246.field_10219 : y >= 60 ? class_2246.field_10566
                : y > -64 ? class_2246.field_10340 : class_2246.field_9987).method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        store.blocks.put(pos.method_10062(), state);
        System.out.println("block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " " + state.method_26204().id);
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return !method_8320(pos).method_26215() && method_8501(pos, class_2246.AIR.method_9564());
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        int y = 320;
        while (y > -64 && method_8320(new class_2338(pos.method_10263(), y - 1, pos.method_10260())).method_26215()) {
            y--;
        }
        return new class_2338(pos.method_10263(), y, pos.method_10260());
    }

    public int method_8314(class_1944 type, class_2338 pos) { return store.light; }
    public int method_22339(class_2338 pos) { return store.light; }
    public boolean method_8419() { return store.raining; }
    public boolean method_8546() { return store.thundering; }
    public long method_8510() { return store.time; }
    public long method_8532() { return store.timeOfDay; }
    public boolean method_8608() { return field_9236; }
    public class_5321<class_1937> method_27983() { return field_25179; }
    public class_6880<class_1959> method_23753(class_2338 pos) { return new class_6880<>(store.biome); }
    public class_8109 method_48963() { return new class_8109(); }
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) { }

    public abstract List<? extends class_1657> method_18456();

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return store.entities.stream().filter(e -> e != except && !e.removed && box.intersects(e.method_5829())).toList();
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18456().stream().filter(p -> p.method_5858(entity) <= maxDistance * maxDistance)
                .min(Comparator.comparingDouble(p -> p.method_5858(entity))).orElse(null);
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        store.entities.add(entity);
        System.out.printf("spawn %s #%d at %.1f %.1f %.1f%n", entity.type.id, entity.id, entity.x, entity.y, entity.z);
        return true;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (sound != null) {
            class_310.method_1551().method_1483().count(sound.method_14833());
        }
    }
}
