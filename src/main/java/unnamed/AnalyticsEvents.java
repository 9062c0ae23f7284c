/*
 * Turns app actions into analytics event objects and hands each one to AnalyticsManager.setConfig.
 * trackEvent, trackLinkEvent and trackItem also stamp the event with the value of
 * SessionIds.get(). trackOrder and trackPurchaseStarted reduce an optional SubscriptionTier to its
 * id. The $default variants follow the Kotlin default-argument pattern: they null out the
 * arguments flagged in the mask and then call the full method.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager;

public abstract class AnalyticsEvents {

    /**
     * The session id is read on each call rather than cached here.
     */
    public static final void trackEvent(final AnalyticsManager manager, final String eventName, final String category, final String pageType, final String locationName, final String campaignId) {
        manager.setConfig(
                new AnalyticsEvent2(eventName, category, SessionIds.get(), pageType, locationName, campaignId)
        );
    }

    // Default-argument form: each set bit in mask replaces the matching argument with null.
    public static void trackEvent$default(final AnalyticsManager manager, final String eventName, final String category, String pageType,
                                          String locationName, String campaignId, final int mask, final Object marker) {
        // Bit 0x4 is pageType, 0x8 locationName and 0x10 campaignId. For example, mask 0x18 clears
        // locationName and campaignId but keeps pageType.
        if ((mask & 0x4) != 0) {
            pageType = null;
        }
        if ((mask & 0x8) != 0) {
            locationName = null;
        }
        if ((mask & 0x10) != 0) {
            campaignId = null;
        }
        trackEvent(manager, eventName, category, pageType, locationName, campaignId);
    }

    public static final void trackLinkEvent(final AnalyticsManager manager, final String linkUrl, final String eventName, final String category, final String materialType, final String linkName, final String feature) {
        manager.setConfig(
                new PageViewEvent(linkUrl, eventName, category, SessionIds.get(), materialType, linkName, feature)
        );
    }

    public static final void trackItem(final AnalyticsManager manager, final ScreenName screen) {
        // screen.getName() fills three of the event's fields, alongside the screen's category and
        // section.
        manager.setConfig(
            new ProductEvent(screen.getName(), screen.getCategory(), screen.getName(), screen.getSection(), SessionIds.get(), screen.getName())
        );
    }

    public static final void trackOrder(final AnalyticsManager manager, final String orderId, final String transactionId, final SubscriptionTier tier, final String affiliation, final String value, final String source) {
        // A missing tier becomes a null id rather than an error, so the event is still sent, just
        // with no identifier.
        String identifier = tier != null ? tier.getId() : null;
        manager.setConfig(
                new OrderEvent(orderId, transactionId, identifier, affiliation, value, source)
        );
    }

    // Default-argument form: each set bit in mask replaces the matching argument with null.
    public static void trackOrder$default(final AnalyticsManager manager, final String orderId, String transactionId, SubscriptionTier tier,
                                          String affiliation, String value, String source, final int mask, final Object marker) {
        // Bit 0x2 is transactionId, 0x4 tier, 0x8 affiliation, 0x10 value and 0x20 source. orderId
        // has no bit and always passes through. For example, mask 0x24 clears tier and source
        // only.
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

    public static final void trackPurchaseStarted(final AnalyticsManager manager, final SubscriptionTier tier, final String contentGroup, final String contentType, final String contentTopic, final Double value, final String currency) {
        // Uses the same tier-to-id rule as trackOrder. value is a boxed Double, so null passes
        // straight into the event.
        String identifier = tier != null ? tier.getId() : null;
        manager.setConfig(
                new PurchaseStartedEvent(identifier, contentGroup, contentType, contentTopic, value, currency)
        );
    }
}
