package unnamed

import android.util.Log

/** The workers' log: f for progress, c and h for giving up, e for failures. */
object AppLog {
    private const val TAG = "RainAlarm"

    @JvmStatic
    fun f(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun c(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun h(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String) {
        Log.e(TAG, message, throwable)
    }
}
