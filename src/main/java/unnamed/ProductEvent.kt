/*
 * Describes a screen view for analytics, using Firebase's standard screen_view event name and
 * parameter keys.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A screen view (AnalyticsEvents.trackItem, behind logScreenView/logScreenShown), logged as
 * Firebase's screen_view. The screen's name fills the item id, item name and screen name.
 */
data class ProductEvent(
    val itemId: String,
    val itemCategory: String,
    val itemName: String,
    val itemListName: String,
    val sessionId: String,
    val screenName: String
) : AnalyticsConfig {
    override fun getName(): String = FirebaseAnalytics.Event.SCREEN_VIEW

    /**
     * itemName is sent as the screen class and itemId as the item id; itemName gets no key of its
     * own, and session_id is the only custom key.
     */
    override fun toEventProperties(): EventProperties = EventProperties()
        .put(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        .put(FirebaseAnalytics.Param.SCREEN_CLASS, itemName)
        .put(FirebaseAnalytics.Param.ITEM_ID, itemId)
        .put(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        .put(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
        .put("session_id", sessionId)
}
