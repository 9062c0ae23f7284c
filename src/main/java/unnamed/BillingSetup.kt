/*
 * init replaces the single delegate on Purchases, so calling it again sends later updates to the
 * new client only. The delegate forwards each CustomerInfo it receives unchanged, while the
 * closing call passes none.
 */
package unnamed

import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.PurchasesDelegate
import com.revenuecat.purchases.kmp.models.CustomerInfo

/**
 * Wires RevenueCat to the billing client once Purchases is configured: customer-info updates are
 * published to the client, and the current customer info is fetched once at start.
 */
object BillingSetup {
    fun init(client: PurchasesBillingClient, config: BillingConfig) {
        Purchases.sharedInstance.delegate = object : PurchasesDelegate {
            override fun onCustomerInfoUpdated(customerInfo: CustomerInfo) {
                client.refreshCustomerInfo(customerInfo)
            }
        }
        LogHelper.log { "Billing set up (debug=${config.debug})" }
        client.refreshCustomerInfo()
    }
}
