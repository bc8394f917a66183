// Stand-in for Minecraft's registry.Registry (class_2378): entries by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id silently replaces the entry here; Minecraft refuses duplicates.
        registry.entries.put(id, entry);
        if (entry instanceof class_1299<?> type) {
            type.id = id;
        }
        return entry;
    }
}
