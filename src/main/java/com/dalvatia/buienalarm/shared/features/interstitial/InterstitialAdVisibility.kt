/*
 * Gates interstitial ads: shouldShowAd counts each trigger's occurrences in memory and checks the
 * last-ad time kept in shared preferences, and onAdShown resets both.
 */
package com.dalvatia.buienalarm.shared.features.interstitial

import android.content.SharedPreferences
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import dalvatia.network.remoteconfig.RemoteConfig

/**
 * Decides whether an interstitial ad may be shown for a trigger.
 *
 * - A user with the ad-free entitlement (a subscriber) never sees one.
 * - Each call of [shouldShowAd] counts one occurrence of its trigger; the trigger is met once it has
 *   occurred `interstitial_<key>_count` times (remote config) since the last ad. A count of 0 or
 *   less turns the trigger off.
 * - At least `interstitial_min_interval_minutes` (remote config) must have passed since the last ad
 *   was shown; the time of the last ad is kept in the preferences, so this holds across launches.
 *
 * [onAdShown] records a shown ad: it stores the time and starts every trigger's count again.
 * One instance must be shared by all callers (the counts live in it).
 */
class InterstitialAdVisibility(
    private val iapStatus: IAPStatus,
    private val remoteConfig: RemoteConfig,
    private val preferences: SharedPreferences,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * Occurrences per trigger since the last ad; kept in memory only, so every count starts at
     * zero on each launch.
     */
    private val occurrences = mutableMapOf<InterstitialAdTrigger, Int>()

    @Synchronized
    fun shouldShowAd(trigger: InterstitialAdTrigger): Boolean {
        // Subscribers return here before anything is counted, so their occurrences never add up.
        if (iapStatus.adFree().value) {
            return false
        }

        val required = remoteConfig.getLong(trigger.countKey)
        // A count of zero or less returns before the occurrence is counted.
        if (required <= 0) {
            return false
        }

        val count = (occurrences[trigger] ?: 0) + 1
        occurrences[trigger] = count
        // With a required count of 3, the first two calls return false. The count is not reset
        // when it is met, so from the third call on only the interval decides, until onAdShown
        // clears it.
        if (count < required) {
            return false
        }

        val lastShown = preferences.getLong(LAST_SHOWN_KEY, 0L)
        // Minutes to milliseconds, e.g. 10 gives 600,000 ms; a negative value counts as no
        // interval.
        val minIntervalMillis = remoteConfig.getLong(MIN_INTERVAL_KEY).coerceAtLeast(0) * 60_000L
        // A stored time of 0 means no ad was ever shown, so the ad may show at once.
        return lastShown == 0L || clock() - lastShown >= minIntervalMillis
    }

    @Synchronized
    fun onAdShown() {
        preferences.edit().putLong(LAST_SHOWN_KEY, clock()).apply()
        occurrences.clear()
    }

    companion object {
        const val MIN_INTERVAL_KEY = "interstitial_min_interval_minutes"
        const val LAST_SHOWN_KEY = "interstitial_last_shown"
    }
}
