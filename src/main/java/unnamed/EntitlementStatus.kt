/*
 * Exposes the user's entitlements as state flows and caches the ad-free, more-info and
 * family-sharing flags in preferences. Each state flow collects its own `entitlementUpdates()`
 * stream eagerly in `scope`, so the preference writes and listener calls happen even when nobody
 * reads the flows. The boolean flows start from the cached preference, and the tier-based flows
 * start from null. The tier checks run in the order Family, SuperProduct, then Premium, and the
 * first match wins.
 */
package unnamed

import com.dalvatia.buienalarm.shared.iap.IAPStatus
import dalvatia.network.billing.IAPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Tracks the user's entitlements and caches the boolean ones in the preferences,
 * so they are available before the billing client has reported.
 */
class EntitlementStatus(
    private val preferences: Preferences,
    client: IAPClient,
    productFamilyListener: ProductFamilyListener,
    legacyDaysProvider: LegacyDaysProvider,
    scope: CoroutineScope
) : IAPStatus {

    /**
     * Ad-free is true if an "ad-free" entitlement is present or legacy days remain. For example,
     * no entitlement with 3 days left still gives true, and that value is persisted.
     */
    private val adFreeState = client.entitlementUpdates().mapLatest { it.entitlements.any { it.id == "ad-free" } || legacyDaysProvider.daysLeft() > 0 }
        .onEach { preferences.putBoolean("entitlement_ad_free", it) }
        .stateIn(scope, SharingStarted.Eagerly, preferences.getBoolean("entitlement_ad_free", false))

    private val moreInfoState = client.entitlementUpdates().mapLatest { it.entitlements.any { it.id == "more-info" } }
        .onEach { preferences.putBoolean("entitlement_more_info", it) }
        .stateIn(scope, SharingStarted.Eagerly, preferences.getBoolean("entitlement_more_info", false))

    private val familySharingState = client.entitlementUpdates().mapLatest { it.entitlements.any { it.id == "family-sharing" } }
        .onEach { preferences.putBoolean("entitlement_family_sharing", it) }
        .stateIn(scope, SharingStarted.Eagerly, preferences.getBoolean("entitlement_family_sharing", false))

    /**
     * Resolves which entitlement object represents the current tier. The result is null if no
     * tier's subscriptions are all held, or if the matched tier's entitlement id is missing from
     * the set.
     */
    private val activeEntitlementState = client.entitlementUpdates().mapLatest {
        val entitlements = it.entitlements.toSet()
        val entitlementNames = entitlements.map { it.id }

        when {
            // Family is tested first, so a set that covers several tiers resolves to the first one
            // listed here.
            entitlementNames.containsAll(SubscriptionTier.Family.subscriptions()) -> entitlements.firstOrNull { it.id == "family-sharing" }
            entitlementNames.containsAll(SubscriptionTier.SuperProduct.subscriptions()) -> entitlements.firstOrNull { it.id == "more-info" }
            entitlementNames.containsAll(SubscriptionTier.Premium.subscriptions()) -> entitlements.firstOrNull { it.id == "ad-free" }
            else -> null
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)

    private val productFamilyState = client.entitlementUpdates().mapLatest {
        val entitlementNames = it.entitlements.map { it.id }.toSet()
        val tier = when {
            entitlementNames.containsAll(SubscriptionTier.Family.subscriptions()) -> SubscriptionTier.Family
            entitlementNames.containsAll(SubscriptionTier.SuperProduct.subscriptions()) -> SubscriptionTier.SuperProduct
            entitlementNames.containsAll(SubscriptionTier.Premium.subscriptions()) -> SubscriptionTier.Premium
            else -> null
        }

        // The listener is called on every emission, with null when no tier matches. This happens
        // before the tier becomes the flow's value.
        productFamilyListener.onResolved(tier?.productId)

        tier
    }.stateIn(scope, SharingStarted.Eagerly, null)

    override fun activeEntitlement() = activeEntitlementState

    override fun adFree() = adFreeState

    companion object
}
