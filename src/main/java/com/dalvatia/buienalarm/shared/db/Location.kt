package com.dalvatia.buienalarm.shared.db

/**
 * Location entity.
 *
 * One row of the Location table (unnamed/LocationDatabase.java); property names follow its
 * columns. The data class supplies copy (with defaults for the unnamed arguments), equals,
 * hashCode and toString.
 */
// Values are stored exactly as given. Coordinates and time strings are not range-checked or
// parsed.
data class Location(
    val id: Long,
    val adminArea: String?,
    val country: String?,
    val countryCode: String?,
    val fullDayNotificationsEnabled: Boolean,
    val isDynamic: Boolean,
    val lastUpdated: String?,
    val latitude: Double,
    val longitude: Double,
    val notificationsEnabled: Boolean,
    val notificationsEndTime: String?,
    val notificationsStartTime: String?,
    /**
     * Boxed Long, so a missing level stays distinct from a level of zero.
     */
    val notificationsPrecipitationLevel: Long?,
    val quadindex: String?,
    // Subtitle, timezone and title are NOT NULL columns, so they are never null here.
    val subtitle: String,
    val timezone: String,
    val title: String,
)
