// Stand-in for io.didomi.sdk.functionalinterfaces.DidomiCallable of the Didomi consent SDK (not
// served to this build): the callback the SDK runs once it is ready or has failed.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    @Throws(Exception::class)
    fun call()
}
