package unnamed;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {
    public static final File getDataStoreFile(Context context, String fileName) {
        return DataStoreLocations.fileFor(context, fileName + ".preferences_pb");
    }
}
