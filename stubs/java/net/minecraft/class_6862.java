// Stand-in for Minecraft's registry.tag.TagKey (class_6862): the ids it holds.
package net.minecraft;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public record class_6862<T>(Set<String> members) {
    public static <T> class_6862<T> of(String... paths) {
        return new class_6862<>(Stream.of(paths).map(p -> "minecraft:" + p).collect(Collectors.toSet()));
    }
}
