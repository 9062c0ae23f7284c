package unnamed

/**
 * The alert server's endpoints, under its base URL: register a subscriber, replace its
 * subscriptions, move its dynamic location, and push it a test notification.
 * [SubscriberService] is the HTTP implementation.
 */
interface SubscriberApi {
    /** PUT subscriber/{id}/dynamicLocation */
    suspend fun updateSubscriptions(subscriberId: String, subscriptions: DynamicLocationRequest?): DynamicLocationResponse

    /** POST subscriber */
    suspend fun registerSubscriber(subscriberRequest: SubscriberRequest?): SubscriberResponse

    /** POST subscriber/{id}/testnotification */
    suspend fun sendTestNotification(subscriberId: String): TestNotificationResponse

    /** POST subscriber/{id}/subscriptions */
    suspend fun createSubscriptions(subscriberId: String, body: Map<String, List<Subscription>>?): SubscriptionsResponse
}
