/*
 * Defines the consent SDK as the app uses it, with default purpose queries built from its
 * readiness and its enabled purposes, and holds one lazily made instance for the process. Callers
 * set the log level and listeners, call initialize, then queue work with onReady. Both default
 * queries answer an empty set until the SDK is ready.
 */
package unnamed

import android.app.Activity

/**
 * The consent SDK as the app uses it (implemented over Didomi by [DidomiConsentAdapter]).
 */
interface ConsentSdk {
    fun setLogLevel(isDebug: Boolean)

    fun initialize(config: ConsentConfig)

    /** Runs [callback] once the SDK is ready (at once if it already is). */
    fun onReady(callback: () -> Unit)

    fun isReady(): Boolean

    fun onError(callback: (message: String) -> Unit)

    /** Shows the consent notice on [activity] when the user's choice is still to be collected. */
    fun setupUi(activity: Activity)

    fun shouldCollectUserStatus(): Boolean

    fun setUserStatus(purposes: Map<String, Boolean>)

    fun forceShowNotice(activity: Activity)

    fun showPreferences(activity: Activity)

    fun addListener(callback: ConsentCallback)

    fun removeListener(callback: ConsentCallback)

    fun getEnabledPurposes(): Set<String>

    fun getEnabledVendors(): Set<String>

    /** The required TCF purposes (1, 3, 4) while the user's choice is still to be collected. */
    fun purposesAwaitingConsent(): Set<Int> =
        if (isReady() && shouldCollectUserStatus()) TcfPurposeConsents.requiredPurposes.toSet() else emptySet()

    /** The TCF purposes the user has refused, once a choice is known. */
    fun discardedPurposeIds(): Set<Int> {
        if (!isReady() || shouldCollectUserStatus()) return emptySet()
        val enabled = getEnabledPurposes()
        // A purpose's position in the list plus one is its TCF number: with only "cookies" and
        // "select_basic_ads" enabled, the result is 3 to 11, in order.
        return TCF_PURPOSE_IDS.withIndex()
            .filter { (_, id) -> id !in enabled }
            .mapTo(LinkedHashSet()) { it.index + 1 }
    }

    companion object {
        /** Didomi's ids of the IAB TCF purposes 1 to 11, in TCF order. */
        val TCF_PURPOSE_IDS = listOf(
            "cookies",
            "select_basic_ads",
            "create_ads_profile",
            "select_personalized_ads",
            "create_content_profile",
            "select_personalized_content",
            "measure_ad_performance",
            "measure_content_performance",
            "market_research",
            "improve_products",
            "use_limited_data_to_select_content",
        )
    }
}

/** The process's one consent SDK. */
internal object ConsentSdkProvider {
    /**
     * Built on the first get(); Kotlin's default lazy is synchronized, so every thread gets the
     * same instance.
     */
    private val sdk: ConsentSdk by lazy { DidomiConsentAdapter() }

    fun get(): ConsentSdk = sdk
}
