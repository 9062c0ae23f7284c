// Stand-in for io.didomi.sdk.models.CurrentUserStatus of the Didomi consent SDK (not served to
// this build): the per-purpose and per-vendor choice, as read and as set by the app.
package io.didomi.sdk.models

data class CurrentUserStatus(
    val purposes: Map<String, PurposeStatus> = emptyMap(),
    val vendors: Map<String, VendorStatus> = emptyMap(),
) {
    data class PurposeStatus(val id: String, val enabled: Boolean)

    data class VendorStatus(val id: String, val enabled: Boolean)
}
