/*
 * Holds the product IDs for the billing client and picks which list of IDs to query for a given
 * item type.
 */
package org.altaren.android.buienalarm.billingmodule.billing;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.List;

/**
 * Static constants
 */

public final class BillingConstants {

  // IAP SKUs
  public static final String IAB_ANNUAL_SUBSCRIPTION = "premium_1_year";

  public static final String IAB_ANNUAL_LEGACY_SUBSCRIPTION = "one_year_subscription";
  /**
   * The legacy annual ID is queried as a one-time in-app product, and the current annual ID is
   * queried as a subscription.
   */
  private static final String[] IN_APP_SKUS = {IAB_ANNUAL_LEGACY_SUBSCRIPTION};
  private static final String[] SUBSCRIPTIONS_SKUS = {IAB_ANNUAL_SUBSCRIPTION};

  private BillingConstants() {
  }

  /**
   * INAPP yields the in-app list and any other type yields the subscription list; Arrays.asList
   * returns a fixed-size view, so callers cannot add or remove IDs.
   */
  public static final List<String> getSkuList(@BillingClient.SkuType String itemType) {
    return itemType == BillingClient.SkuType.INAPP ? Arrays.asList(IN_APP_SKUS)
        : Arrays.asList(SUBSCRIPTIONS_SKUS);
  }
}
