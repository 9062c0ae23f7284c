/*
 * Shows the app's subscription screen: a shimmering placeholder row, a store offering view, and
 * one purchase row built from each fetched SKU. The activity registers with the shared
 * PurchasesHelper in onCreate, asks it to initialize on each resume, and unregisters in onDestroy.
 * In between, the helper calls back with purchases and SKU details in either order. Both callbacks
 * check for a legacy one-year in-app purchase that has not yet expired, and if one is found they
 * disable the rows. A handled purchase turns its row into a manage link and disables the others.
 */
package org.altaren.android.buienalarm.subscription

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.facebook.shimmer.ShimmerFrameLayout
import com.jaldavia.android.mpbannerview.MPBannerOptions
import java.util.Calendar
import java.util.Date
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.BaseActivity
import org.altaren.android.buienalarm.billingmodule.billing.BillingConstants
import org.altaren.android.buienalarm.databinding.ActivitySubscriptionBinding
import org.altaren.android.buienalarm.util.AnalyticsHelper
import org.altaren.android.buienalarm.util.PurchasesHelper
import org.altaren.android.buienalarm.util.PurchasesHelperListener
import timber.log.Timber

/**
 * Implements PurchasesHelperListener so the helper's callbacks can rebuild the rows and change
 * their state.
 */
class SubscriptionActivity() : BaseActivity(), PurchasesHelperListener {

    private var _binding: ActivitySubscriptionBinding? = null
    /**
     * Throws if read before onCreate sets _binding, so every view access depends on onCreate
     * having run first.
     */
    private val binding get() = _binding!!

    private var placeHolderView: ShimmerFrameLayout? = null

    /**
     * A shared singleton, which is why the listener is removed in onDestroy.
     */
    private var purchasesHelper = PurchasesHelper.getInstance()
    private var skuDetails: List<SkuDetails>? = null
    /**
     * Appended on each onPurchasesFetched call and never cleared here; addButton and the legacy
     * check read it.
     */
    private val purchases = mutableListOf<Purchase>()
    /**
     * Keyed by SKU id so that later callbacks can find the button built for a given SKU.
     */
    private val buttonMap = mutableMapOf<String, Button>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout's toolbar is the screen's bar, so the title set below shows in it.
        setSupportActionBar(binding.toolbar)

        addPlaceHolder()

        binding.swiperefresh.isEnabled = false

        // The store's subscription offering (RevenueCat); its dismiss button closes the screen.
        PaywallRenderer().showPaywallIfAvailable(findViewById(R.id.paywall), "subscription") { finish() }

        title = getString(R.string.in_app_purchase_settings_name, getString(R.string.app_name))

        purchasesHelper.addListener(this)

