/*
 * All three methods log under one shared tag. error also prints the throwable's stack trace when
 * one is given, and it accepts null.
 */
package unnamed

import android.util.Log

/** The workers' log: info for progress, warn for giving up, error for failures. */
object AppLog {
    private const val TAG = "RainAlarm"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(throwable: Throwable?, message: String) {
        Log.e(TAG, message, throwable)
    }
}
