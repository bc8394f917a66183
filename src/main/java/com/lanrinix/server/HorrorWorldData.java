/*
 * Stores a single long, lastCalamityDay, as persistent world data under the name "lanrinix_world";
 * it is -1 until a value has been set.
 */
package com.lanrinix.server;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/** Persistent per-world horror counters (calamity timing, etc.). */
public class HorrorWorldData extends class_18 {

    public long lastCalamityDay = -1;

    /**
     * Passes fromNbt and the no-argument constructor to method_17924 with that name.
     */
    public static HorrorWorldData get(class_3218 world) {
        return world.method_17983().method_17924(
                HorrorWorldData::fromNbt, HorrorWorldData::new, "lanrinix_world");
    }

    public static HorrorWorldData fromNbt(class_2487 nbt) {
        HorrorWorldData data = new HorrorWorldData();
        data.lastCalamityDay = nbt.method_10537("lastCalamityDay");
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        // Written under the same key that fromNbt reads, so the two names must stay matched.
        nbt.method_10544("lastCalamityDay", lastCalamityDay);
        return nbt;
    }
}
