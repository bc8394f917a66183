// Stand-in for Minecraft's client.render.FogShape (class_6854).
package net.minecraft;

public enum class_6854 { field_36350, CYLINDER }
