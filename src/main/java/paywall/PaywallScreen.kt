/*
 * Logs the trigger, then builds the options and shows the RevenueCat paywall; both steps run again
 * each time this composable recomposes.
 */
package paywall

import androidx.compose.runtime.Composable
import com.revenuecat.purchases.kmp.ui.revenuecatui.Paywall
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallOptions
import unnamed.Logger

/**
 * The RevenueCat paywall for the options being built; [triggerAction] names what opened it.
 */
@Composable
fun PaywallScreen(
    triggerAction: String,
    paywallOptions: PaywallOptions.Builder,
) {
    Logger.d { "Paywall shown for $triggerAction" }
    Paywall(paywallOptions.build())
}
