/*
 * A fun interface, so each step can be written as a lambda and called as step().
 */
package unnamed

/**
 * A start-up step of the shared module (e.g. [RemoteConfigInitializer], [SubscriptionListener]):
 * invoked once when the app starts; it returns at once and runs any longer work in its own scope.
 */
fun interface Action {
    operator fun invoke()
}
