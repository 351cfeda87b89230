package enbc.fish.engine.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The header of a save file: its version as one int.
 */
public final class StreamHeader {
	public static int readVersion(InputStream in) throws IOException {
		return StreamUtil.readInt(in);
	}

	public static void writeVersion(int version, OutputStream out) throws IOException {
		StreamUtil.writeInt(version, out);
	}
}
