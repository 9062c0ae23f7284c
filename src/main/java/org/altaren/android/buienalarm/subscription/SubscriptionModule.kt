/*
 * Declares the Koin bindings for billing: one billing client, one preferences store serving two
 * interfaces, a clock, and an entitlement status built from them.
 */
package org.altaren.android.buienalarm.subscription

import com.dalvatia.buienalarm.shared.iap.IAPStatus
import dalvatia.network.billing.IAPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.binds
import org.koin.dsl.module
import unnamed.BillingConfig
import unnamed.EntitlementStatus
import unnamed.KeyValueStore
import unnamed.LegacyDaysProvider
import unnamed.Logger
import unnamed.Preferences
import unnamed.ProductFamilyListener
import unnamed.PurchasesBillingClient
import unnamed.SharedPreferencesStore
import unnamed.StoreLegacyDaysProvider
import unnamed.SystemClock
import unnamed.TimeProvider

/**
 * Billing and subscription: the billing client (RevenueCat), the user's paid state and what they
 * need. The PurchaseLogger and PromotionOfferingProvider bindings are in AndroidDIModules.
 * Needs the SharedPreferences binding of appModule.
 */
fun subscriptionModule() = module {
    // One client for the app: it configures RevenueCat once. The API key is the Koin property
    // "revenuecat_api_key".
    single<IAPClient> {
        PurchasesBillingClient(getPropertyOrNull<String>("revenuecat_api_key") ?: "", BillingConfig(debug = false))
    }
    // One store instance answers requests for either interface, so both see the same data.
    single { SharedPreferencesStore(get()) } binds arrayOf(KeyValueStore::class, Preferences::class)
    single<TimeProvider> { SystemClock() }
    // Factories give each injection a new instance, unlike the singles here.
    factory<LegacyDaysProvider> { StoreLegacyDaysProvider(get()) }
    factory<ProductFamilyListener> {
        // Only logs the product id, writing "none" when it is null.
        ProductFamilyListener { productId -> Logger.info("Subscription product family: %s", productId ?: "none") }
    }
    // A single, so the entitlement states are shared and collected once, on their own scope.
    single<IAPStatus> {
        // The four dependencies are resolved by type. SupervisorJob keeps one failing child from
        // cancelling the scope's other work, and Default runs it off the main thread.
        EntitlementStatus(get(), get(), get(), get(), CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }
}
