// Stand-in for Minecraft's util.Formatting (class_124).
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), field_1056(null), field_1061(0xFF5555), field_1063(0x555555),
    field_1064(0xAA00AA), field_1067(null), field_1079(0xAA0000), field_1080(0xAAAAAA);

    public final Integer color;

    class_124(Integer color) { this.color = color; }
}
