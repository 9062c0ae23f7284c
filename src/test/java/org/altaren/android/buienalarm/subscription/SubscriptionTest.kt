/*
 * Checks the subscription paywall: its catalogue and a purchase attempt in SubscriptionActivity,
 * which recorded purchases make the user paid, and the launch promotion that puts the paywall over
 * MainActivity. Compose content is read through its semantics tree, flattened by all() and matched
 * on node text; clicks invoke the OnClick action directly and then let the main looper run for 500
 * ms. Paid state is read from IAPStatus after a 300 ms sleep. tearDown restores the shipped remote
 * config defaults before stopping Koin.
 */
package org.altaren.android.buienalarm.subscription

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.kmp.Purchases
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @After
    fun tearDown() {
        // The remote config is process-wide: later tests get the shipped values, without the promotion.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        stopKoin()
    }

    /**
     * idleFor advances the looper clock by 500 ms, so delayed posts run as well as ready ones.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Depth-first flattening: the node itself, followed by each child's subtree in order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Resolved from Koin on every call, so it always comes from the current graph.
     */
    private fun status() = GlobalContext.get().get<IAPStatus>()

    /** The paid state once the billing client has had time to report. */
    private fun adFreeAfterUpdates(): Boolean {
        // A fixed wait; a report arriving later than 300 ms would read as unpaid.
        Thread.sleep(300)
        return status().adFree().value
    }

    @Test
    fun theScreenOffersTheCatalogueAndAPurchaseAttemptLeavesTheAppUnpaid() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        settle()

        // The ComposeView's first child is its compose root; RootForTest exposes the semantics
        // owner that the test walks.
        val paywall = activity.findViewById<ComposeView>(R.id.paywall).getChildAt(0) as RootForTest
        val nodes = paywall.semanticsOwner.unmergedRootSemanticsNode.all()
        // single fails unless exactly one node carries this label, price included.
        val product = nodes.single { text(it) == "Premium, one year: € 4,99" }

        // Clicking the product starts a purchase attempt; afterwards the user is still unpaid,
        // premium is false and the screen stays open.
        product.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        assertFalse(adFreeAfterUpdates())
        assertFalse(PremiumState.getInstance().isPremium.value)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun onlyATestsOwnPurchaseOfAnActiveEntitlementMakesTheUserPaid() {
        // Fetched once up front, so the status instance exists before any purchase is recorded.
        status()
        val store = Purchases.sharedInstance
        assertFalse(adFreeAfterUpdates())

        // An expired entitlement: still unpaid.
        val now = System.currentTimeMillis()
        // Bought two seconds ago and expired one second ago, so the entitlement is not active.
        store.recordPurchaseForTest("ad-free", "premium_1_year:yearly", now - 2_000, expirationDateMillis = now - 1_000)
        assertFalse(adFreeAfterUpdates())

        // Without an expiration date the purchase counts as active, and the active entitlement
        // carries the recorded id.
        store.recordPurchaseForTest("ad-free", "premium_1_year:yearly")
        assertTrue(adFreeAfterUpdates())
        assertEquals("ad-free", status().activeEntitlement().value?.id)
    }

    /** The remote config's values with a promotion of the store's offering at the app launch, running since 2020. */
    private fun promoteAtLaunch() {
        val config = FirebaseRemoteConfig.getInstance()
        // Applying the shipped defaults first fills config.all; the second call keeps all those
        // values as strings and adds a promotions entry on top.
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        // The start date lies in the past, so the promotion is running; maxAppearances caps how
        // often it may appear.
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("promotions" to
            """[{"id": "launch", "offeringIdentifier": "default", "inAppProductId": "appLaunch", "startDate": "2020-01-01T00:00:00Z", "maxAppearances": 3}]"""))
    }

    /**
     * A node's text pieces are joined with ", "; a node without text gives null.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Launches the main screen; the paywall's view over it once shown, or null. */
    private fun launchMainScreen(): ComposeView? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Up to 10 rounds of 500 ms idling plus a 50 ms sleep; each ComposeView under content is
        // searched for the paywall's heading, and null means none appeared.
        repeat(10) {
            settle()
            for (i in 0 until content.childCount) {
                val view = content.getChildAt(i) as? ComposeView ?: continue
                val root = view.getChildAt(0) as? RootForTest ?: continue
                if (root.semanticsOwner.unmergedRootSemanticsNode.all().any { text(it) == "Rain Alarm without ads" }) return view
            }
            Thread.sleep(50)
        }
        return null
    }

    private fun ComposeView.click(label: String) {
        val nodes = (getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        // single fails if the label is missing or sits on more than one node.
        nodes.single { text(it) == label }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun aPromotionShowsThePaywallOverTheMainScreenAtLaunchOnceADay() {
        promoteAtLaunch()
        val paywall = launchMainScreen()
        assertNotNull(paywall)

        // Buying from the promotion paywall also leaves the user unpaid.
        paywall!!.click("Premium, one year: € 4,99")
        assertFalse(adFreeAfterUpdates())

        // Closing takes the paywall's view out of the window, so its parent becomes null.
        paywall.click("×")
        assertNull(paywall.parent)

        // Shown today: the next start of the day shows no paywall.
        assertNull(launchMainScreen())
    }

    @Test
    fun aSubscriberIsShownNoPromotion() {
        status()
        assertFalse(adFreeAfterUpdates())
        Purchases.sharedInstance.recordPurchaseForTest("ad-free", "premium_1_year:yearly")
        assertTrue(adFreeAfterUpdates())
        promoteAtLaunch()

        // A paid user gets no paywall even while the promotion runs.
        assertNull(launchMainScreen())
    }
}
