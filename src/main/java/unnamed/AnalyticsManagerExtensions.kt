/*
 * Each extension either forwards its arguments unchanged to a static AnalyticsEvents helper, with
 * the manager as the first argument, or calls logEvent with a builder lambda that puts its
 * arguments into the event properties under snake_case keys. Optional arguments default to null
 * and are passed on as null; the extensions themselves do no checking or reshaping. logScreenShown
 * is a plain alias of logScreenView.
 */
package unnamed

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

/*
 * The analytics calls of the app's view models, as extensions on AnalyticsManager. Where
 * AnalyticsEvents (the Java form of these calls) has the event, the call goes through it;
 * the others build their event with logEvent.
 */

/**
 * A user action [eventName] in [category] ("navigation", "content_interaction"), with the page
 * type (tab) and location name when known.
 */
fun AnalyticsManager.trackEvent(
    eventName: String,
    category: String,
    pageType: String? = null,
    locationName: String? = null,
    campaignId: String? = null
) {
    // All five arguments go through in the order received.
    AnalyticsEvents.trackEvent(this, eventName, category, pageType, locationName, campaignId)
}

/**
 * A tap that leaves for [linkUrl] (a web page, the system settings, the share sheet).
 */
fun AnalyticsManager.trackLinkEvent(
    linkUrl: String,
    eventName: String,
    category: String,
    materialType: String? = null,
    linkName: String? = null,
    feature: String? = null
) {
    // Like trackEvent: forwarded with the URL first and the rest in unchanged order.
    AnalyticsEvents.trackLinkEvent(this, linkUrl, eventName, category, materialType, linkName, feature)
}

/**
 * One view of [screen], as Firebase's screen_view.
 */
fun AnalyticsManager.logScreenView(screen: ScreenName) {
    // The ScreenName goes to AnalyticsEvents.trackItem; this file builds no screen_view event
    // itself.
    AnalyticsEvents.trackItem(this, screen)
}

/**
 * The same screen view, under the name the shared subscription screen uses.
 */
fun AnalyticsManager.logScreenShown(screen: ScreenName) = logScreenView(screen)

/**
 * An interaction [name] with content in [category] on [screenName], described by
 * [contentDescription] (e.g. the chosen timeframe or location).
 */
fun AnalyticsManager.logInteraction(
    name: String,
    category: String,
    screenName: String? = null,
    contentDescription: String? = null
) {
    // The caller's name becomes the event name and category is stored as event_category. put is
    // called for screenName and contentDescription even when they are null.
    logEvent(name) {
        it.put("event_category", category)
            .put("screen_name", screenName)
            .put("content_description", contentDescription)
    }
}

/**
 * A button action [buttonName] in [category] on [screenName], with the value it set.
 */
fun AnalyticsManager.composeAnalyticsAction(
    buttonName: String,
    category: String,
    screenName: String? = null,
    value: String? = null
) {
    // Same shape as logInteraction, except that the event name is buttonName and the third
    // property is value.
    logEvent(buttonName) {
        it.put("event_category", category)
            .put("screen_name", screenName)
            .put("value", value)
    }
}

/**
 * A tap on a subscription call to action, logged as [eventName].
 */
fun AnalyticsManager.logSubscriptionCta(
    subscriptionTier: String?,
    action: String,
    eventName: String,
    itemId: String? = null,
    subscriptionPlatform: String? = null,
    method: String? = null
) {
    // Unlike the purchase loggers, the tier arrives here as a string and is put as
    // subscription_tier unchanged; the event name comes from the caller.
    logEvent(eventName) {
        it.put("subscription_tier", subscriptionTier)
            .put("action", action)
            .put("item_id", itemId)
            .put("subscription_platform", subscriptionPlatform)
            .put("method", method)
    }
}

/**
 * The start of a purchase from the subscription screen; logged as purchase_started.
 */
fun AnalyticsManager.logSubscriptionStart(
    subscriptionTier: SubscriptionTier?,
    itemId: String?,
    itemName: String?,
    method: String?,
    price: Double?,
    currency: String?
) {
    // The arguments go to AnalyticsEvents.trackPurchaseStarted after the manager, in the order
    // received.
    AnalyticsEvents.trackPurchaseStarted(this, subscriptionTier, itemId, itemName, method, price, currency)
}

/**
 * The start of a purchase from the paywall; logged as purchase_started with the offer type,
 * screen and screen type as content group, type and topic.
 */
fun AnalyticsManager.logPurchaseStarted(
    subscriptionTier: SubscriptionTier?,
    paywallOfferType: String?,
    screen: String?,
    screenType: String?,
    productPrice: Double?,
    paywallOfferCurrency: String?
) {
    AnalyticsEvents.trackPurchaseStarted(this, subscriptionTier, paywallOfferType, screen, screenType, productPrice, paywallOfferCurrency)
}

/**
 * A paywall offer was shown.
 */
fun AnalyticsManager.logPaywallViewed(
    paywallOfferId: String,
    paywallOfferPosition: String? = null,
    paywallOfferType: String? = null,
    screen: String? = null,
    screenType: String? = null
) {
    // The event name is fixed. The screen argument is stored as screen_name, the same key
    // logInteraction uses, and paywallOfferId is the one required property.
    logEvent("paywall_viewed") {
        it.put("paywall_offer_id", paywallOfferId)
            .put("paywall_offer_position", paywallOfferPosition)
            .put("paywall_offer_type", paywallOfferType)
            .put("screen_name", screen)
            .put("screen_type", screenType)
    }
}
