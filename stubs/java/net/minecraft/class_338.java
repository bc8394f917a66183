// Stand-in for Minecraft's client.gui.hud.ChatHud (class_338): prints each chat line.
package net.minecraft;

public class class_338 {
    public void method_1812(class_2561 message) {
        System.out.println("chat " + message.getString());
    }
}
