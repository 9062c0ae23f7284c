/*
 * Declares where callers read the tracking consent pair from.
 */
package unnamed

/** The tracking consent as a pair: (vendor consent, purpose consent). */
interface ConsentProvider {
    fun getConsentState(): Pair<Boolean, Boolean>
}
