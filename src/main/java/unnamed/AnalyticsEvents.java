package unnamed;

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager;

public abstract class AnalyticsEvents {

    public static final void trackEvent(final AnalyticsManager manager, final String category, final String name, final String label, final String value, final String campaignId) {
        // Each event is stamped with the SessionIds.get() value at the time of the call.
        manager.setConfig(
                new AnalyticsEvent2(category, name, SessionIds.get(), label, value, campaignId)
        );
    }

    // Default-argument form: each set bit in mask replaces the matching argument with null.
    public static void trackEvent$default(final AnalyticsManager manager, final String category, final String name, String label,
                                          String value, String campaignId, final int mask, final Object marker) {
        // Bit 0x4 is label, 0x8 value and 0x10 campaignId. For example, mask 0x18 clears value and
        // campaignId but keeps label.
        if ((mask & 0x4) != 0) {
            label = null;
        }
        if ((mask & 0x8) != 0) {
            value = null;
        }
        if ((mask & 0x10) != 0) {
            campaignId = null;
        }
        trackEvent(manager, category, name, label, value, campaignId);
    }

    public static final void trackScreenView(final AnalyticsManager manager, final String screen, final String campaignId, final String label, final String content, final String sourceApp, final String customReferrer) {
        manager.setConfig(
                new PageViewEvent(screen, campaignId, label, SessionIds.get(), content, sourceApp, customReferrer)
        );
    }

    public static final void trackItem(final AnalyticsManager manager, final ScreenName type) {
        // The screen name fills three of the product fields.
        manager.setConfig(
            new ProductEvent(type.getName(), type.getCategory(), type.getName(), type.getSection(), SessionIds.get(), type.getName())
        );
    }

    public static final void trackOrder(final AnalyticsManager manager, final String orderId, final String transactionId, final SubscriptionTier tier, final String affiliation, final String value, final String source) {
        // A null tier sends a null identifier instead of failing.
        String identifier = tier != null ? tier.getId() : null;
        manager.setConfig(
                new OrderEvent(orderId, transactionId, identifier, affiliation, value, source)
        );
    }

    // Default-argument form: each set bit in mask replaces the matching argument with null.
    public static void trackOrder$default(final AnalyticsManager manager, final String orderId, String transactionId, SubscriptionTier tier,
                                          String affiliation, String value, String source, final int mask, final Object marker) {
        // For example, mask 0x6 clears transactionId and tier. Bit 0x1 is never checked, so
        // orderId is always kept.
        if ((mask & 0x2) != 0) {
            transactionId = null;
        }
        if ((mask & 0x4) != 0) {
            tier = null;
        }
        if ((mask & 0x8) != 0) {
            affiliation = null;
        }
        if ((mask & 0x10) != 0) {
            value = null;
        }
        if ((mask & 0x20) != 0) {
            source = null;
        }
        trackOrder(manager, orderId, transactionId, tier, affiliation, value, source);
    }

    public static final void trackPriceChange(final AnalyticsManager manager, final SubscriptionTier tier, final String ipWithNetworkSuffix, final String periodId, final String transactionId, final Double price, final String currencyCode) {
        // As in trackOrder, a null tier gives a null identifier.
        String identifier = tier != null ? tier.getId() : null;
        manager.setConfig(
                new PurchaseStartedEvent(identifier, ipWithNetworkSuffix, periodId, transactionId, price, currencyCode)
        );
    }
}
