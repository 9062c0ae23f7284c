/*
 * Shows a RevenueCat paywall for a placement unless the user already has a subscription, and sends
 * its purchase callbacks to analytics and a purchase logger. Loading, view logging and rendering
 * into the ComposeView run in viewModelScope. onPurchaseStarted stores the package and consent
 * data in two public fields, and onPurchaseCompleted reads them back to log the purchase, so
 * completion logging relies on an earlier start.
 */
package org.altaren.android.buienalarm.subscription

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.consent.ConsentTracker
import com.dalvatia.buienalarm.shared.consent.TrackingConsentData
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.dalvatia.buienalarm.shared.iap.PurchaseLogger
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.Paywall
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallOptions
import dalvatia.network.billing.paywall.PromotionOfferingProvider
import kotlinx.coroutines.launch
import unnamed.ScreenName
import unnamed.SubscriptionTier
import unnamed.logPaywallViewed
import unnamed.logPurchaseStarted
import unnamed.validOffering

class PaywallViewModel(
    private val analyticsManager: AnalyticsManager,
    private val iapStatus: IAPStatus,
    private val facebookConsentTracker: ConsentTracker,
    private val purchaseLogger: PurchaseLogger,
    private val promotionOfferingProvider: PromotionOfferingProvider
) : ViewModel() {

    /**
     * Written by onPurchaseStarted and read in onPurchaseCompleted; a later start overwrites it,
     * and a completion with no start passes a null price and currency.
     */
    var selectedPackage: Package? = null
    /**
     * Consent is captured when the purchase starts, not when it completes.
     */
    var trackingConsentData: TrackingConsentData? = null

    fun showPaywallIfAvailable(
        view: ComposeView,
        placement: String = "appLaunch",
        onDismiss: () -> Unit = ::doNothing
    ) {
        // Checked once, before anything loads; a subscriber gets no paywall and no view event.
        if (iapStatus.hasActiveSubscription().value) {
           return
        }

        viewModelScope.launch {

            // A null offering, or one for which validOffering yields null, ends the coroutine and
            // leaves the view untouched.
            val rcOffering = promotionOfferingProvider.loadOffering(placement)
            val paywallOffer = rcOffering?.validOffering()
            if (paywallOffer != null) {

                // Called before the paywall is built, so it runs even if the user closes the
                // paywall at once.
                promotionOfferingProvider.dismissPromotion(paywallOffer.identifier)
                analyticsManager.logPaywallViewed(
                    paywallOfferId = paywallOffer.identifier,
                    paywallOfferPosition = placement,
                    paywallOfferType = "subscription",
                    screen = ScreenName.Paywall.screenName,
                    screenType = "paywall"
                )

                // onDismiss, a no-op by default, becomes the paywall's dismiss request, and a
                // dismiss button is always shown.
                val paywallOptions = PaywallOptions.Builder(dismissRequest = onDismiss).apply {
                    setShouldDisplayDismissButton(true)
                    setOffering(paywallOffer)
                    setListener(object : PaywallListener {
                        override fun onPurchaseStarted(rcPackage: Package) {
                            this@PaywallViewModel.selectedPackage = rcPackage
                            this@PaywallViewModel.trackingConsentData = facebookConsentTracker.getConsentData()
                            // Stays null when no SubscriptionTier identifier equals the package
                            // identifier, and is logged as null.
                            val selectedSubscriptionTier = SubscriptionTier.entries.find {
                                it.identifier == rcPackage.identifier
                            }
                            // The price is logged as a Double in whole units, so 4990000 micros
                            // becomes 4.99.
                            analyticsManager.logPurchaseStarted(
                                subscriptionTier = selectedSubscriptionTier,
                                paywallOfferType = "subscription",
                                screen = ScreenName.Paywall.screenName,
                                screenType = "paywall",
                                productPrice = rcPackage.storeProduct.price.amountMicros / 1_000_000.0,
                                paywallOfferCurrency = rcPackage.storeProduct.price.currencyCode
                            )
                        }

                        override fun onPurchaseCompleted(
                            customerInfo: CustomerInfo,
                            storeTransaction: StoreTransaction
                        ) {
                            // The listener callback cannot suspend, so logging runs in a coroutine
                            // that is cancelled if the ViewModel is cleared.
                            viewModelScope.launch {
                                purchaseLogger.logPurchase(
                                    productId = storeTransaction.productIds.firstOrNull(),
                                    transactionId = storeTransaction.transactionId,
                                    priceAmountMicros = selectedPackage?.storeProduct?.price?.amountMicros,
                                    currencyCode = selectedPackage?.storeProduct?.price?.currencyCode,
                                    trackingConsent = trackingConsentData
                                )
                            }
                        }
                    })
                }

                // Replaces whatever the view currently shows with the paywall.
                view.setContent {
                    Paywall(paywallOptions.build())
                }
            }
        }
    }

    companion object {
        private fun doNothing() {}
    }
}
