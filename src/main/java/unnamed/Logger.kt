/*
 * Writes the app's log lines under one tag at debug, info, warn and error levels. It has both
 * format-string and lazy-message entry points.
 */
package unnamed

import android.util.Log

/**
 * The app's logger. Older callers use it statically with format strings (log, debug, info, warn,
 * error), newer ones through [instance] or [shared], or take it as a dependency and pass lazy
 * messages (d, e).
 */
object Logger {
    private const val TAG = "RainAlarm"

    /**
     * instance, shared and instance() all return this same object.
     */
    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    val shared: Logger get() = this

    @JvmStatic
    fun instance(): Logger = this

    /**
     * Formatting runs only when arguments are given, so "100%" logged alone stays as it is; with
     * arguments, String.format uses the default locale.
     */
    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = log(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) {
        Log.i(TAG, format(message, args))
    }

    @JvmStatic
    fun warn(message: String, vararg args: Any?) {
        Log.w(TAG, format(message, args))
    }

    @JvmStatic
    fun error(throwable: Throwable?, message: String, vararg args: Any?) {
        Log.e(TAG, format(message, args), throwable)
    }

    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /**
     * The lambda runs on every call, because no level is checked first.
     */
    fun d(message: () -> String) {
        Log.d(TAG, message())
    }

    fun e(throwable: Throwable? = null, message: () -> String) {
        Log.e(TAG, message(), throwable)
    }
}
