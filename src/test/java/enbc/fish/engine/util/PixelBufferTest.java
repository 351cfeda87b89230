/*
 * Checks that PixelBuffer.toBitmap turns GL's bottom-up rows of RGBA bytes into a top-down Bitmap
 * of ARGB pixels.
 */
package enbc.fish.engine.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelBufferTest {
	/** The int glReadPixels leaves for RGBA bytes, as the platform reads them. */
	private static int rgba(int r, int g, int b, int a) {
		// Native byte order, so the int holds the four bytes as they would sit in memory after a
		// read.
		return ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).put((byte) r).put((byte) g).put((byte) b)
				.put((byte) a).getInt(0);
	}

	@Test
	public void toBitmapTurnsBottomUpRgbaIntoTopDownArgb() {
		PixelBuffer p = new PixelBuffer(2, 2);
		// GL rows start at the bottom.
		p.pixels[0] = rgba(0xff, 0, 0, 0xff);
		p.pixels[1] = rgba(0x10, 0x20, 0x30, 0xff);
		p.pixels[2] = rgba(0, 0, 0xff, 0xff);
		p.pixels[3] = rgba(0, 0xff, 0, 0xff);
		Bitmap b = p.toBitmap();
		// pixels[2] begins the second GL row, which is the top row of the bitmap.
		assertEquals(0xff0000ff, b.getPixel(0, 0));
		assertEquals(0xff00ff00, b.getPixel(1, 0));
		assertEquals(0xffff0000, b.getPixel(0, 1));
		assertEquals(0xff102030, b.getPixel(1, 1));
	}
}
