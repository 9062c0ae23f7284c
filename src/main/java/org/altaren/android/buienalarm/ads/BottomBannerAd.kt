/*
 * Decides on each call whether the bottom banner fragment should exist, reading the current value
 * of IAPStatus's ad-free flag. For an ad-free user it pauses the ad library's banners globally and
 * removes the tagged fragment; otherwise it resumes them if paused and adds one banner fragment
 * under TAG, with sizes from the size provider. Looking the fragment up by tag keeps repeated
 * calls from adding a second banner.
 */
package org.altaren.android.buienalarm.ads

import androidx.fragment.app.FragmentActivity
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.google.android.gms.ads.AdSize
import com.jaldavia.android.mpbannerview.MPBannerFragment
import com.jaldavia.android.mpbannerview.MPBannerOptions

/**
 * The banner at the bottom of the main screen. Only a user without the ad-free entitlement (not a
 * subscriber) sees it; a subscriber's banner is taken away, and the ad library's banners with it.
 */
class BottomBannerAd(
    private val iapStatus: IAPStatus,
    private val sizeProvider: BottomBannerAdSizeProvider,
) {
    /** Puts the banner in the container, or removes it when the user is ad-free. */
    fun showIfNecessary(activity: FragmentActivity, containerId: Int) {
        val fragments = activity.supportFragmentManager
        val shown = fragments.findFragmentByTag(TAG)
        if (iapStatus.adFree().value) {
            // The ad library's other banners (the weather tab's) go off with it, as a purchase
            // through the older billing turned them off.
            MPBannerOptions.pause()
            // commitAllowingStateLoss lets this run after the activity has saved its state, at the
            // cost of the change being lost if the activity is restored.
            shown?.let { fragments.beginTransaction().remove(it).commitAllowingStateLoss() }
            return
        }
        // A user no longer ad-free gets the library's banners back.
        if (!MPBannerOptions.enabled) MPBannerOptions.resume()
        // An existing banner is kept as it is; its options are not rebuilt.
        if (shown != null) return
        // The size provider gets the standard banner size as its input, and its result is the list
        // of sizes the fragment may request.
        val options = MPBannerOptions.Builder()
            .setAdSizes(sizeProvider.adSizesFor(listOf(AdSize.BANNER)))
            .setBannerType(MPBannerOptions.BannerType.GOOGLE)
            .build()
        fragments.beginTransaction()
            .add(containerId, MPBannerFragment::class.java, options.toBundle(), TAG)
            .commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "bottom_banner_fragment"
    }
}
