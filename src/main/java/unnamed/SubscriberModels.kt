/*
 * Declares the kotlinx.serialization wire types for the alert server's subscriptions,
 * dynamic-location updates and test notifications. It also maps the request and response names
 * that SubscriberService uses onto classes declared elsewhere. Each class carries a fixed
 * @SerialName, so its serial name stays the same even if the Kotlin class moves or is renamed.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer

/*
 * Wire types of the alert server (unnamed.SubscriberService). The names SubscriberService uses
 * are aliases of the request and response classes in their own files.
 */
typealias SubscriberRequest = RegisterDeviceRequestBody
/**
 * An alias adds no new type: a SubscriberResponse is a RegisterDeviceResponse, and either name is
 * accepted wherever the other is expected.
 */
typealias SubscriberResponse = RegisterDeviceResponse
typealias SubscriptionsResponse = SubscribeNotificationResponse
typealias DynamicLocationResponse = UpdateDynamicLocationResponse

/**
 * Alerts for one saved location: where it is, from which rain intensity, and in which hours.
 */
@Serializable
@SerialName("dalvatia.network.notifications.Subscription")
data class Subscription(
    /** The app's location id. */
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    /** True for the location that follows the phone; its position is updated separately. */
    val dynamic: Boolean,
    /** The app's precipitation level code: 0 light, 1 moderate, 2 heavy. */
    val precipitationLevel: Int,
    /** True when alerts may come at any hour; otherwise only between startTime and endTime. */
    val fullDay: Boolean,
    /** "HH:mm", local time of the device. */
    val startTime: String? = null,
    val endTime: String? = null,
)

/** New coordinates of the dynamic location. */
@Serializable
@SerialName("dalvatia.network.notifications.DynamicLocationRequest")
data class DynamicLocationRequest(
    val latitude: Double,
    val longitude: Double,
)

/** Where the server now targets the dynamic location's alerts. */
@Serializable
@SerialName("dalvatia.network.notifications.LocationTargeting")
data class LocationTargeting(
    val latitude: Double,
    val longitude: Double,
) {
    /**
     * The serializer() called here is the plugin-generated serializer of LocationTargeting, and
     * the getter returns it on every access.
     */
    companion object {
        /** Named as UpdateDynamicLocationResponse's serializer refers to it. */
        val Serializer: KSerializer<LocationTargeting> get() = serializer()
    }
}

/**
 * Carries only the server's status text, and decoding fails when that field is absent because it
 * has no default.
 */
@Serializable
@SerialName("dalvatia.network.notifications.TestNotificationResponse")
data class TestNotificationResponse(
    val status: String,
)
