/*
 * Serializable response holding a registration id and token, with optional update time, creation
 * time and language that default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("dalvatia.network.notifications.RegisterDeviceResponse")
data class RegisterDeviceResponse(
    val id: String,
    val token: String,
    val updated: Long? = null,
    val created: Long? = null,
    val lang: String? = null
)
