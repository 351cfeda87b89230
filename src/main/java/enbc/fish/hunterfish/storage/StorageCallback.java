/*
 * Callbacks that TaskStorage uses to read current or legacy data, write data, and report that
 * loading finished.
 */
package enbc.fish.hunterfish.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StorageCallback {
    void readData(InputStream stream) throws IOException;
    void writeData(OutputStream stream) throws IOException;
    void readLegacyData(InputStream stream) throws IOException;
    void onStorageDone();
}
