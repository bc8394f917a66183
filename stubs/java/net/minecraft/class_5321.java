// Stand-in for Minecraft's registry.RegistryKey (class_5321).
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
