package enbc.fish.engine.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte buffer helpers for vertex data.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** A direct buffer of n bytes in the platform's byte order. */
    public static ByteBuffer allocate(int n) {
        return ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
    }

    /** Writes quad i (48 bytes) as two triangles: (x0, y0) bottom left to (x1, y1) top right. */
    public static void quad(ByteBuffer b, int i, float x0, float y0, float x1, float y1) {
        final int o = i * 48;
        b.putFloat(o, x0).putFloat(o + 4, y0).putFloat(o + 8, x1).putFloat(o + 12, y0);
        b.putFloat(o + 16, x0).putFloat(o + 20, y1).putFloat(o + 24, x1).putFloat(o + 28, y0);
        b.putFloat(o + 32, x1).putFloat(o + 36, y1).putFloat(o + 40, x0).putFloat(o + 44, y1);
    }

    /** Writes the 4 bytes of bits most significant first (Java's own order). */
    public static void writeNative(int bits, byte[] b, int off) {
        b[off] = (byte) (bits >>> 24);
        b[off + 1] = (byte) (bits >>> 16);
        b[off + 2] = (byte) (bits >>> 8);
        b[off + 3] = (byte) bits;
    }

    /** Writes the 4 bytes of bits least significant first. */
    public static void writeSwapped(int bits, byte[] b, int off) {
        b[off] = (byte) bits;
        b[off + 1] = (byte) (bits >>> 8);
        b[off + 2] = (byte) (bits >>> 16);
        b[off + 3] = (byte) (bits >>> 24);
    }
}
