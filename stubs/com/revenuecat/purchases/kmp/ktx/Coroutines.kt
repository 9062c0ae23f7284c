// Stand-in for the RevenueCat KMP SDK's coroutine extensions (package
// com.revenuecat.purchases.kmp.ktx), which are not served. Answers come from the stand-in store
// in com/revenuecat/purchases/kmp/Purchases.kt: its catalogue, and no paid purchase.
package com.revenuecat.purchases.kmp.ktx

import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.CacheFetchPolicy
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.StoreProduct
import com.revenuecat.purchases.kmp.models.StoreTransaction

class SuccessfulPurchase(
    val storeTransaction: StoreTransaction,
    val customerInfo: CustomerInfo,
)

/**
 * fetchPolicy is ignored and the info is built from local state, where the SDK picks cache or
 * backend by it.
 */
suspend fun Purchases.awaitCustomerInfo(fetchPolicy: CacheFetchPolicy = CacheFetchPolicy.CACHED_OR_FETCHED): CustomerInfo =
    currentCustomerInfo()

/** The catalogue's products whose id, or id before ':', is one of [productIds]. */
suspend fun Purchases.awaitGetProducts(productIds: List<String>): List<StoreProduct> = products(productIds)

suspend fun Purchases.awaitOfferings(): Offerings = offerings()

/** Always fails with a PurchasesTransactionException: the stand-in grants nothing. */
suspend fun Purchases.awaitPurchase(storeProduct: StoreProduct): SuccessfulPurchase = purchase(storeProduct)
