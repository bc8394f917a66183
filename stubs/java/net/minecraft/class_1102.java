// Stand-in for Minecraft's client.sound.AbstractSoundInstance (class_1102).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 id;
    protected final class_3419 category;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double x;
    protected double y;
    protected double z;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.LINEAR;
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.id = sound.method_14833();
        this.category = category;
    }

    @Override
    public class_2960 getId() {
        return id;
    }
}
