/*
 * Callbacks a listener implements to receive Google Play Billing purchase and product-detail
 * results.
 */
package org.altaren.android.buienalarm.util

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface PurchasesHelperListener {
    fun onPurchaseHandled(sku: String)
    /**
     * In-app and subscription purchases arrive as separate lists.
     */
    fun onPurchasesFetched(inappPurchases: List<Purchase>, subPurchases: List<Purchase>)
    fun onSkuDetailsFetched(skuDetails: List<SkuDetails>)
}
