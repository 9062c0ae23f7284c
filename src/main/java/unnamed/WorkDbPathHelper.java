/*
 * Holds three file-name suffixes and a tag from androidx.work.Logger, built once when the class
 * loads. getSuffixes returns the shared array itself, not a copy.
 */
package unnamed;

public abstract class WorkDbPathHelper {
    public static final String[] SUFFIXES = {"-journal", "-shm", "-wal"};
    public static final String TAG;

    static {
        String tag = androidx.work.Logger.tagWithPrefix("WrkDbPathHelper");
        tag.getClass();
        TAG = tag;
    }

    public static final String[] getSuffixes() {
        return SUFFIXES;
    }

    public static final String getTag() {
        return TAG;
    }
}
