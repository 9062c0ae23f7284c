/*
 * Defines the billing exception and a helper that adds context to a cause.
 */
package unnamed

/** A billing failure, with what was being done when it happened. */
class PurchaseException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ErrorWrapper private constructor() {
    /**
     * wrap(e, "Restore failed"), where e's message is "timeout", gives "Restore failed: timeout";
     * a null cause message reads "null".
     */
    companion object {
        /** Wraps [throwable] as a [PurchaseException] whose message says what failed. */
        fun wrap(throwable: Throwable, message: String): PurchaseException =
            PurchaseException("$message: ${throwable.message}", throwable)
    }
}
