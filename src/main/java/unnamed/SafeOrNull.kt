/*
 * Runs a block and turns any failure except cancellation into a null result.
 */
package unnamed

import kotlinx.coroutines.CancellationException

/**
 * Runs [block] and returns its result, or null when it throws (the failure is logged).
 * Cancellation is passed on.
 */
inline fun <T> safeOrNull(block: () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    // Rethrown so that a cancelled coroutine stops instead of carrying on with null.
    throw e
} catch (e: Throwable) {
    // Catches Throwable, so Errors become null as well as Exceptions.
    Logger.e(e) { "safeOrNull: ${e.message}" }
    null
}
