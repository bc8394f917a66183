// Stand-in for Minecraft's client.model.ModelPart (class_630).
package net.minecraft;

public class class_630 {
}
