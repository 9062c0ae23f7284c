/*
 * Keeps one shared Play Billing connection and tracks which in-app and subscription purchases the
 * user holds. Call initialize first: it builds the client once and connects. When setup finishes,
 * the subscription SKU details and both purchase types are queried. Each purchase result is
 * stored, updates the premium flags and passes every purchase to handlePurchase, which
 * acknowledges completed purchases and reports their SKUs to the registered listeners. Listeners
 * receive onPurchasesFetched only once both lists are loaded, and after a disconnect the
 * connection is retried after reconnectDelay.
 */
package org.altaren.android.buienalarm.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.altaren.android.buienalarm.billingmodule.billing.BillingConstants
import timber.log.Timber

class PurchasesHelper : PurchasesUpdatedListener {

    companion object {
        // For Singleton instantiation
        @Volatile private var INSTANCE: PurchasesHelper? = null

        @JvmStatic
        fun getInstance(): PurchasesHelper {
            // Double-checked locking: the volatile field is read once here and read again inside
            // the lock, so two racing threads never both construct an instance.
            var instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    instance = INSTANCE
                    if (instance == null) {
                        instance = PurchasesHelper()
                        INSTANCE = instance
                    }
                }
            }
            // Both paths have assigned a non-null value by this point.
            return instance!!
        }
    }

    /**
     * This is lateinit, so every method except initialize throws if it is called before initialize
     * has run.
     */
    private lateinit var billingClient: BillingClient
    var inappPurchases: List<Purchase>? = null
    var subPurchases: List<Purchase>? = null

    var purchasesHelperListeners: MutableList<PurchasesHelperListener> = mutableListOf()
    /**
     * Two seconds, which is 2000 ms.
     */
    val reconnectDelay = TimeUnit.SECONDS.toMillis(2L)

    var purchasesLoaded: Boolean = false
    /**
     * This starts true and is only ever cleared, by queryPurchases, when a queried type returns no
     * completed purchase; nothing sets it back to true.
     */
    var isPremium: Boolean = true
    /**
     * This becomes true once an INAPP query returns a completed purchase, and it is never reset.
     */
    var hasLegacySubscription = false

    /**
     * Listeners
     */
    fun addListener(purchasesHelperListener: PurchasesHelperListener) {
        purchasesHelperListeners.add(purchasesHelperListener)
    }

    fun removeListener(purchasesHelperListener: PurchasesHelperListener) {
        purchasesHelperListeners.remove(purchasesHelperListener)
    }

    /**
     * Main methods
     */
    fun initialize(context: Context) {
        // Repeated calls reuse the existing client and its listener, but a connection attempt is
        // still made on every call.
        if (!this::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        initializeBillingServiceConnection()
    }

    fun initializeBillingServiceConnection() {
        // Nothing is done while the client is already connected.
        if (!billingClient.isReady) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.d("Billing connection succeeded")
                    }
                    // Both queries run even when setup did not return OK. The callback thread
                    // blocks until they have been issued on the IO dispatcher.
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            querySkuDetails()
                            queryPurchases()
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A reconnect is scheduled for every disconnect.
                    retryBillingServiceConnection()
                }
            })
        }
    }

    fun retryBillingServiceConnection() {
        // The retry runs on the main thread 2000 ms later, and it reconnects only if the client is
        // still not ready at that point.
        Handler(Looper.getMainLooper()).postDelayed(
            { initializeBillingServiceConnection() }, reconnectDelay
        )
    }

    fun startFlow(activity: Activity, skuDetails: SkuDetails) {
        val parameters = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, parameters)
    }

    fun getIsPremium(): Boolean {
        // purchasesLoaded is set by the first purchase callback of either type. A list that has
        // not arrived yet is null, so it counts as holding no completed purchase.
        if (purchasesLoaded) {
            println("Purchases: " + subPurchases + ")")

            // Only the PURCHASED state counts. For example, an INAPP list holding one PENDING
            // purchase, with a null SUBS list, gives false.
            if (inappPurchases != null && inappPurchases!!.any { isCompleted(it) }) return true
            if (subPurchases != null && subPurchases!!.any { isCompleted(it) }) return true
            return false
        } else {
            // Callers must wait for a purchase callback, such as onPurchasesFetched, or catch this
            // exception.
            throw IllegalStateException("Purchases not yet loaded: status unclear")
        }
    }

    private fun isCompleted(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    suspend fun queryPurchases() {
        queryPurchases(BillingClient.SkuType.INAPP)
        queryPurchases(BillingClient.SkuType.SUBS)
    }
    suspend fun queryPurchases(type: String) {
        billingClient.queryPurchasesAsync(type) { billingResult, purchases ->
            when (type) {
                BillingClient.SkuType.INAPP -> inappPurchases = purchases
                BillingClient.SkuType.SUBS -> subPurchases = purchases
            }
            // An empty list has no completed purchase, so it clears isPremium.
            if (purchases.none { isCompleted(it) }) {
                isPremium = false
            } else if (type == BillingClient.SkuType.INAPP) {
                hasLegacySubscription = true
            }

            purchases.forEach {
                runBlocking {
                    withContext(Dispatchers.IO) {
                        handlePurchase(it)
                    }
                }
                Timber.d("Purchase: %s", it.toString())
            }

            // This is set after the first type's callback, before the other type may have loaded.
            purchasesLoaded = true
            purchasesHelperListeners.forEach {
                // The first callback to arrive finds one list still null, so listeners are
                // notified only from the second callback onward.
                if (inappPurchases != null && subPurchases != null) {
                    it.onPurchasesFetched(inappPurchases!!, subPurchases!!)
                }
            }
        }
    }

    fun querySkuDetails() {
        // Only subscription SKUs are requested.
        val skuList = BillingConstants.getSkuList(BillingClient.SkuType.SUBS)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        billingClient.querySkuDetailsAsync(params.build()) { _, skuDetailsList ->
            purchasesHelperListeners.forEach {
                // A null result list is passed on as an empty list.
                it.onSkuDetailsFetched(skuDetailsList.orEmpty())
            }
        }
    }

    /**
     * Called when the Play Store reports that the purchase has been updated
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        // Failed or cancelled results and null lists are ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            for (purchase in purchases) {
                @Suppress("BlockingMethodInNonBlockingContext")
                runBlocking {
                    withContext(Dispatchers.IO) {
                        handlePurchase(purchase)
                    }
                }
            }
        }
    }

    /**
     * Acknowledges a completed purchase if needed and reports its SKUs to the listeners
     */
    suspend fun handlePurchase(purchase: Purchase) {
        // Pending purchases are neither acknowledged nor reported to the listeners.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                withContext(Dispatchers.IO) {
                    // An acknowledgement is requested only for a purchase that is not yet
                    // acknowledged, and the listeners are notified without waiting for its
                    // response.
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams.build(),
                        object : AcknowledgePurchaseResponseListener {
                            override fun onAcknowledgePurchaseResponse(
                                billingResult: BillingResult
                            ) {
                            }
                        })
                }
            }
            // A purchase with several SKUs triggers one onPurchaseHandled call per SKU for each
            // listener.
            for (sku in purchase.skus) {
                // Inform interested listeners
                purchasesHelperListeners.forEach {
                    it.onPurchaseHandled(sku)
                }
            }
        }
    }
}