        AnalyticsHelper.getInstance(mFirebaseAnalytics).trackScreenView("subscription", SubscriptionActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so the purchase and SKU callbacks can repeat
        // while the screen is open.
        purchasesHelper.initialize(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        purchasesHelper.removeListener(this)
    }

    private fun addPlaceHolder() {
        // Uses the same shimmer layout as the real rows, so it takes their place until addButton's
        // posted block removes it.
        val itemView = layoutInflater.inflate(R.layout.button_iab_shimmer, null) as ShimmerFrameLayout

        val titleView = itemView.findViewById<TextView>(R.id.purchase_title)
        val buttonView = itemView.findViewById<Button>(R.id.purchase_button)
        (titleView).text = "                       "
        (titleView).setBackgroundColor(ContextCompat.getColor(this, R.color.shimmer_placeholder))
        (buttonView).text = " "
        itemView.startShimmer()

        placeHolderView = itemView
        binding.buttons.addView(placeHolderView)

        binding.txtSubscriptionTitle.text = getString(R.string.in_app_purchase_settings_name, getString(R.string.app_name))
        binding.txtSubscriptionDescription.text = getString(R.string.app_without_ads, getString(R.string.app_name))
    }

    private fun setButtonToManage(button: Button, sku: String) {
        // Posting to the main looper applies the text and click changes on the UI thread,
        // whichever thread calls this.
        val mainHandler = HandlerCompat.createAsync(Looper.getMainLooper())
        mainHandler.post {
            button.text = getString(R.string.manage_subscription)
            button.setOnClickListener {
                // The store's account subscriptions page, filtered to this app's package id from
                // resources and to the given SKU.
                val url =
                    String.format("http://play.google.com/store/account/subscriptions?package=%s&sku=%s", getString(R.string.application_id), sku)
                val manageIntent = Intent(Intent.ACTION_VIEW)
                manageIntent.data = Uri.parse(url)
                startActivity(manageIntent)
            }
        }
    }

    private fun addButton(skuDetails: SkuDetails):Button {
        val itemView = layoutInflater.inflate(R.layout.button_iab_shimmer, null) as ShimmerFrameLayout

        val priceView = itemView.findViewById<TextView>(R.id.purchase_amount)
        val titleView = itemView.findViewById<TextView>(R.id.purchase_title)
        val buttonView = itemView.findViewById<Button>(R.id.purchase_button)
        titleView.text = getString(R.string.one_year)
        buttonView.text = getString(R.string.get_app_premium, getString(R.string.app_name))
        // Set to true if any held purchase lists this SKU among its skus.
        var bought = false
        for (purchase: Purchase in purchases)
            if (purchase.skus.contains(skuDetails.sku))
                bought = true

        priceView.text = skuDetails.price

        // The cases are checked in order: an owned SKU becomes a manage link. Otherwise, once
        // purchases are loaded and the user is premium, the button is greyed out. Otherwise,
        // tapping it starts the purchase flow.
        if (bought) {
            setButtonToManage(buttonView, skuDetails.sku)
        } else if (purchasesHelper.purchasesLoaded && purchasesHelper.getIsPremium()) {
            disableButton(buttonView)
        } else {
            buttonView.setOnClickListener {
                purchasesHelper.startFlow(
                    this,
                    skuDetails
                )
            }
        }

        // Deferred to the container's message queue. Each run clears every child, placeholder and
        // earlier rows included, before adding this row.
        binding.buttons.post {
            placeHolderView?.hideShimmer()
            placeHolderView?.visibility = View.GONE
            itemView.hideShimmer()
            binding.buttons.removeAllViews()
            binding.buttons.addView(itemView)
        }

        return buttonView
    }

    /**
     * Checks only SKUs in the "inapp" list, and each expires one year after its purchase time. The
     * first such purchase still unexpired gives the result. For example, one bought 100.5 days ago
     * in a 365-day year has 264.5 days left, which truncates to 264. If there is none, or all have
     * expired, the result is 0.
     */
    fun howManyDaysLeftInLegacySubscription(purchases: List<Purchase>): Long {
        for (purchase: Purchase in purchases) {
            for (sku: String in purchase.skus)
                if (BillingConstants.getSkuList("inapp").contains(sku)) {
                    val expiryDate = Calendar.getInstance()
                    expiryDate.timeInMillis = purchase.purchaseTime
                    expiryDate.add(Calendar.YEAR, 1)
                    if (expiryDate.time.after(Date())) {
                        // 1000*60*60*24 is 86,400,000 ms per day, and integer division drops any
                        // partial day.
                        val days = (expiryDate.timeInMillis - Date().time) / (1000 * 60 * 60 * 24)
                        return days
                    }

                }
        }
        return 0
    }

    fun disableButton(button: Button) {
        button.isEnabled = false
        button.setBackgroundColor(Color.GRAY)
        // Keeps the existing paint flags and adds strikethrough on top of them.
        button.paintFlags = button.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun disableButtons() {
        // Hide the subscription layout
        binding.layoutSubscription.visibility = View.GONE
        // SKUs with no button in buttonMap yet are skipped.
        skuDetails?.forEach { skuDetails ->
            buttonMap[skuDetails.sku]?.let { disableButton(it) }
        }
    }

    override fun onPurchasesFetched(inappPurchases: List<Purchase>, subPurchases: List<Purchase>) {
        Timber.d("onPurchasesFetched -> %s", inappPurchases.toString())
        Timber.d("onPurchasesFetched -> %s", subPurchases.toString())
        purchases.addAll(inappPurchases.filterNotNull())
        purchases.addAll(subPurchases.filterNotNull())

        // Disable play buttons if legacy subscription is still active
        val daysLeft = howManyDaysLeftInLegacySubscription(purchases)
        if (daysLeft > 0L) {
            Timber.d("Subscription found with %d days left", daysLeft)
            binding.txtLegacySubscriptionActive.text = getString(R.string.legacy_subscription_active, daysLeft)
            binding.txtLegacySubscriptionActive.visibility = View.VISIBLE

            disableButtons()
        }
    }

    override fun onSkuDetailsFetched(skuDetails: List<SkuDetails>) {
        Timber.d("onSkuDetailsFetched -> %s", skuDetails.toString())
        this.skuDetails = skuDetails?.filterNotNull()

        // Add buttons
        this.skuDetails?.forEach { skuDetails ->
            val button = addButton(skuDetails)
            buttonMap[skuDetails.sku] = button
        }

        // Disable buttons while a legacy subscription is still active
        val daysLeft = howManyDaysLeftInLegacySubscription(purchases)
        if (daysLeft > 0L) {
            disableButtons()
        }
    }

    override fun onPurchaseHandled(sku: String) {
        Timber.d("onPurchaseHandled")
        // If this SKU has no row, the banner pause is skipped too, but the other rows are still
        // disabled below.
        buttonMap[sku]?.let{ button ->
            setButtonToManage(button, sku)
            MPBannerOptions.pause()
        }

        buttonMap.forEach { (key, button) ->
            if (key != sku)
                disableButton(button)
        }
    }
}
