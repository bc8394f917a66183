// Stand-in for Minecraft's client.util.Window (class_1041): a fixed 640x360 scaled window.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 640; }
    public int method_4502() { return 360; }
}
