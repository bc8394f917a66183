// Stand-in for Minecraft's util.math.Direction (class_2350).
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int x, y, z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2350 fromYaw(double yaw) { return new class_2350[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yaw / 90 + 0.5) & 3]; }
}
