/*
 * Maps RevenueCat's active entitlements to IAPEntitlement values wrapped in a ResultWrapper.
 */
package unnamed

import com.revenuecat.purchases.kmp.models.EntitlementInfos

/** Turns RevenueCat's entitlements into the app's [ResultWrapper]. */
object EntitlementMapper {
    /**
     * Only active entitlements are kept, so an expired one never counts as paid.
     */
    fun map(entitlements: EntitlementInfos): ResultWrapper = ResultWrapper(
        entitlements.active.values.map {
            // Each entry keeps its entitlement identifier, the product that granted it, and its
            // active and renewal flags.
            IAPEntitlement(
                id = it.identifier,
                productId = it.productIdentifier,
                active = it.isActive,
                willRenew = it.willRenew,
            )
        }
    )
}
