// Stand-in for Minecraft's network.PacketByteBuf (class_2540).
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.UUID;

public class class_2540 {
    private ByteBuffer b = ByteBuffer.allocate(64);
    private int r;

    private ByteBuffer w(int n) {
        if (b.remaining() < n) b = ByteBuffer.allocate(b.capacity() * 2 + n).put(b.flip());
        return b;
    }

    private int r(int n) {
        if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("need " + n + " bytes, have " + readableBytes());
        return (r += n) - n;
    }

    public int readableBytes() { return b.position() - r; }

    public class_2540 writeFloat(float v) {
        w(4).putFloat(v);
        return this;
    }

    public float readFloat() { return b.getFloat(r(4)); }

    public class_2540 writeDouble(double v) {
        w(8).putDouble(v);
        return this;
    }

    public double readDouble() { return b.getDouble(r(8)); }

    public class_2540 writeBoolean(boolean v) {
        w(1).put((byte) (v ? 1 : 0));
        return this;
    }

    public boolean readBoolean() { return b.get(r(1)) != 0; }

    public class_2540 method_10797(UUID u) {
        w(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() { return new UUID(b.getLong(r(8)), b.getLong(r(8))); }

    public class_2540 method_10813(byte[] a) {
        int v = a.length;
        for (; v > 127; v >>>= 7) w(1).put((byte) (v | 128));
        w(1 + a.length).put((byte) v).put(a);
        return this;
    }

    public byte[] method_10795() {
        int n = 0, s = 0;
        for (byte x = -1; x < 0; s += 7) n |= ((x = b.get(r(1))) & 127) << s;
        int at = r(n);
        byte[] a = new byte[n];
        b.get(at, a);
        return a;
    }
}
