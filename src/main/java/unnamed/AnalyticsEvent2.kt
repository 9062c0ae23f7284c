/*
 * A data class whose equality covers all six fields, sessionId included. The event name is
 * eventName, and toEventProperties puts the other five fields under snake_case keys, with category
 * as event_category.
 */
package unnamed

/**
 * A named user action in a category (AnalyticsEvents.trackEvent, e.g. "select_tab" in
 * "navigation"), with the page type and location it happened on when known.
 */
data class AnalyticsEvent2(
    val eventName: String,
    val category: String,
    val sessionId: String,
    val pageType: String?,
    val locationName: String?,
    val campaignId: String?
) : AnalyticsConfig {
    override fun getName(): String = eventName

    override fun toEventProperties(): EventProperties = EventProperties()
        .put("event_category", category)
        .put("session_id", sessionId)
        .put("page_type", pageType)
        .put("location_name", locationName)
        .put("campaign_id", campaignId)
}
