/*
 * write first creates the file's parent folders, then compresses the bitmap as PNG into the file.
 * The stream is closed in finally even when compression throws.
 */
package enbc.fish.engine.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a Bitmap as a PNG file, creating its folder.
 */
public final class PngWriter {

    private PngWriter() {
    }

    public static void write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
