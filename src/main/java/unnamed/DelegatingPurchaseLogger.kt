/*
 * Passes one purchase to several loggers in constructor order, keeping one logger's failure from
 * stopping the rest.
 */
package unnamed

import com.dalvatia.buienalarm.shared.consent.TrackingConsentData
import com.dalvatia.buienalarm.shared.iap.PurchaseLogger
import kotlinx.coroutines.CancellationException

/**
 * Passes each purchase on to every logger in turn. A logger that fails is reported and does not
 * keep the others from logging.
 */
class DelegatingPurchaseLogger(private vararg val loggers: PurchaseLogger) : PurchaseLogger {
    override suspend fun logPurchase(
        productId: String?,
        transactionId: String?,
        priceAmountMicros: Long?,
        currencyCode: String?,
        trackingConsent: TrackingConsentData?
    ) {
        for (logger in loggers) {
            try {
                logger.logPurchase(productId, transactionId, priceAmountMicros, currencyCode, trackingConsent)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a cancelled coroutine stops the loop instead of
                // being recorded as a failure.
                throw e
            } catch (e: Exception) {
                // Any other Exception is recorded and the next logger still runs; Errors are not
                // caught.
                CrashReporter.getInstance().recordException(e)
            }
        }
    }
}
