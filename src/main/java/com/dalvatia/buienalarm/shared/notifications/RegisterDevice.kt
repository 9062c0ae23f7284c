package com.dalvatia.buienalarm.shared.notifications

/**
 * The device as it registers with the alert server. The field names follow the shared module,
 * which also serves iOS, hence iosVersion for the OS release.
 */
data class RegisterDevice(
    val deviceToken: String,
    val bundleId: String,
    val appVersion: String,
    val deviceModel: String,
    val iosVersion: String,
    val platform: String,
    val language: String?,
    val subscribed: Boolean,
)
