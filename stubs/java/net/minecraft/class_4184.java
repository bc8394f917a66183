// Stand-in for Minecraft's client.render.Camera (class_4184): first person at the focused entity's eyes.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float field_18718;
    private float field_18717;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        field_18718 = focusedEntity.method_36454();
        field_18717 = focusedEntity.method_36455();
        class_243 eye = focusedEntity.method_33571();
        method_19327(eye.field_1352, eye.field_1351, eye.field_1350);
    }

    protected void method_19327(double x, double y, double z) { pos = new class_243(x, y, z); }
    public class_243 method_19326() { return pos; }
    public float method_19330() { return field_18718; }
    public float method_19329() { return field_18717; }
}
