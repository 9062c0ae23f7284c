/*
 * Loads and shows one Google Mobile Ads interstitial at a time, gated by InterstitialAdVisibility.
 * showAdIfNecessary first asks visibility whether the trigger allows an ad, then reuses loadedAd,
 * waits on an in-flight pendingLoad, or starts loadAd. loadAd reads the ad unit and targeting from
 * remote config and the database, and completes pendingLoad from the SDK callbacks. The
 * full-screen callback clears loadedAd once the ad is dismissed or fails to show, so the next
 * trigger loads a fresh ad.
 */
package org.altaren.android.buienalarm.ads

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.dalvatia.buienalarm.shared.features.interstitial.InterstitialAdTrigger
import com.dalvatia.buienalarm.shared.features.interstitial.InterstitialAdVisibility
import dalvatia.network.remoteconfig.RemoteConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.Model
import org.altaren.android.buienalarm.util.getPPID
import timber.log.Timber

class InterstitialAdLoader(
    private val visibility: InterstitialAdVisibility,
    private val remoteConfig: RemoteConfig,
    private val database: BuienalarmDatabase
) {
    companion object {
        /**
         * Each access resolves the loader from the default Koin context, so callers without
         * injection, including Java callers via JvmStatic, get the registered instance.
         */
        @JvmStatic
        val get: InterstitialAdLoader
            get() = KoinPlatformTools.defaultContext().get().get()
    }

    /**
     * Holds a loaded ad until the full-screen callback drops it after dismissal or a failed show.
     */
    private var loadedAd: InterstitialAd? = null
    /**
     * Non-null only while a load is in flight, so concurrent callers await the same result.
     */
    private var pendingLoad: Deferred<InterstitialAd?>? = null

    private fun buildAdRequest(selectedLocationId: Long): AdRequest {
        val location = database.getLocation(selectedLocationId)
        // A null or empty remote value falls back to "baseline".
        val segment = remoteConfig.getString("ad_segment")?.takeIf { it.isNotEmpty() }
            ?: "baseline"

        return AdManagerAdRequest.Builder().apply {
            addCustomTargeting("ad_segment", segment)
            // Country is added only when both the location and its countryCode exist; city needs
            // only the location.
            location?.countryCode?.let {
                addCustomTargeting("country", it)
            }
            location?.let {
                addCustomTargeting("city", it.title)
            }
            addCustomTargeting("app_version", "4.31.0")
            setPublisherProvidedId(getPPID())
        }.build()
    }

    private fun findInterstitialAdUnit(): Model.AdUnit? {
        val bannerConfig = remoteConfig.getString("interstitial")

        // Returns the first unit whose position matches "INTERSTITIAL" ignoring case (so
        // "interstitial" qualifies), or null when parsing yields null or nothing matches.
        return Gson().fromJson(bannerConfig, Model.BannerConfiguration::class.java)
            ?.adUnits
            // Exclude ad units with a wrong position
            ?.find { adUnit ->
                adUnit.position.equals("INTERSTITIAL", ignoreCase = true)
            }
    }

    private fun loadAd(activity: Activity, selectedLocationId: Long) {
        // Prevent duplicate loading
        val adCompletable = CompletableDeferred<InterstitialAd?>().also { deferred ->
            pendingLoad = deferred
        }

        val adUnit = findInterstitialAdUnit() ?: run {
            Timber.d("No ad unit found; Interstitial ad loading cancelled")
            // Waiters resume with null, and clearing pendingLoad lets a later trigger retry.
            adCompletable.complete(null)
            pendingLoad = null
            return
        }

        val adRequest = buildAdRequest(selectedLocationId)
        Timber.d("Interstitial ad custom targeting: ${adRequest.customTargeting} ${adUnit.adUnitId}")
        InterstitialAd.load(activity, adUnit.adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Completing with null unblocks awaiting callers without showing anything.
                adCompletable.complete(null)
                pendingLoad = null
                Timber.e("Failed to load interstitial ad: ${adError.message}", adError)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                // Stored first so later triggers reuse this ad without another load.
                loadedAd = ad
                adCompletable.complete(ad)
                pendingLoad = null

                Timber.i("Interstitial ad loaded")
            }
        })
    }

    private fun createFullScreenCallback(): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                Timber.d("Ad was clicked.")
            }

            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Timber.d("Ad was dismissed.")
                // The callback is detached before the reference is dropped, so this ad keeps no
                // link to the loader.
                loadedAd?.fullScreenContentCallback = null
                loadedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                Timber.d( "Ad failed to show.")
                loadedAd?.fullScreenContentCallback = null
                loadedAd = null
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                Timber.d("Ad recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Timber.d("Ad showed fullscreen content.")
            }
        }
    }

    /**
     * Attempts to show an ad for the specified ad trigger.
     * The ad will only be shown if the trigger is met; the ad will be picked from the preloaded ad if available.
     * Otherwise the ad will be loaded first.
     */
    suspend fun showAdIfNecessary(activity: Activity, selectedLocationId: Long, trigger: InterstitialAdTrigger) {
        // A trigger that isn't met returns before any load starts.
        if(!visibility.shouldShowAd(trigger)) {
            Timber.d("Trigger $trigger not met; skipping showing of ad")
            return
        }

        var ad = loadedAd
        if (ad == null) {
            if (pendingLoad == null) {
                loadAd(activity, selectedLocationId)
            }

            // When loadAd returned early, pendingLoad is already null and this yields null.
            ad = pendingLoad?.await()
        }

        if(ad == null) {
            return
        } else {
            Timber.i("Showing interstitial ad with trigger $trigger")
            showLoadedAd(activity, ad)
        }
    }

    private fun showLoadedAd(activity: Activity, interstitialAd: InterstitialAd) {
        // The callback is attached before show so dismissal or failure clears loadedAd.
        interstitialAd.fullScreenContentCallback = createFullScreenCallback()
        interstitialAd.show(activity)
        // The shown ad is reported to visibility right after show is requested.
        visibility.onAdShown()
    }

    fun showAdIfNecessary(fragment: Fragment, selectedLocationId: Long, trigger: InterstitialAdTrigger) {
        // The coroutine runs in the fragment's lifecycle scope and is cancelled when that
        // lifecycle is destroyed. requireActivity runs inside it and throws if the fragment is
        // detached by then.
        fragment.lifecycleScope.launch {
            showAdIfNecessary(fragment.requireActivity(), selectedLocationId, trigger)
        }
    }
}
