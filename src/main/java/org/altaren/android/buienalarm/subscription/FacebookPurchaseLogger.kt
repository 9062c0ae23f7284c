/*
 * Turns a purchase into a Facebook app-events purchase, with the price in whole currency units and
 * the product and transaction ids as optional parameters.
 */
package org.altaren.android.buienalarm.subscription

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.dalvatia.buienalarm.shared.consent.TrackingConsentData
import com.dalvatia.buienalarm.shared.iap.PurchaseLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookPurchaseLogger(private val appEventsLogger: AppEventsLogger) : PurchaseLogger {
    override suspend fun logPurchase(
        productId: String?,
        transactionId: String?,
        priceAmountMicros: Long?,
        currencyCode: String?,
        trackingConsent: TrackingConsentData?
    ) {
        // Without both price and currency nothing is logged at all; a missing product or
        // transaction id only drops that one parameter.
        if (priceAmountMicros != null && currencyCode != null) {
            // Dividing by a power of ten always gives an exact decimal, so divide needs no
            // rounding mode here; 4990000 micros becomes 4.99.
            val priceUnDiscounted = (priceAmountMicros.toBigDecimal()).divide(1000000.toBigDecimal())
            val currency = Currency.getInstance(currencyCode)

            val params = Bundle()
            if (productId != null) {
                params.putString("fb_content_id", productId)
            }
            if (transactionId != null) {
                params.putString("fb_order_id", transactionId)
            }

            appEventsLogger.logPurchase(priceUnDiscounted, currency, params)
        }
    }
}
