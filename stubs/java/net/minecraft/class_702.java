// Stand-in for Minecraft's client.particle.ParticleManager (class_702): particles are not drawn in the stand-in game.
package net.minecraft;

public class class_702 {
    public void method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
    }
}
