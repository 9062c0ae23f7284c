/*
 * Routes billing debug lines to a configurable writer or to the app logger, and builds a message
 * only while debugging is on.
 */
package unnamed

import android.util.Log

/** Where the billing library's log lines go. */
fun interface LogWriter {
    fun write(tag: String, message: String, throwable: Throwable?)
}

/** A writer to the Android log at debug level. */
fun createLogWriter(): LogWriter = LogWriter { tag, message, throwable -> Log.d(tag, message, throwable) }

/**
 * The billing library's debug log. Lines are written only while [debug] is on, and go to
 * [logWriter] (the app's Logger when none is set).
 */
object LogHelper {
    @Volatile
    var debug: Boolean = false

    @Volatile
    var logWriter: LogWriter? = null

    @Volatile
    var appTag: String = "IPNBilling"

    fun log(message: () -> String) {
        if (!debug) return
        // Read once into a local, so a concurrent change cannot swap the writer between the null
        // check and the call.
        val writer = logWriter
        if (writer != null) writer.write(appTag, message(), null) else Logger.d(message)
    }
}
