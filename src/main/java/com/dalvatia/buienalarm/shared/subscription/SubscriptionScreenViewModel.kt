/*
 * Runs the subscription screen by merging the premium-status flow and loaded data into one
 * StateFlow of screen state. Calling loadInitialData loads legacy days and store products in
 * parallel; products are indexed in productsByPlan by the id part before ':'. startPurchase reads
 * that map, so it does nothing until products have loaded. Analytics go out on screen display,
 * purchase start and the manage-subscription tap. A purchase that returns without throwing is sent
 * to the purchase logger with the consent data read just before buying.
 */
package com.dalvatia.buienalarm.shared.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.consent.ConsentTracker
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.dalvatia.buienalarm.shared.iap.PurchaseLogger
import com.revenuecat.purchases.kmp.models.StoreProduct

import dalvatia.network.billing.IAPClient

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import unnamed.LegacyDaysProvider
import unnamed.PurchasableProduct
import unnamed.ScreenName
import unnamed.SubscriptionTier
import unnamed.logScreenShown
import unnamed.logSubscriptionCta
import unnamed.logSubscriptionStart

internal class SubscriptionScreenViewModel(
    private val iapClient: IAPClient,
    private val legacyDaysProvider: LegacyDaysProvider,
    private val analyticsManager: AnalyticsManager,
    private val consentTracker: ConsentTracker,
    private val purchaseLogger: PurchaseLogger,
    status: IAPStatus,
) : ViewModel() {

    companion object {
        private val premiumProductIds = listOf("premium_1_year")
    }

    /**
     * Empty until loadProducts finishes, and replaced as a whole each time it runs.
     */
    private var productsByPlan: Map<String, PurchasableProduct> = emptyMap()

    private val _state = MutableStateFlow(SubscriptionScreenState())
    val state: StateFlow<SubscriptionScreenState> = _state

    /**
     * Collected for the ViewModel's whole lifetime, so isPremium follows every status emission
     * whether or not loading has finished.
     */
    init {
        status.isPremium()
            .onEach { isPremium ->
                _state.update { it.copy(isPremium = isPremium) }
            }
            .launchIn(viewModelScope)
    }

    fun onScreenShown() {
        analyticsManager.logScreenShown(ScreenName.Subscription)
    }

    fun startPurchase() {
        viewModelScope.launch {
            val product = productsByPlan["premium_1_year"] ?: return@launch

            analyticsManager.logSubscriptionStart(
                subscriptionTier = SubscriptionTier.Premium,
                itemId = "subscription",
                itemName = ScreenName.Subscription.value,
                method = "subscription_management",
                price = product.product.price.amountMicros / 1_000_000.0,
                currency = product.product.price.currencyCode,
            )

            val consent = consentTracker.getConsentData()
            // runCatching catches every Throwable from purchase, so a failed or interrupted
            // purchase logs nothing and never reaches the coroutine.
            val result = runCatching {
                iapClient.purchase(product)
            }
            result.onSuccess { info ->
                purchaseLogger.logPurchase(
                    productId = product.product.productKey(),
                    transactionId = null,
                    priceAmountMicros = product.product.price.amountMicros,
                    currencyCode = product.product.price.currencyCode,
                    trackingConsent = consent,
                )
            }
        }
    }

    private fun loadLegacyDaysLeft() {
        viewModelScope.launch {
            val daysLeft = legacyDaysProvider.daysLeft()
            _state.update { it.copy(legacyDaysLeft = daysLeft) }
        }
    }

    private fun loadProducts() {
        viewModelScope.launch {
            val products = iapClient.getProducts(premiumProductIds)
            // If two ids share the same key, associateBy keeps the last product.
            productsByPlan = products.associateBy { it.product.productKey() }

            // If the store returns no product with this key, isLoading stays true and price stays
            // null.
            productsByPlan["premium_1_year"]?.let { product ->
                _state.update { it.copy(
                    isLoading = false,
                    price = product.price(),
                    sku = product.product.productKey(),
                ) }
            }
        }
    }

    fun StoreProduct.productKey(): String {
        // The product key is the part of the id before the first ':'.
        return this.id.split(":").first()
    }

    fun trackManageSubscriptionClick(productId: String) {
        analyticsManager.logSubscriptionCta(
            subscriptionTier = productId,
            action = "manage_subscription",
            eventName = "premium_cta",
            itemId = "subscription",
            subscriptionPlatform = "app_store",
            method = "subscription_management"
        )
    }

    /**
     * The two loads run in separate coroutines, so their state updates can land in either order.
     */
    fun loadInitialData() {
        loadLegacyDaysLeft()
        loadProducts()
    }
}
