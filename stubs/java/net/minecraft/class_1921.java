// Stand-in for Minecraft's client.render.RenderLayer (class_1921).
package net.minecraft;

public class class_1921 {
}
