package io.didomi.sdk.models

import unnamed.sh8

/**
 * Device storage info for an SDK.
 */
internal data class DeviceStorageSdk(
    @field:sh8("name") val name: String?,
    @field:sh8("use") val use: String?
)
