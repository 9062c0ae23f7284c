/*
 * Serializable status plus subscription list, identified by a fixed serial name when encoded.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("dalvatia.network.notifications.SubscribeNotificationResponse")
data class SubscribeNotificationResponse(
    val status: String,
    val subscriptions: List<Subscription>
)
