/*
 * Declares one suspending call that reports a purchase together with the tracking consent captured
 * for it.
 */
package com.dalvatia.buienalarm.shared.iap

import com.dalvatia.buienalarm.shared.consent.TrackingConsentData

/**
 * Reports a completed purchase to a marketing or analytics backend. Every value may be unknown;
 * an implementation decides what it can log without them.
 */
interface PurchaseLogger {
    /**
     * Suspends, so it can be called only from a coroutine.
     */
    suspend fun logPurchase(
        productId: String?,
        transactionId: String?,
        priceAmountMicros: Long?,
        currencyCode: String?,
        trackingConsent: TrackingConsentData?
    )
}
