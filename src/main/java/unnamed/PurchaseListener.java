/*
 * Callback that receives a billing client result together with a raw List of purchases.
 */
package unnamed;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesResult(com.android.billingclient.api.BillingResult billingResult, List purchases);
}
