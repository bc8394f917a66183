// Stand-in for Minecraft's client.gui.screen.TitleScreen (class_442): the game's title and its menu labels over the panorama.
package net.minecraft;

public class class_442 extends class_437 {
    private final class_766 backgroundRenderer = new class_766();

    public class_442() {
        this(false);
    }

    /**
     * doBackgroundFade is ignored; Minecraft fades the menu in when true.
     */
    public class_442(boolean doBackgroundFade) {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() { }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        backgroundRenderer.method_3317(delta, 1.0f);
        context.method_27534(field_22793, class_2561.method_43470("MINECRAFT"), field_22789 / 2, 40, 0xFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470("Singleplayer"), field_22789 / 2, field_22790 / 2, 0xE0E0E0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
