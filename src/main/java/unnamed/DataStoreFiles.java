/*
 * Resolves a preferences DataStore file by appending ".preferences_pb" to the name, so "settings"
 * becomes "settings.preferences_pb".
 */
package unnamed;

import android.content.Context;
import androidx.datastore.DataStoreFile;

import java.io.File;

public abstract class DataStoreFiles {
    public static final File getDataStoreFile(Context context, String fileName) {
        return DataStoreFile.dataStoreFile(context, fileName + ".preferences_pb");
    }
}
