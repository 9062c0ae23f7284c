/*
 * Static logging helpers that prefix each tag with "TRuntime." and write only when
 * android.util.Log reports that level enabled for the prefixed tag. Messages other than errors are
 * String.format patterns.
 */
package unnamed;

import android.util.Log;

public abstract class RuntimeLogger {
    public static String buildTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void logError(String tag, String message, Throwable tr) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, tr);
        }
    }

    public static void logWarning(String tag, String message, Object arg) {
        String fullTag = buildTag(tag);
        // isLoggable is checked first, so formatting is skipped when the level is off.
        if (Log.isLoggable(fullTag, Log.WARN)) {
            Log.w(fullTag, String.format(message, arg));
        }
    }

    public static void logInfo(String tag, String message, Object arg) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.INFO)) {
            Log.i(fullTag, String.format(message, arg));
        }
    }

    /**
     * The varargs become the format argument array, so several placeholders can be filled. For
     * example, logDebug("Uploader", "Sent %d of %d", 3, 5) logs "Sent 3 of 5" under
     * TRuntime.Uploader.
     */
    public static void logDebug(String tag, String message, Object... args) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(message, args));
        }
    }

    /**
     * Single-argument form of logDebug, filling one placeholder.
     */
    public static void logDebugValue(String tag, String message, Object arg) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(message, arg));
        }
    }
}
