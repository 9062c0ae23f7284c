package unnamed;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesResult(com.android.billingclient.api.a billingResult, List purchases);
}
