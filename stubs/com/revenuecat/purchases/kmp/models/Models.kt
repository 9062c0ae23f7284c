// Stand-in for the RevenueCat KMP SDK's models (com.revenuecat:purchases-kmp-core, package
// com.revenuecat.purchases.kmp.models), which is not served. Only the members the app uses.
package com.revenuecat.purchases.kmp.models

/** How [com.revenuecat.purchases.kmp.ktx.awaitCustomerInfo] may use cached customer info. */
enum class CacheFetchPolicy { CACHE_ONLY, FETCH_CURRENT, NOT_STALE_CACHED_OR_CURRENT, CACHED_OR_FETCHED }

class Price(
    val formatted: String,
    val amountMicros: Long,
    val currencyCode: String,
) {
    override fun toString() = "Price($formatted, $amountMicros, $currencyCode)"
}

/** A product of the store, as the store's catalogue describes it. */
interface StoreProduct {
    val id: String
    val title: String
    val price: Price
}

class Package(
    val identifier: String,
    val storeProduct: StoreProduct,
    val presentedOfferingContext: String,
) {
    override fun toString() = "Package($identifier, ${storeProduct.id})"
}

class Offering(
    val identifier: String,
    val serverDescription: String,
    val availablePackages: List<Package>,
) {
    override fun toString() = "Offering($identifier, $availablePackages)"
}

class Offerings(
    val all: Map<String, Offering>,
    val current: Offering?,
) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val productIdentifier: String,
    val latestPurchaseDateMillis: Long,
    val expirationDateMillis: Long?,
)

class EntitlementInfos(
    val all: Map<String, EntitlementInfo>,
) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

/** A one-time (non-subscription) purchase. */
class Transaction(
    val transactionIdentifier: String,
    val productIdentifier: String,
    val purchaseDateMillis: Long,
)

class CustomerInfo(
    val originalAppUserId: String,
    val entitlements: EntitlementInfos,
    val activeSubscriptions: Set<String>,
    val nonSubscriptionTransactions: List<Transaction>,
    val requestDateMillis: Long,
)

class StoreTransaction(
    val transactionId: String?,
    val productIds: List<String>,
    val purchaseTime: Long,
)

/**
 * Only five codes are declared here, while the SDK's enum has many more (among them UnknownError
 * and NetworkError), so a when over this enum that is exhaustive in this stub is not exhaustive
 * against the SDK.
 */
enum class PurchasesErrorCode { PurchaseCancelledError, StoreProblemError, PurchaseNotAllowedError, ProductNotAvailableForPurchaseError, ConfigurationError }

class PurchasesError(val code: PurchasesErrorCode, val message: String) {
    override fun toString() = "PurchasesError($code, $message)"
}

/** Thrown by a failed purchase. */
class PurchasesTransactionException(
    val error: PurchasesError,
    val userCancelled: Boolean,
) : Exception(error.message)
