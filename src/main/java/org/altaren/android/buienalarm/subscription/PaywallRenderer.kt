/*
 * Shows a paywall with a dismiss button in the caller's Compose view, unless the user already has
 * premium.
 */
package org.altaren.android.buienalarm.subscription

import androidx.compose.ui.platform.ComposeView
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallOptions
import paywall.PaywallScreen
import premium.PremiumState

class PaywallRenderer {

    fun showPaywallIfAvailable(
        composeView: ComposeView,
        triggerAction: String = "appLaunch",
        dismissRequest: () -> Unit = {}
    ) {
        // If the app already has a premium subscription, do not invoke the paywall.
        val isAlreadySubscriber = PremiumState.getInstance().isPremium.value
        // Returning here leaves whatever the view already shows untouched.
        if (isAlreadySubscriber) return

        // The builder gets dismissRequest as its dismiss callback, and triggerAction defaults to
        // "appLaunch".
        val paywallOptions = PaywallOptions.Builder(dismissRequest).apply {
            setShouldDisplayDismissButton(true)
        }

        composeView.setContent {
            PaywallScreen(
                triggerAction = triggerAction,
                paywallOptions = paywallOptions,
            )
        }
    }
}
