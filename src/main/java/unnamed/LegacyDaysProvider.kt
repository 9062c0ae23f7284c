/*
 * Computes the days left on the legacy one-year purchase from the billing client's customer info.
 * Only the first customer info emitted is read. Transactions of other products are skipped, and
 * the first legacy purchase still inside its year gives the answer.
 */
package unnamed

import dalvatia.network.billing.IAPClient
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/** Days left on the legacy one-year in-app purchase (the purchase before subscriptions). */
fun interface LegacyDaysProvider {
    suspend fun daysLeft(): Int
}

/**
 * Reads the legacy purchase from the store's customer info: a one-time purchase of
 * [legacyProductId] lasts one year from its purchase date. Whole days left, truncated; 0 when
 * there is none or it has expired.
 */
class StoreLegacyDaysProvider(
    private val client: IAPClient,
    private val legacyProductId: String = "one_year_subscription",
    private val now: () -> Long = System::currentTimeMillis,
) : LegacyDaysProvider {
    override suspend fun daysLeft(): Int {
        val customerInfo = client.customerInfoFlow.first() ?: return 0
        val nowMillis = now()
        // The first unexpired legacy purchase decides, as in the older subscription screen.
        for (transaction in customerInfo.nonSubscriptionTransactions) {
            if (transaction.productIdentifier != legacyProductId) continue
            // Adds one calendar year in the default time zone rather than a fixed 365 days.
            val expiry = Calendar.getInstance().apply {
                timeInMillis = transaction.purchaseDateMillis
                add(Calendar.YEAR, 1)
            }.timeInMillis
            // toDays truncates: 64.9 days left gives 64, and less than one day gives 0.
            if (expiry > nowMillis) return TimeUnit.MILLISECONDS.toDays(expiry - nowMillis).toInt()
        }
        return 0
    }
}
