package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Device storage info for an SDK.
 */
internal data class DeviceStorageSdk(
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("use") val use: String?
)
