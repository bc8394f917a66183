// Stand-in for Minecraft's entity.Entity (class_1297): position, rotation and velocity, plain movement.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    public final int id = ++nextId;
    public final class_1299<?> type;
    protected class_1937 world;
    public UUID uuid = UUID.randomUUID();
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_243 velocity = class_243.field_1353;
    public boolean removed;
    public int field_6012;
    public boolean field_5985;
    public boolean field_6037;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public void method_5773() {
        field_6012++;
        x += velocity.field_1352;
        y += velocity.field_1351;
        z += velocity.field_1350;
        velocity = velocity.method_1021(0.91);
    }

    public class_3419 method_5634() { return class_3419.HOSTILE; }
    public void method_5636(float bodyYaw) { }
    public void method_5847(float headYaw) { }
    public void method_5648(boolean invisible) { }
    public void method_5875(boolean noGravity) { }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public UUID method_5667() { return uuid; }
    public boolean method_5709() { return false; }
    public boolean method_5810() { return true; }
    public class_243 method_5720() { return method_5828(1.0f); }
    public class_2350 method_5735() { return class_2350.fromYaw(yaw); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_5858(class_1297 other) { return method_19538().method_1025(other.method_19538()); }
    public float method_5751() { return type.dimensions.height() * 0.85f; }
    public boolean method_5771() { return blockAt(method_24515()).equals("lava"); }
    public boolean method_5869() { return blockAt(class_2338.method_49637(x, y + method_5751(), z)).equals("water"); }

    private String blockAt(class_2338 pos) {
        return world.method_8320(pos).method_26204().id.getPath();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_20620(double x, double y, double z) {
        method_5814(x, y, z);
        System.out.printf("teleport %s #%d to %.1f %.1f %.1f%n", type.id, id, x, y, z);
    }

    public class_243 method_5828(float tickDelta) {
        float p = pitch * 0.017453292f;
        float w = -yaw * 0.017453292f;
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_238 method_5829() {
        double r = type.dimensions.width() / 2.0;
        return new class_238(x - r, y, z - r, x + r, y + type.dimensions.height(), z + r);
    }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_31472() { removed = true; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public class_1937 method_37908() { return world; }
}
