/*
 * Adapts a Kotlin lambda to the consent SDK's DidomiCallable; every call runs the lambda again.
 */
package unnamed

import io.didomi.sdk.functionalinterfaces.DidomiCallable

/** Runs [callback] when the consent SDK calls back (once it is ready). */
class ReadyCallback(private val callback: () -> Unit) : DidomiCallable {
    override fun call() {
        callback()
    }
}
