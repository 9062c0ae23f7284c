/*
 * Checks, on MainActivity under Robolectric, that interstitial ads and the bottom banner follow
 * subscription status. Interstitials are counted through Robolectric's list of shown dialogs,
 * measured against a count taken just before the switches so dialogs from the screen's own start
 * do not count. The loader, banner and IAPStatus come from Koin's global context, so they are the
 * same instances the app uses and keep their state across calls within a test. subscribe records a
 * purchase and waits for IAPStatus to report ad-free before the checks run.
 */
package org.altaren.android.buienalarm.ads

import android.app.Dialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalvatia.buienalarm.shared.features.interstitial.InterstitialAdTrigger
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldavia.android.mpbannerview.MPBannerFragment
import com.revenuecat.purchases.kmp.Purchases
import kotlinx.coroutines.launch
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainScreen(): FragmentActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The in-app remote config defaults, as the start-up applies them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        idle()
        return activity
    }

    /** Makes the test user a subscriber through the store. */
    private fun subscribe() {
        val status = GlobalContext.get().get<IAPStatus>()
        Purchases.sharedInstance.recordPurchaseForTest("ad-free", "premium_1_year:yearly")
        // Polls up to 50 times at 20 ms, about one second, because the ad-free flow updates
        // asynchronously; the assertion fails if it never turns true.
        repeat(50) { if (!status.adFree().value) Thread.sleep(20) }
        assertTrue(status.adFree().value)
    }

    /** The full-screen ad placeholders shown (the stand-in's dialog). */
    private fun switchLocation(activity: FragmentActivity, times: Int) {
        // One loader instance for the whole test, so its count of switches carries over from one
        // call to the next.
        val loader = GlobalContext.get().get<InterstitialAdLoader>()
        repeat(times) {
            // showAdIfNecessary suspends, so it runs in the activity's lifecycle scope on the main
            // dispatcher, and idle lets it finish; -1L is passed as the location id.
            activity.lifecycleScope.launch {
                loader.showAdIfNecessary(activity, -1L, InterstitialAdTrigger.LocationSwitch)
            }
            idle()
        }
    }

    @Test
    fun aNonSubscriberSeesAnInterstitialOnTheThirdLocationSwitch() {
        val activity = mainScreen()
        // Dialogs already shown before any switch, the baseline for every count below.
        val before = ShadowDialog.getShownDialogs().size

        switchLocation(activity, 2)
        // Switches one and two show nothing.
        assertEquals(before, ShadowDialog.getShownDialogs().size)

        switchLocation(activity, 1)
        // Switch three shows exactly one dialog.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog() is Dialog)

        // Right after an ad, the minimum interval holds the next one back.
        switchLocation(activity, 3)
        // Switches four to six add nothing after that.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aSubscriberSeesNoInterstitial() {
        val activity = mainScreen()
        subscribe()
        val before = ShadowDialog.getShownDialogs().size

        // Six switches, twice the count that showed an ad above, still add no dialog.
        switchLocation(activity, 6)
        assertEquals(before, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun theBottomBannerIsShownToANonSubscriberAndTakenAwayFromASubscriber() {
        val activity = mainScreen()
        val banner = GlobalContext.get().get<BottomBannerAd>()

        // The banner is placed as a fragment under BottomBannerAd.TAG in the given container.
        banner.showIfNecessary(activity, R.id.no_locations_container)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(BottomBannerAd.TAG) is MPBannerFragment)

        subscribe()
        // The same call after subscribing removes that fragment instead.
        banner.showIfNecessary(activity, R.id.no_locations_container)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(BottomBannerAd.TAG))
    }
}
