/*
 * Declares the billing calls the app needs: a purchase, the entitlement and customer-info streams,
 * products and offerings. A static instance() fetches the client registered in Koin, so Java
 * callers need no injection; it throws if Koin is not started or has no IAPClient.
 */
package dalvatia.network.billing

import com.revenuecat.purchases.kmp.models.CustomerInfo
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent
import unnamed.OfferingWrapper
import unnamed.PurchasableProduct
import unnamed.ResultWrapper

/**
 * The in-app billing client (implemented by unnamed.PurchasesBillingClient, on RevenueCat).
 */
interface IAPClient {
    /** Buys [product]; returns the entitlements after the purchase, or throws on failure. */
    suspend fun purchase(product: PurchasableProduct): ResultWrapper

    /** The user's entitlements, each time they change; the latest is replayed. */
    fun entitlementUpdates(): Flow<ResultWrapper>

    /** The store's customer info, each time it is fetched or changes; the latest is replayed. */
    val customerInfoFlow: Flow<CustomerInfo?>

    /**
     * Passes the Firebase app instance id on to the billing client.
     */
    fun setFirebaseAppInstanceId(id: String)

    /** The billing backend's id of this app user. */
    fun appUserId(): String

    /** The same id, as shown in the feedback e-mail. */
    val rcId: String get() = appUserId()

    /** The store's products for [ids]; ids the store does not know are left out. */
    suspend fun getProducts(ids: List<String>): List<PurchasableProduct>

    /** The offering named [identifier], or null when there is none. */
    suspend fun getOffering(identifier: String): OfferingWrapper?

    companion object {
        /** The client registered in Koin (subscriptionModule). */
        @JvmStatic
        fun instance(): IAPClient = KoinJavaComponent.get(IAPClient::class.java)
    }
}
