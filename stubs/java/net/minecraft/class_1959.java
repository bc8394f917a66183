// Stand-in for Minecraft's world.biome.Biome (class_1959): only its key is used.
package net.minecraft;

public class class_1959 {
}
