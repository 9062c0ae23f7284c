/*
 * A fun interface, so a Kotlin lambda can serve as the callback.
 */
package unnamed

/**
 * Told by [RemoteConfigInitializer] when remote config initialization has finished, whether the
 * fetch succeeded or failed.
 */
fun interface Callback {
    fun onInitialized()
}
