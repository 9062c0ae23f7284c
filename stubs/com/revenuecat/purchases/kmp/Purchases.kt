// Stand-in for the RevenueCat KMP SDK's entry point (com.revenuecat:purchases-kmp-core, package
// com.revenuecat.purchases.kmp), which is not served. Only the members the app uses, plus the
// hooks a test needs to give the store its catalogue and to record a purchase of its own.
//
// It is a store with nothing paid: it offers the products and offerings of the catalogue given
// to it (Purchases.catalogue, or the JSON file named by the system property
// "revenuecat.catalogue", e.g. catalogue.json beside this file), reports customer info with no
// active entitlement, and a purchase attempt through it fails without granting anything. Only a test's own call of
// recordPurchaseForTest / recordOneTimePurchaseForTest puts a purchase on the customer info.
package com.revenuecat.purchases.kmp

import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfos
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.PurchasesErrorCode
import com.revenuecat.purchases.kmp.models.PurchasesTransactionException
import com.revenuecat.purchases.kmp.models.StoreProduct
import com.revenuecat.purchases.kmp.models.Transaction
import java.util.UUID

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

/** Told when the customer info changes. */
interface PurchasesDelegate {
    fun onCustomerInfoUpdated(customerInfo: CustomerInfo)
}

class Purchases private constructor(
    private val catalogue: StoreCatalogue,
) {
    /** Anonymous id, as RevenueCat gives an app user that never logged in. */
    val appUserID: String = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    var delegate: PurchasesDelegate? = null

    /** The attribute is only kept; nothing is sent anywhere. */
    var firebaseAppInstanceID: String? = null
        private set

    private val entitlements = linkedMapOf<String, EntitlementInfo>()
    private val oneTimePurchases = mutableListOf<Transaction>()

    fun setFirebaseAppInstanceID(firebaseAppInstanceID: String) {
        this.firebaseAppInstanceID = firebaseAppInstanceID
    }

    internal fun currentCustomerInfo(): CustomerInfo = synchronized(this) {
        val now = System.currentTimeMillis()
        // An entitlement is active only until its expiration date, if it has one.
        val infos = entitlements.mapValues { (_, info) ->
            EntitlementInfo(
                identifier = info.identifier,
                isActive = info.expirationDateMillis == null || info.expirationDateMillis > now,
                willRenew = info.willRenew,
                productIdentifier = info.productIdentifier,
                latestPurchaseDateMillis = info.latestPurchaseDateMillis,
                expirationDateMillis = info.expirationDateMillis,
            )
        }
        CustomerInfo(
            originalAppUserId = appUserID,
            entitlements = EntitlementInfos(infos),
            activeSubscriptions = infos.values.filter { it.isActive }.map { it.productIdentifier }.toSet(),
            nonSubscriptionTransactions = oneTimePurchases.toList(),
            requestDateMillis = now,
        )
    }

    internal fun products(ids: List<String>): List<StoreProduct> =
        catalogue.products.filter { it.id in ids || it.id.substringBefore(':') in ids }

    internal fun offerings(): Offerings = catalogue.offerings()

    /** The stand-in cannot take a payment: every attempt fails and grants nothing. */
    internal fun purchase(product: StoreProduct): Nothing {
        val error = if (catalogue.products.none { it.id == product.id }) {
            PurchasesError(PurchasesErrorCode.ProductNotAvailableForPurchaseError, "${product.id} is not in the store's catalogue")
        } else {
            PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "This store stand-in takes no payments")
        }
        throw PurchasesTransactionException(error, userCancelled = false)
    }

    /**
     * For tests only: records a subscription purchase that the test itself made, giving the
     * entitlement [entitlementId] for [productId] until [expirationDateMillis] (null: no end).
     */
    fun recordPurchaseForTest(
        entitlementId: String,
        productId: String,
        purchaseDateMillis: Long = System.currentTimeMillis(),
        expirationDateMillis: Long? = null,
    ) {
        synchronized(this) {
            entitlements[entitlementId] = EntitlementInfo(entitlementId, true, expirationDateMillis == null, productId, purchaseDateMillis, expirationDateMillis)
        }
        notifyDelegate()
    }

    /** For tests only: records a one-time purchase of [productId] that the test itself made. */
    fun recordOneTimePurchaseForTest(productId: String, purchaseDateMillis: Long = System.currentTimeMillis()) {
        synchronized(this) {
            oneTimePurchases += Transaction(UUID.randomUUID().toString(), productId, purchaseDateMillis)
        }
        notifyDelegate()
    }

    private fun notifyDelegate() {
        delegate?.onCustomerInfoUpdated(currentCustomerInfo())
    }

    companion object {
        var logLevel: LogLevel = LogLevel.INFO

        /** The catalogue the next configure gives the store. */
        var catalogue: StoreCatalogue = StoreCatalogue.fromSystemProperty()

        @Volatile
        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "Purchases is not configured: call Purchases.configure first"
            )

        /** The key is not checked: the stand-in has no backend to show it to. */
        internal fun configureInstance(apiKey: String): Purchases =
            Purchases(catalogue).also { instance = it }
    }
}

/** Sets up the shared instance with the current catalogue. */
fun Purchases.Companion.configure(apiKey: String): Purchases = configureInstance(apiKey)
