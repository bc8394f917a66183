// Stand-in for Minecraft's util.hit.HitResult (class_239).
package net.minecraft;

public class class_239 {
}
