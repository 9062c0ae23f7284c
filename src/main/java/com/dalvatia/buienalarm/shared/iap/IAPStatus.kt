/*
 * Declares the two state flows a billing implementation must supply; every other method is a
 * default that passes one of them on under another name.
 */
package com.dalvatia.buienalarm.shared.iap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import unnamed.IAPEntitlement

/**
 * The user's paid state, as the billing client last reported it (implemented by
 * unnamed.EntitlementStatus). Everything starts unpaid until the client reports otherwise.
 */
interface IAPStatus {
    /** The entitlement of the highest subscription tier the user holds, or null. */
    fun activeEntitlement(): StateFlow<IAPEntitlement?>

    /** True while the user may use the app without ads: an ad-free entitlement or legacy days left. */
    fun adFree(): StateFlow<Boolean>

    /** Subscribers (ad-free users) are not shown the paywall. */
    fun hasActiveSubscription(): StateFlow<Boolean> = adFree()

    /**
     * The same flow as activeEntitlement.
     */
    fun entitlementFlow(): StateFlow<IAPEntitlement?> = activeEntitlement()

    /** Whether the user has paid access, by subscription or by a legacy purchase. */
    fun isActivated(): StateFlow<Boolean> = adFree()

    /**
     * The same flow as adFree, but typed as a plain Flow, so callers must collect it rather than
     * read a current value.
     */
    fun isPremium(): Flow<Boolean> = adFree()

    /** The subscription flag sent with the device registration. */
    fun subscriptionState(): StateFlow<Boolean> = hasActiveSubscription()
}
