/*
 * Lets a screen expose its BillingManager and hear of purchase updates.
 */
package org.altaren.android.buienalarm.model.interfaces;

import org.altaren.android.buienalarm.billingmodule.billing.BillingManager;

public interface IPurchaseActivity {
    BillingManager getBillingManager();

    public void onPurchasesUpdated();
}
