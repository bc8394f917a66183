// Stand-in for Minecraft's client.gui.screen.Screen (class_437).
package net.minecraft;

public class class_437 {
    public final class_2561 title;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() { }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            field_22787.method_1507(null);
            return true;
        }
        return false;
    }

    public boolean method_25422() { return true; }
}
