// Stand-in for Minecraft's particle.ParticleEffect (class_2394).
package net.minecraft;

public interface class_2394 {
}
