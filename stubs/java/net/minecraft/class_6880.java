// Stand-in for Minecraft's registry.entry.RegistryEntry (class_6880): a reference by key.
package net.minecraft;

public record class_6880<T>(class_5321<T> key) {
    public boolean method_40225(class_5321<T> other) { return key.equals(other); }
    public boolean method_40220(class_6862<T> tag) { return tag.members().contains(key.id().toString()); }
}
