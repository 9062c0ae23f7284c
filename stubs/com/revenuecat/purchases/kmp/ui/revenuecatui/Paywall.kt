// Stand-in for the RevenueCat KMP paywall UI (com.revenuecat:purchases-kmp-revenuecatui, package
// com.revenuecat.purchases.kmp.ui.revenuecatui), which is not served. Only the members the app
// uses. The paywall lists the offering's packages with their prices (the given offering or, as in
// the SDK, the store's current one); choosing one goes to the stand-in store, which takes no
// payment, so the listener hears the start and then the error.
package com.revenuecat.purchases.kmp.ui.revenuecatui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.ktx.awaitPurchase
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.PurchasesTransactionException
import com.revenuecat.purchases.kmp.models.StoreTransaction
import kotlinx.coroutines.launch

interface PaywallListener {
    fun onPurchaseStarted(rcPackage: Package) {}
    fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {}
    fun onPurchaseError(error: PurchasesError) {}
}

class PaywallOptions private constructor(
    val dismissRequest: () -> Unit,
    val shouldDisplayDismissButton: Boolean,
    val offering: Offering?,
    val listener: PaywallListener?,
) {
    class Builder(private val dismissRequest: () -> Unit) {
        private var shouldDisplayDismissButton = false
        private var offering: Offering? = null
        private var listener: PaywallListener? = null

        fun setShouldDisplayDismissButton(shouldDisplayDismissButton: Boolean) = apply {
            this.shouldDisplayDismissButton = shouldDisplayDismissButton
        }

        fun setOffering(offering: Offering?) = apply { this.offering = offering }

        fun setListener(listener: PaywallListener?) = apply { this.listener = listener }

        fun build() = PaywallOptions(dismissRequest, shouldDisplayDismissButton, offering, listener)
    }
}

@Composable
fun Paywall(options: PaywallOptions) {
    val scope = rememberCoroutineScope()
    // Without a given offering the store's current offering is shown, as in the SDK; without
    // either there is nothing to offer and only the dismiss button shows.
    val offering = options.offering
        ?: remember { if (Purchases.isConfigured) Purchases.sharedInstance.offerings().current else null }
    // Opaque, as the SDK's paywall, so it reads over the screen it is laid on.
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        BasicText(offering?.serverDescription?.takeIf { it.isNotEmpty() } ?: (offering?.identifier ?: ""))
        offering?.availablePackages?.forEach { rcPackage ->
            BasicText(
                text = "${rcPackage.storeProduct.title}: ${rcPackage.storeProduct.price.formatted}",
                modifier = Modifier.padding(vertical = 8.dp).clickable {
                    options.listener?.onPurchaseStarted(rcPackage)
                    scope.launch {
                        try {
                            val result = Purchases.sharedInstance.awaitPurchase(rcPackage.storeProduct)
                            options.listener?.onPurchaseCompleted(result.customerInfo, result.storeTransaction)
                        } catch (e: PurchasesTransactionException) {
                            options.listener?.onPurchaseError(e.error)
                        }
                    }
                },
            )
        }
        if (options.shouldDisplayDismissButton) {
            BasicText("×", Modifier.padding(vertical = 8.dp).clickable { options.dismissRequest() })
        }
    }
}
