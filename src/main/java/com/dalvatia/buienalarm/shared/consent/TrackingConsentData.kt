package com.dalvatia.buienalarm.shared.consent

/**
 * The consent that purchase tracking depends on, as captured at one moment: whether the tracking
 * vendor is allowed, and whether the purposes tracking needs are allowed.
 */
data class TrackingConsentData(
    val vendorConsent: Boolean,
    val purposeConsent: Boolean,
) {
    /** Tracking may run only when both the vendor and the purposes are allowed. */
    val isTrackingAllowed: Boolean get() = vendorConsent && purposeConsent
}
