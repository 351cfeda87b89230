package enbc.fish.engine.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian ints and longs read and written straight on the stream, with no buffering, so the
 * next field is read from the same stream. A short stream throws EOFException.
 */
public final class StreamUtil {
	public static int readInt(InputStream in) throws IOException {
		return new DataInputStream(in).readInt();
	}

	public static long readLong(InputStream in) throws IOException {
		return new DataInputStream(in).readLong();
	}

	public static void writeInt(int value, OutputStream out) throws IOException {
		new DataOutputStream(out).writeInt(value);
	}

	public static void writeLong(long value, OutputStream out) throws IOException {
		new DataOutputStream(out).writeLong(value);
	}
}
