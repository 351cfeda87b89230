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
