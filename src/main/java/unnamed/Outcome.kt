/*
 * Sealed outcomes: running NoOpOutcome does nothing, while FailingOutcome calls its cause's
 * onFailure and then throws FailureException carrying that cause.
 */
package unnamed

internal sealed class Outcome {

    object NoOpOutcome : Outcome() {
        override fun run() = Unit
    }

    class FailingOutcome(val cause: FailureCause): Outcome() {
        override fun run() {
            cause.onFailure()
            throw FailureException(cause)
        }
    }

    abstract fun run()
}
