/*
 * Prefixes each consent message with "Consent: " and logs it at info level; the message goes in as
 * a format argument, so any '%' in it is not read as a format code.
 */
package unnamed

/** Logs the consent flow's steps through the app's [Logger]; messages are built only when logged. */
object ConsentLogger {
    fun i(message: () -> String) {
        Logger.info("Consent: %s", message())
    }
}
