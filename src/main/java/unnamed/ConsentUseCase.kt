/*
 * Answers the tracking consent pair straight from ConsentState, as (vendor, purposes).
 */
package unnamed

/** Reads the tracking consent from the app's [ConsentState]. */
class ConsentUseCase(private val consentState: ConsentState) : ConsentProvider {
    override fun getConsentState(): Pair<Boolean, Boolean> = consentState.getTrackingConsent()
}
