/*
 * Describes a link tap for analytics. Unlike OrderEvent, the event name is not fixed: getName
 * returns eventName, and eventName is not repeated among the properties.
 */
package unnamed

/**
 * A tap that opens a link or another app (AnalyticsEvents.trackLinkEvent):
 * the link, the event name and category, and what kind of material it leads to.
 */
data class PageViewEvent(
    val linkUrl: String,
    val eventName: String,
    val category: String,
    val sessionId: String,
    val materialType: String?,
    val linkName: String?,
    val feature: String?
) : AnalyticsConfig {
    override fun getName(): String = eventName

    /**
     * category goes under "event_category", and the three nullable fields are put even when they
     * are null.
     */
    override fun toEventProperties(): EventProperties = EventProperties()
        .put("link_url", linkUrl)
        .put("event_category", category)
        .put("session_id", sessionId)
        .put("material_type", materialType)
        .put("link_name", linkName)
        .put("feature", feature)
}
