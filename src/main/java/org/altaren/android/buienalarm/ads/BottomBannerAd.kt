package org.altaren.android.buienalarm.ads

import androidx.fragment.app.FragmentActivity
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.google.android.gms.ads.AdSize
import com.jaldavia.android.mpbannerview.MPBannerFragment
import com.jaldavia.android.mpbannerview.MPBannerOptions

/**
 * The banner at the bottom of the main screen. Only a user without the ad-free entitlement (not a
 * subscriber) sees it; a subscriber's banner is taken away.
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
            shown?.let { fragments.beginTransaction().remove(it).commitAllowingStateLoss() }
            return
        }
        if (shown != null) return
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
