/*
 * Adapts the RevenueCat Purchases SDK to the IAPClient contract. Construction configures the SDK
 * and hands the client to BillingSetup; purchases and product and offering lookups then go through
 * the shared Purchases instance, and failures are wrapped in ErrorWrapper. Customer info and
 * mapped entitlements are pushed into two replaying shared flows from an IO-dispatched scope,
 * either after a purchase or through refreshCustomerInfo. Coroutine cancellation is rethrown
 * unchanged, but timeouts are wrapped like other errors.
 */
package unnamed

import com.revenuecat.purchases.kmp.LogLevel
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.ktx.awaitCustomerInfo
import com.revenuecat.purchases.kmp.ktx.awaitGetProducts
import com.revenuecat.purchases.kmp.ktx.awaitOfferings
import com.revenuecat.purchases.kmp.ktx.awaitPurchase
import com.revenuecat.purchases.kmp.models.CacheFetchPolicy
import com.revenuecat.purchases.kmp.models.CustomerInfo
import kotlinx.coroutines.flow.Flow
import dalvatia.network.billing.IAPClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * RevenueCat-backed implementation of [IAPClient].
 */
class PurchasesBillingClient(apiKey: String, config: BillingConfig) : IAPClient {

    /**
     * Every publish and refresh launches in this scope, so the calling method returns before the
     * emission has happened.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent entitlement
     * result.
     */
    private val entitlementUpdates = MutableSharedFlow<ResultWrapper>(replay = 1)
    // Declared before init, which already publishes the first customer info.
    private val customerInfoUpdates = MutableSharedFlow<CustomerInfo?>(replay = 1)
    /**
     * Exposed only as a Flow, so callers can read customer info but cannot emit into it.
     */
    override val customerInfoFlow: Flow<CustomerInfo?> = customerInfoUpdates

    init {
        LogHelper.debug = config.debug
        if (config.debug){
            LogHelper.logWriter = createLogWriter()
            LogHelper.appTag = "IPNBilling"
            Purchases.logLevel = LogLevel.DEBUG     // Enable RevenueCat debug logs
        }
        // This must run before BillingSetup.init, because the purchases getter reads the shared
        // instance that configure sets up.
        Purchases.configure(apiKey)
        BillingSetup.init(client = this, config = config)
    }

