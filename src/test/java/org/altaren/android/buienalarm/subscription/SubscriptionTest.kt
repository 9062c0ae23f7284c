package org.altaren.android.buienalarm.subscription

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.revenuecat.purchases.kmp.Purchases
import org.altaren.android.buienalarm.R
import org.junit.After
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
import premium.PremiumState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @After
    fun tearDown() = stopKoin()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun status() = GlobalContext.get().get<IAPStatus>()

    /** The paid state once the billing client has had time to report. */
    private fun adFreeAfterUpdates(): Boolean {
        Thread.sleep(300)
        return status().adFree().value
    }

    @Test
    fun theScreenOffersTheCatalogueAndAPurchaseAttemptLeavesTheAppUnpaid() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        settle()

        val paywall = activity.findViewById<ComposeView>(R.id.paywall).getChildAt(0) as RootForTest
        val nodes = paywall.semanticsOwner.unmergedRootSemanticsNode.all()
        val text = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }
        val product = nodes.single { text(it) == "Premium, one year: € 4,99" }

        product.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        assertFalse(adFreeAfterUpdates())
        assertFalse(PremiumState.getInstance().isPremium.value)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun onlyATestsOwnPurchaseOfAnActiveEntitlementMakesTheUserPaid() {
        status()
        val store = Purchases.sharedInstance
        assertFalse(adFreeAfterUpdates())

        // An expired entitlement: still unpaid.
        val now = System.currentTimeMillis()
        store.recordPurchaseForTest("ad-free", "premium_1_year:yearly", now - 2_000, expirationDateMillis = now - 1_000)
        assertFalse(adFreeAfterUpdates())

        store.recordPurchaseForTest("ad-free", "premium_1_year:yearly")
        assertTrue(adFreeAfterUpdates())
        assertEquals("ad-free", status().activeEntitlement().value?.id)
    }
}
