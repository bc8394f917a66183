// Stand-in for Minecraft's sound.SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14608 = of("entity.enderman.death");
    public static final class_3414 field_14696 = of("entity.enderman.ambient");
    public static final class_3414 field_14797 = of("entity.enderman.hurt");
    public static final class_3414 field_19344 = of("block.beacon.deactivate");
    public static final class_3414 field_37363 = of("block.sculk.step");
    public static final class_3414 field_38062 = of("entity.warden.ambient");
    public static final class_3414 field_38065 = of("entity.warden.death");
    public static final class_3414 field_38069 = of("entity.warden.hurt");

    private static class_3414 of(String path) {
        return class_3414.method_47908(new class_2960(path));
    }
}
