// Stand-in for Minecraft's nbt.NbtCompound (class_2487).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Long> m = new HashMap<>();

    public void method_10544(String k, long v) { m.put(k, v); }

    public long method_10537(String k) { return m.getOrDefault(k, 0L); }
}
