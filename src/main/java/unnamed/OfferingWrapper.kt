/*
 * Wraps a RevenueCat offering for the rest of the app; OfferingMapper.map only builds the wrapper,
 * and identifier reads through to the offering.
 */
package unnamed

import com.revenuecat.purchases.kmp.models.Offering

/** An offering of the billing backend, with the RevenueCat offering the paywall shows. */
data class OfferingWrapper(val offering: Offering) {
    val identifier: String get() = offering.identifier
}

object OfferingMapper {
    fun map(offering: Offering): OfferingWrapper = OfferingWrapper(offering)
}
