// Stand-in for Minecraft's client.sound.SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
    class_2960 getId();

    enum class_1114 { field_5478, LINEAR }
}
