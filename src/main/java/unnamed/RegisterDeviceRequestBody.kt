/*
 * Request body for registering a device, serializable with kotlinx.serialization; appVersion is
 * written under the key version.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only token and app must be non-null.
 */
@Serializable
@SerialName("dalvatia.network.notifications.RegisterDeviceRequestBody")
data class RegisterDeviceRequestBody(
    val id: String?,

    val token: String,

    val device: String?,

    val app: String,

    @SerialName("version")
    val appVersion: String?,

    val os: String?,

    val platform: String?,

    val language: String?,

    val premium: Boolean?,
    val metric: Boolean?,
)
