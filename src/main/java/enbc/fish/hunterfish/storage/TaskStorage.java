/*
 * Reads and writes a private app file through a StorageCallback, using a version header to choose
 * between legacy and current parsing.
 */
package enbc.fish.hunterfish.storage;

import android.content.Context;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.io.StreamHeader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TaskStorage {
    /**
     * Version 0 goes to readLegacyData, a supported version to readData, and any other version is
     * skipped. onStorageDone also runs after an IOException, such as a missing file.
     */
    public static void loadTasks(StorageCallback callback, Context ctx, String filename) {
        try (FileInputStream stream = ctx.openFileInput(filename)) {
            if (stream != null) {
                int version = StreamHeader.readVersion(stream);
                if (version == 0) {
                    callback.readLegacyData(stream);
                } else if (GameConfig.isSupported(version)) {
                    callback.readData(stream);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        callback.onStorageDone();
    }

    public static void saveTasks(StorageCallback callback, Context ctx, String filename) {
        try (FileOutputStream stream = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
            // The header is always written as version 0, so loadTasks routes files saved here to
            // readLegacyData.
            StreamHeader.writeVersion(0, stream);
            callback.writeData(stream);

            stream.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }    
}
