/*
 * Checks the consent flow under Robolectric: the form onboarding shows, what accepting or refusing
 * it sets, and how the settings entry reopens it. Acceptance is observed through the Facebook
 * SDK's auto-logging and advertiser-ID flags and through the IAB TCF purpose string in the default
 * preferences. Two pure checks sit alongside: TrackingConsentSwitch.choiceOf, which maps vendors
 * and purposes to tracking switches, and ConsentRepository, fed a fixed sequence of values to show
 * when it emits a reset of every key. setUp runs ContextInitializer by hand before each test.
 */
package org.altaren.android.buienalarm.consent

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import com.facebook.FacebookSdk
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import dalvatia.network.android.ContextInitializer
import org.altaren.android.buienalarm.subscription.SubscriptionActivity
import org.altaren.android.buienalarm.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ConsentFlow
import unnamed.ConsentRepository
import unnamed.ConsentStorage
import unnamed.TrackingConsentSwitch
import unnamed.ValueSource

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    /** What androidx.startup does at process start (Robolectric runs no content provider). */
    @Before
    fun setUp() {
        ContextInitializer().create(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Onboarding on a fresh install: it asks for consent, then goes on ([done]). */
    private fun onboardingAtConsent(): OnboardingActivity {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // The callback only increments done, so done stays 0 while the form is still open.
        activity.showConsentFormAndThen { done++ }
        idle()
        return activity
    }

    /**
     * JUnit builds a new instance for every test, so this starts at 0 each time.
     */
    private var done = 0

    private fun consentForm(): AlertDialog {
        // The cast fails the test when the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    private fun startedActivities(activity: android.app.Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()

    /**
     * Tracking counts as on only when both SDK flags are true.
     */
    private fun trackingOn() = FacebookSdk.getAutoLogAppEventsEnabled() && FacebookSdk.getAdvertiserIDCollectionEnabled()

    @Test
    fun acceptingTurnsTrackingOnAndOnboardingGoesOn() {
        val activity = onboardingAtConsent()
        assertFalse(trackingOn())
        assertEquals(0, done)

        consentForm().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(trackingOn())
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The TCF purpose string holds one character per purpose, 1 for consent, so eleven 1s mean
        // every purpose was accepted.
        assertEquals("11111111111", preferences.getString("IABTCF_PurposeConsents", null))
        assertTrue(done > 0)
    }

    @Test
    fun refusingOpensThePaywallAndTheSettingsEntryReopensTheForm() {
        val activity = onboardingAtConsent()
        consentForm().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertFalse(trackingOn())
        // Refusing starts the subscription screen.
        assertTrue(SubscriptionActivity::class.java.name in startedActivities(activity))

        // The settings' privacy entry: the form again, and this time the user agrees.
        val later = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // updateConsent on a new activity shows the form again, even though it was answered
        // already.
        GlobalContext.get().get<ConsentCoordinator>().updateConsent(later)
        idle()
        consentForm().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(trackingOn())
    }

    @Test
    fun trackingNeedsEachVendorAndItsPurposes() {
        val all = setOf(
            "cookies", "select_basic_ads", "create_ads_profile", "measure_ad_performance",
        )
        // Both vendors with all four purposes turn everything on.
        assertEquals(
            TrackingConsentSwitch.Choice(analytics = true, ads = true, facebook = true),
            TrackingConsentSwitch.choiceOf(setOf("google", "facebook"), all),
        )
        // Without its vendor, nothing of Google; Facebook lacks one of its purposes.
        assertEquals(
            TrackingConsentSwitch.Choice(analytics = false, ads = false, facebook = false),
            TrackingConsentSwitch.choiceOf(setOf("facebook"), all - "measure_ad_performance"),
        )
        // Google with only the cookies purpose gives analytics but not ads.
        assertEquals(
            TrackingConsentSwitch.Choice(analytics = true, ads = false, facebook = false),
            TrackingConsentSwitch.choiceOf(setOf("google"), setOf("cookies")),
        )
    }

    /** The consent values a source gives, in order. */
    private class Values(private vararg val values: Boolean?) : ConsentFlow {
        /**
         * The current value is the last one given, so at least one value must be passed or last()
         * throws.
         */
        override val value: Boolean? get() = values.last()
        override val replayCache: List<Boolean?> get() = listOf(value)
        /**
         * Emits each value in order, then suspends forever as a hot flow does, which is why the
         * return type is Nothing.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>): Nothing {
            values.forEach { collector.emit(it) }
            awaitCancellation()
        }
    }

    private fun resets(vararg values: Boolean?): List<Map<String, Boolean?>?> {
        val repository = ConsentRepository(
            object : ValueSource {
                override fun getSource(): ConsentFlow = Values(*values)
            },
            object : ConsentStorage {
                override fun keys() = setOf("stored", "target_ads")
            },
        )
        val emitted = mutableListOf<Map<String, Boolean?>?>()
        // Collection never ends by itself, so withTimeoutOrNull stops it after 300 ms and the list
        // keeps everything emitted before then.
        runBlocking { withTimeoutOrNull(300) { repository.consentFlow.toList(emitted) } }
        return emitted
    }

    @Test
    fun consentTurningTrueAfterAKnownOtherValueResetsEveryKey() {
        // The reset sets every key to false: the storage's two keys first, then seven more.
        val reset = mapOf(
            "stored" to false, "target_ads" to false, "addl_data" to false, "sell_info" to false,
            "share_info" to false, "use_info" to false, "personalisation" to false,
            "create_content_profile" to false, "select_personalized_content" to false,
        )
        // false then true gives null for the first value and a reset for the change to true.
        assertEquals(listOf(null, reset), resets(false, true))
        // Null followed by true also resets, and the true that follows yields null, so three
        // values give three entries.
        assertEquals(listOf(null, reset, null), resets(null, true, true))
        // A first value, even true, is no change; nor is true staying true.
        assertEquals(listOf(null), resets(true, true))
        // Four values give three entries: null for the first true, a reset when true returns after
        // false, and null for true staying true.
        assertEquals(listOf(null, reset, null), resets(true, false, true, true))
        // Key order is fixed as well, the storage keys first.
        assertEquals(reset.keys.toList(), resets(false, true)[1]!!.keys.toList())
    }
}
