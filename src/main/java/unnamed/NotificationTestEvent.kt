/*
 * Analytics event named notification_test whose properties always include the server id and add
 * campaign name and type only when they are non-null.
 */
package unnamed

data class NotificationTestEvent(val notificationServerId: String, val campaignName: String? = null, val campaignType: String? = null) : AnalyticsConfig {
    /**
     * Passes a null campaign name and leaves campaign type at its default null.
     */
    constructor(notificationServerId: String) : this(notificationServerId, null)

    override fun toEventProperties(): EventProperties {
        val properties = EventProperties()
            .put("notification_server_id", this.notificationServerId)

        campaignName?.let {
            properties.put("campaign_name", it)
        }

        campaignType?.let {
            properties.put("campaign_type", it)
        }

        return properties
    }

    override fun getName(): String = "notification_test"
}
