/*
 * Persists the notification state across launches. NotificationSettingsStore backs each property
 * of NotificationSettings with one shared-preferences key, reading on every get and writing on
 * every set, so the object caches nothing. NotificationStatus maps between the enum and the string
 * that is stored and reported. NotificationStatusChanged turns a status into the analytics user
 * property.
 */
package unnamed

import android.content.SharedPreferences

/**
 * What the app remembers about notifications: whether the permission was ever asked, the last
 * recorded [NotificationStatus], and the subscriber id the alert server gave this device.
 */
interface NotificationSettings {
    var permissionAsked: Boolean
    var status: NotificationStatus
    var subscriberId: String?
}

/** [NotificationSettings] kept in the app's shared preferences. */
class NotificationSettingsStore(
    private val preferences: SharedPreferences,
) : NotificationSettings {

    /**
     * False until first set, because the key is absent on a fresh install. apply() updates the
     * in-memory preferences at once and writes to disk in the background, so a get right after a
     * set already sees the new value.
     */
    override var permissionAsked: Boolean
        get() = preferences.getBoolean(KEY_PERMISSION_ASKED, false)
        set(value) = preferences.edit().putBoolean(KEY_PERMISSION_ASKED, value).apply()

    /**
     * Stored as the entry's value string, not its enum name, so a stored string that matches no
     * entry reads back as NotSet.
     */
    override var status: NotificationStatus
        get() = NotificationStatus.fromValue(preferences.getString(KEY_STATUS, null))
        set(value) = preferences.edit().putString(KEY_STATUS, value.value).apply()

    override var subscriberId: String?
        get() = preferences.getString(KEY_SUBSCRIBER_ID, null)
        set(value) = preferences.edit().putString(KEY_SUBSCRIBER_ID, value).apply()

    private companion object {
        const val KEY_PERMISSION_ASKED = "notification_permission_asked"
        const val KEY_STATUS = "notification_status"
        const val KEY_SUBSCRIBER_ID = "notification_subscriber_id"
    }
}

/**
 * The notification status as tracked (see NotificationPermissionManager); [value] is what is
 * stored and sent to analytics.
 */
enum class NotificationStatus(val value: String) {
    NotSet("not_set"),
    Enabled("enabled"),
    /** Permission granted, but notifications switched off for the app. */
    Disabled("disabled"),
    UserDenied("user_denied"),
    OsDenied("os_denied");

    /**
     * Matching is exact and case-sensitive on value, so "Enabled" (the entry name rather than its
     * value) also reads as NotSet.
     */
    companion object {
        /** Unknown or missing values read as [NotSet]. */
        fun fromValue(value: String?): NotificationStatus = entries.firstOrNull { it.value == value } ?: NotSet
    }
}

/** The analytics user property "notification_status". */
data class NotificationStatusChanged(val status: NotificationStatus) : AnalyticsProperty {
    override val key: String get() = "notification_status"
    override val value: String get() = status.value
}
