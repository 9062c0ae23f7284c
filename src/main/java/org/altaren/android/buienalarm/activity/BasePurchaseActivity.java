/*
 * Ties billing into the activity lifecycle for premium-aware screens. onCreate takes the shared
 * PurchasesHelper and creates a BillingManager that reports to the helper's update listener.
 * onStart and onStop register and unregister this activity with the helper, and onResume
 * re-queries purchases once the billing client reports code 0. Subclasses read premium status
 * through the helper rather than from local state.
 */
package org.altaren.android.buienalarm.activity;

import android.os.Bundle;

import org.altaren.android.buienalarm.billingmodule.billing.BillingManager;
import org.altaren.android.buienalarm.model.interfaces.IPurchaseActivity;
import org.altaren.android.buienalarm.util.PurchasesHelper;

public abstract class BasePurchaseActivity extends BaseActivity implements IPurchaseActivity {
	/**
	 * The class that links into the Android requirements for billing.
	 */
	private BillingManager mBillingManager;

	private PurchasesHelper mPurchasesHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is assigned here because onStart, onStop and getIsPremium all dereference it,
		// and the lifecycle runs onCreate before them.
		mPurchasesHelper = PurchasesHelper.getInstance();

		mBillingManager = new BillingManager(this, mPurchasesHelper.getUpdateListener());
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registration is paired with the unregister in onStop, so the helper holds this activity
		// only between start and stop.
		mPurchasesHelper.registerPurchaseActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Response code 0: the billing client is set up and ready
		if ((mBillingManager != null) && (mBillingManager.getBillingClientResponseCode() == 0)) {
			mBillingManager.queryPurchases();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		mPurchasesHelper.unregisterPurchaseActivity(this);
	}

	/**
	 * @return The BillingManager instance held by this activity.
	 */
	@Override
	public BillingManager getBillingManager() {
		return mBillingManager;
	}

	protected PurchasesHelper getPurchasesHelper() {
		return mPurchasesHelper;
	}

	protected boolean getIsPremium() {
		return mPurchasesHelper.getIsPremium();
	}
}
