/*
 * Keeps the device's registration and subscriptions with the alert server through SubscriberApi.
 * registerDevice stores in settings the subscriber id the server returns. Every other call needs
 * that id and throws RecoverableException until it exists. Unsubscribing sends the reduced list
 * through subscribe, taking the server's last reply as the current list.
 */
package unnamed

import com.dalvatia.buienalarm.shared.notifications.RegisterDevice

/**
 * The device's standing with the alert server: its registration, its location subscriptions and
 * the position of its dynamic location. Failures surface as [RecoverableException].
 */
interface NotificationRepository {
    /** Registers (or re-registers) the device and returns the subscriber id the server gave it. */
    suspend fun registerDevice(device: RegisterDevice): String

    /** Replaces the server's subscriptions for this device with [subscriptions]. */
    suspend fun subscribe(subscriptions: List<Subscription>)

    /**
     * Drops the subscriptions with the given location ids; an empty list drops them all.
     */
    suspend fun unsubscribe(locationIds: List<Long>)

    /** Sends the current coordinates of the dynamic ("my location") subscription. */
    suspend fun updateLocation(latitude: Double, longitude: Double)

    /** Asks the server to push a test notification to this device. */
    suspend fun sendTestNotification()
}

/**
 * [NotificationRepository] over the alert server's API. The subscriber id from the last
 * registration is kept in [settings]; calls that need it fail while the device is unregistered.
 */
class NotificationRepositoryImpl(
    private val api: SubscriberApi,
    private val settings: NotificationSettings,
) : NotificationRepository {

    /** What the server was last told, so an unsubscribe of some ids can send the rest. */
    @Volatile
    private var lastSubscriptions: List<Subscription> = emptyList()

    /** Whether [lastSubscriptions] reflects a reply from the server since this instance was made. */
    @Volatile
    private var subscriptionsKnown = false

    override suspend fun registerDevice(device: RegisterDevice): String {
        val response = api.registerSubscriber(
            RegisterDeviceRequestBody(
                // Sending the known id makes the server update this subscriber instead of adding one.
                id = settings.subscriberId,
                token = device.deviceToken,
                device = device.deviceModel,
                app = device.bundleId,
                appVersion = device.appVersion,
                os = device.iosVersion,
                platform = device.platform,
                language = device.language,
                premium = device.subscribed,
                metric = null,
            )
        )
        // Stored before returning, so calls made right after registration find the id.
        settings.subscriberId = response.id
        return response.id
    }

    override suspend fun subscribe(subscriptions: List<Subscription>) {
        val response = api.createSubscriptions(requireSubscriberId(), mapOf(SUBSCRIPTIONS_KEY to subscriptions))
        // Kept from the server's reply, not from the request.
        lastSubscriptions = response.subscriptions
        subscriptionsKnown = true
    }

    override suspend fun unsubscribe(locationIds: List<Long>) {
        // A partial unsubscribe needs the current list, which this instance knows only after one
        // of its own subscribe calls has succeeded. Dropping everything needs no list.
        if (locationIds.isNotEmpty() && !subscriptionsKnown) {
            throw RecoverableException("Current subscriptions are not known yet")
        }
        // If the last reply holds ids 1, 2 and 3, unsubscribe([2]) sends 1 and 3, while
        // unsubscribe([]) sends an empty list.
        val remaining = if (locationIds.isEmpty()) emptyList() else lastSubscriptions.filter { it.id !in locationIds }
        subscribe(remaining)
    }

    override suspend fun updateLocation(latitude: Double, longitude: Double) {
        // The request carries no location id, only the new coordinates for this subscriber.
        api.updateSubscriptions(requireSubscriberId(), DynamicLocationRequest(latitude = latitude, longitude = longitude))
    }

    override suspend fun sendTestNotification() {
        api.sendTestNotification(requireSubscriberId())
    }

    /**
     * Used by subscribe, unsubscribe, updateLocation and sendTestNotification, so each of them
     * fails before any request while the device is unregistered.
     */
    private fun requireSubscriberId(): String =
        settings.subscriberId ?: throw RecoverableException("Device is not registered with the notification server yet")

    private companion object {
        const val SUBSCRIPTIONS_KEY = "subscriptions"
    }
}
