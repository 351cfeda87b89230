/*
 * Tests the save-file format and TaskStorage's load path through a callback that logs each call.
 * Fields are fixed-width and big-endian, and a file starts with a version. In the cases tested,
 * version 0 goes to readLegacyData, version 9 skips the payload, and onStorageDone follows every
 * load, including a truncated, cut-short or missing file.
 */
package enbc.fish.hunterfish.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.engine.io.StreamHeader;
import enbc.fish.engine.io.StreamUtil;

@RunWith(RobolectricTestRunner.class)
public class TaskStorageTest {
	/** Records which calls the storage made; reads and writes one int. */
	private static final class Record implements StorageCallback {
		/**
		 * calls collects the callback names in order, so one string compare checks both which ran
		 * and their sequence.
		 */
		String calls = "";
		int value;

		@Override
		public void readData(InputStream in) throws IOException {
			calls += "data ";
			value = StreamUtil.readInt(in);
		}

		@Override
		public void writeData(OutputStream out) throws IOException {
			StreamUtil.writeInt(value, out);
		}

		@Override
		public void readLegacyData(InputStream in) throws IOException {
			calls += "legacy ";
			value = StreamUtil.readInt(in);
		}

		@Override
		public void onStorageDone() {
			calls += "done";
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A null file reuses whatever t.data already holds, or none if it was deleted.
	 */
	private Record load(byte[] file) throws IOException {
		if (file != null) {
			FileOutputStream out = context.openFileOutput("t.data", Context.MODE_PRIVATE);
			out.write(file);
			out.close();
		}
		Record r = new Record();
		TaskStorage.loadTasks(r, context, "t.data");
		return r;
	}

	@Test
	public void fieldsAreFixedWidthBigEndianAndReadWithoutReadAhead() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamHeader.writeVersion(3, out);
		StreamUtil.writeLong(-2L, out);
		StreamUtil.writeInt(0x01020304, out);
		byte[] b = out.toByteArray();
		// Version 3 is written as a four-byte int, -2 as eight bytes of two's complement, then the
		// int with its high byte first.
		assertArrayEquals(new byte[] { 0, 0, 0, 3, -1, -1, -1, -1, -1, -1, -1, -2, 1, 2, 3, 4 }, b);
		ByteArrayInputStream in = new ByteArrayInputStream(b);
		assertEquals(3, StreamHeader.readVersion(in));
		assertEquals(-2L, StreamUtil.readLong(in));
		// readLong took exactly eight bytes, so one byte read by hand leaves three and readInt
		// reaches the end of the stream.
		assertEquals(1, in.read());
		try {
			StreamUtil.readInt(in);
			fail();
		} catch (EOFException expected) {
		}
	}

	@Test
	public void loadReadsVersionZeroAsLegacySkipsOthersAndAlwaysFinishes() throws IOException {
		Record saved = new Record();
		saved.value = 77;
		// saveTasks writes version 0, so loading it takes the legacy path and restores 77.
		TaskStorage.saveTasks(saved, context, "t.data");
		Record r = load(null);
		assertEquals("legacy done", r.calls);
		assertEquals(77, r.value);
		assertEquals("done", load(new byte[] { 0, 0, 0, 9, 0, 0, 0, 5 }).calls);
		assertEquals("done", load(new byte[] { 0, 0 }).calls);
		// A payload cut short: the callback's read fails, the storage still finishes.
		assertEquals("legacy done", load(new byte[] { 0, 0, 0, 0, 1 }).calls);
		context.deleteFile("t.data");
		assertEquals("done", load(null).calls);
	}
}
