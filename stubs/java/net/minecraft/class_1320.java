// Stand-in for Minecraft's entity.attribute.EntityAttribute (class_1320).
package net.minecraft;

public record class_1320(String name, double fallback) {
}
