package enbc.fish.engine.util;

import android.graphics.Bitmap;

import java.nio.ByteOrder;

/**
 * Pixels read back with glReadPixels (RGBA bytes, bottom row first) and turned into a Bitmap.
 */
public class PixelBuffer {

    public final int[] pixels;
    private final int width, height;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public Bitmap toBitmap() {
        int[] argb = new int[pixels.length];
        boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
        for (int row = 0; row < height; ++row) {
            int from = row * width;
            int to = (height - 1 - row) * width;
            for (int i = 0; i < width; ++i) {
                int c = pixels[from + i];
                // RGBA bytes read as an int: ABGR on little endian, RGBA on big endian.
                argb[to + i] = little ? (c & 0xff00ff00) | ((c << 16) & 0xff0000) | ((c >> 16) & 0xff)
                        : (c >>> 8) | (c << 24);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
