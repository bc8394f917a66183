// Stand-in for Minecraft's client.gui.RotatingCubeMapRenderer (class_766): the title screen's panorama, a plain sky fill.
package net.minecraft;

public class class_766 {
    /**
     * delta and alpha are ignored; the fill is always opaque.
     */
    public void method_3317(float delta, float alpha) {
        class_332 context = new class_332(class_310.method_1551());
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), 0xFF7799CC);
    }
}
