/*
 * Describes an order for analytics: getName gives the fixed event name "order", and
 * toEventProperties puts all six fields under snake_case keys in declaration order.
 */
package unnamed

/**
 * A completed order (AnalyticsEvents.trackOrder): order and transaction ids, the subscription
 * tier's identifier and where the order came from. Only the order id is always present.
 */
data class OrderEvent(
    val orderId: String,
    val transactionId: String?,
    val subscriptionTier: String?,
    val affiliation: String?,
    val orderValue: String?,
    val source: String?
) : AnalyticsConfig {
    override fun getName(): String = "order"

    /**
     * Every key is put even when its value is null; how a null is kept is up to
     * EventProperties.put.
     */
    override fun toEventProperties(): EventProperties = EventProperties()
        .put("order_id", orderId)
        .put("transaction_id", transactionId)
        .put("subscription_tier", subscriptionTier)
        .put("affiliation", affiliation)
        .put("order_value", orderValue)
        .put("source", source)
}
