/*
 * Thin wrappers over android.util.Log that prefix each tag with "BA:". Debug messages are
 * discarded because that method's body is empty.
 */
package org.altaren.android.buienalarm.util;

import android.util.Log;

import java.util.Locale;

public class Logging {
    public static void warn(String tag, String message) {
        Log.w(String.format(Locale.getDefault(), "BA:%s",tag), message);
    }

    public static void error(String tag, String message) {
        Log.e(String.format(Locale.getDefault(), "BA:%s",tag), message);
    }

    public static void debug(String tag, String message) {
    }

}