    /**
     * Lazy, so the eager sharing coroutine starts only when entitlementUpdates() is first called;
     * distinctUntilChanged drops repeated identical results, meaning equal entitlements are
     * published only once.
     */
    private val entitlementFlow: SharedFlow<ResultWrapper> by lazy {
        entitlementUpdates
            .distinctUntilChanged()
            .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    /**
     * The shared instance is read again on each access rather than cached in a field.
     */
    val purchases: Purchases get() = Purchases.sharedInstance

    /**
     * Awaits the store purchase and maps the returned entitlements. It queues both customer info
     * and entitlements for publishing, then returns the same mapped result to the caller.
     */
    override suspend fun purchase(product: PurchasableProduct): ResultWrapper {
        return try {
            val purchaseResult = purchases.awaitPurchase(product.storeProduct())
            publishCustomerInfo(purchaseResult.customerInfo)
            val wrapped = EntitlementMapper.map(purchaseResult.customerInfo.entitlements)
            publishEntitlements(wrapped)
            wrapped
        } catch (timeout: TimeoutCancellationException) {
            // TimeoutCancellationException extends CancellationException, so it has to be caught
            // first to be wrapped rather than rethrown by the next clause.
            throw ErrorWrapper.Companion.wrap(timeout, "Error in purchasing")
        } catch (cancellation: CancellationException){
            // Other cancellations pass through unwrapped so that cancelling the coroutine still
            // works.
            throw cancellation
        } catch (throwable: Throwable) {
            throw ErrorWrapper.Companion.wrap(throwable, "Error in purchasing")
        }
    }

    override fun entitlementUpdates(): SharedFlow<ResultWrapper> = entitlementFlow

    override fun setFirebaseAppInstanceId(id: String) {
        purchases.setFirebaseAppInstanceID(id)
    }

    override fun appUserId(): String = purchases.appUserID

    /**
     * Each SDK product is wrapped one-to-one, so the result has as many entries as the SDK
     * returned, which can be fewer than the ids asked for.
     */
    override suspend fun getProducts(ids: List<String>): List<StoreProductWrapper> {
        return try {
            val result = purchases.awaitGetProducts(ids)
            val mapped = result.map { StoreProductWrapper(it) }
            LogHelper.log { "Fetched products for ${ids.joinToString()}: $mapped" }
            mapped
        } catch (timeout: TimeoutCancellationException) {
            throw ErrorWrapper.Companion.wrap(timeout, "Error in getting products")
        } catch (cancellation: CancellationException){
            throw cancellation
        }catch (throwable: Throwable) {
            throw ErrorWrapper.Companion.wrap(throwable, "Error in getting products")
        }
    }

    override suspend fun getOffering(identifier: String): OfferingWrapper? {
        return try {
            // All offerings are fetched and then indexed by identifier, so an unknown identifier
            // yields null instead of an error.
            val offering = purchases.awaitOfferings()[identifier]
            LogHelper.log { "Fetched offering: $offering" }
            offering?.let { OfferingMapper.map(it) }
        } catch (timeout: TimeoutCancellationException) {
            throw ErrorWrapper.Companion.wrap(timeout, "Error in getting offering $identifier")
        } catch (cancellation: CancellationException){
            throw cancellation
        }catch (throwable: Throwable) {
            throw ErrorWrapper.Companion.wrap(throwable, "Error in getting offering $identifier")
        }
    }

    /**
     * Any failure is logged and becomes null, so refreshCustomerInfo stops without publishing
     * anything.
     */
    private suspend fun loadCustomerInfo(policy: CacheFetchPolicy): CustomerInfo? {
        return try {
            LogHelper.log { "Fetching customer info" }
            purchases.awaitCustomerInfo(policy)
        } catch (throwable: Throwable) {
            Logger.e(PurchaseException("Getting customer info failed", throwable)) { "Something went wrong in fetching customer info" }
            null
        }
    }

    /**
     * Launched so that non-suspending callers can publish. A value equal to the previous one is
     * still emitted here, but entitlementFlow drops it.
     */
    private fun publishEntitlements(wrapperResult: ResultWrapper) {
        scope.launch {
            LogHelper.log { "Updated entitlements: $wrapperResult" }
            entitlementUpdates.emit(wrapperResult)
        }
    }


    private fun publishCustomerInfo(customerInfo: CustomerInfo) {
        scope.launch { customerInfoUpdates.emit(customerInfo) }
    }

    /**
     * Pushes updated entitlements into the shared flow, fetching customer info when none is given.
     * @param customerInfo - Any customer Info that was previously fetched and needs to be propulated
     * @param cacheFetchPolicy The cache fetch policy to use for the request.
     */
    fun refreshCustomerInfo(customerInfo: CustomerInfo? = null, cacheFetchPolicy: CacheFetchPolicy = CacheFetchPolicy.FETCH_CURRENT) {
        // When customer info is supplied, no fetch happens: it is emitted as is and its
        // entitlements are mapped and published.
        scope.launch {
            if (customerInfo != null) {
                customerInfoUpdates.emit(customerInfo)
                val entitlements = EntitlementMapper.map(customerInfo.entitlements)
                publishEntitlements(entitlements)
                return@launch
            }
            // A null result, whether the load failed or returned nothing, ends the refresh and
            // leaves both flows unchanged.
            val refreshedCustomerInfo = runCatching { loadCustomerInfo(cacheFetchPolicy) }.getOrNull()
                ?: return@launch
            customerInfoUpdates.emit(refreshedCustomerInfo)
            val entitlements = EntitlementMapper.map(refreshedCustomerInfo.entitlements)
            publishEntitlements(entitlements)
        }
    }
}
