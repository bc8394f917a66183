// Stand-in for Minecraft's sound.SoundCategory (class_3419).
package net.minecraft;

public enum class_3419 { MASTER, HOSTILE, field_15256 }
