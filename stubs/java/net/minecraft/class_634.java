// Stand-in for Minecraft's client.network.ClientPlayNetworkHandler (class_634).
package net.minecraft;

public class class_634 {
}
