/*
 * Receives Play Billing connection outcomes: setup finished with its BillingResult, or the service
 * connection lost.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
