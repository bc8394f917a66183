// Stand-in for Minecraft's client.util.Session (class_320).
package net.minecraft;

public record class_320(String method_1676) {
}
