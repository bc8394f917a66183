// Stand-in for Minecraft's client.gui.hud.InGameHud (class_329): prints the overlay message.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();

    public class_338 method_1743() {
        return chat;
    }

    /**
     * Only prints; tinted is ignored and nothing reaches the screen.
     */
    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println("overlay " + message.getString());
    }
}
