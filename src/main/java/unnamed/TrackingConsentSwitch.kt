/*
 * Maps the consent SDK's enabled vendors and purposes onto three switches and applies them to
 * Firebase Analytics and the Facebook SDK. start registers for consent changes and asks for a
 * first pass once the SDK is ready. Every later change repeats the same pass, so the settings
 * always follow the latest choice.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Makes analytics and ads follow the user's consent choice: once the consent SDK is ready and
 * each time the choice changes, it turns Firebase Analytics collection and its consent mode, and
 * the Facebook SDK's tracking, on or off. Everything stays off until the user has consented.
 */
class TrackingConsentSwitch(
    private val sdk: ConsentSdk,
    private val facebook: FacebookSdkAdapter,
    private val analytics: FirebaseAnalytics,
) : ConsentCallback {
    override val name: String = "TrackingConsentSwitch"

    fun start() {
        // The listener is added first and the ready callback second; both end up in the same
        // apply.
        sdk.addListener(this)
        sdk.onReady { apply() }
    }

    override fun consentChanged() = apply()

    private fun apply() {
        // Reads the SDK's current sets on every pass instead of keeping an earlier choice, so
        // calling apply again gives the same result.
        val choice = choiceOf(sdk.getEnabledVendors(), sdk.getEnabledPurposes())
        analytics.setAnalyticsCollectionEnabled(choice.analytics)
        analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status(choice.analytics),
                FirebaseAnalytics.ConsentType.AD_STORAGE to status(choice.ads),
            ),
        )
        // The SDK is initialized only when tracking is allowed, and before tracking is turned on.
        // When tracking is not allowed, it is still explicitly set off.
        if (choice.facebook) facebook.ensureInitialized()
        facebook.setTrackingEnabled(choice.facebook)
        ConsentLogger.i { "Tracking consent applied: $choice" }
    }

    private fun status(granted: Boolean) =
        if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

    /** What the choice allows: Firebase Analytics, Google's ad storage, Facebook's tracking. */
    data class Choice(val analytics: Boolean, val ads: Boolean, val facebook: Boolean)

    companion object {
        const val GOOGLE_VENDOR = "google"

        /**
         * Google (Firebase Analytics, ads) needs its vendor consent and storing information on the
         * device (TCF purpose 1, "cookies"); its ads also the basic ads purpose. Facebook needs its
         * vendor consent and all of [ConsentConfig.FACEBOOK_PURPOSES].
         */
        fun choiceOf(vendors: Set<String>, purposes: Set<String>): Choice {
            // Example: vendors {google} with purposes {cookies} gives analytics true and ads
            // false; adding select_basic_ads makes ads true. The Facebook switch depends on
            // neither Google value.
            val google = GOOGLE_VENDOR in vendors && "cookies" in purposes
            return Choice(
                analytics = google,
                ads = google && "select_basic_ads" in purposes,
                facebook = ConsentConfig.FACEBOOK_VENDOR in vendors && purposes.containsAll(ConsentConfig.FACEBOOK_PURPOSES),
            )
        }

        /** Starts the switch over the app's consent SDK. */
        @JvmStatic
        fun startFor(facebook: FacebookSdkAdapter, analytics: FirebaseAnalytics): TrackingConsentSwitch =
            TrackingConsentSwitch(ConsentSdkProvider.get(), facebook, analytics).also { it.start() }
    }
}
