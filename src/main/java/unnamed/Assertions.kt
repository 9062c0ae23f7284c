/*
 * Always throws; the Nothing return type lets a call stand where any value is expected.
 */
package unnamed

/**
 * Failure helper of the default-argument bridges (AnalyticsManager.logEvent$default).
 */
object Assertions {
    @JvmStatic
    fun unsupportedOperation(message: String): Nothing = throw UnsupportedOperationException(message)
}
