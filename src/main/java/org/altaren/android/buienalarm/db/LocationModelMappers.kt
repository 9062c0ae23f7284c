/*
 * Converts between app Location models and the shared database Location row. Notification times
 * are stored as "HH:mm" text and the last update as an ISO-8601 instant. Quadindices are stored as
 * "key=value" pairs joined by commas. copySharedFieldsFrom fills an existing model, and the to*
 * functions create the right subclass first.
 */
package org.altaren.android.buienalarm.db

import com.dalvatia.buienalarm.shared.db.Location as SharedLocation
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.model.PrecipitationLevel
import org.altaren.android.buienalarm.model.StaticLocation

/**
 * Locale.ROOT keeps the digits independent of the device locale. Because only hour and minute are
 * parsed, the resulting Date carries the epoch day.
 */
private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.ROOT)

/**
 * For example "07:30" parses with timeFormat. Text that fails both formats gives null rather than
 * throwing.
 */
fun parseDate(dateString: String): Date? = try {
    timeFormat.parse(dateString)
} catch (exception: ParseException) {
    // Fall back to times stored as ISO-8601 instants
    runCatching { Date.from(Instant.parse(dateString)) }.getOrNull()
}

fun Location.copySharedFieldsFrom(sharedLocation: SharedLocation) {
    id = sharedLocation.id
    title = sharedLocation.title
    latitude = sharedLocation.latitude
    longitude = sharedLocation.longitude
    administrativeArea = sharedLocation.adminArea
    areNotificationsEnabled = sharedLocation.notificationsEnabled
    setIsEnabledForTheEntireDay(sharedLocation.fullDayNotificationsEnabled)
    // city has no field of its own in the row, so it mirrors the title.
    city = sharedLocation.title
    country = sharedLocation.country
    countryCode = sharedLocation.countryCode

    startTime = sharedLocation.notificationsStartTime?.let { parseDate(it) }

    stopTime = sharedLocation.notificationsEndTime?.let { parseDate(it) }

    // A missing level is read as code 0.
    precipitationLevel = PrecipitationLevel.getPrecipitationLevel(sharedLocation.notificationsPrecipitationLevel?.toInt() ?: 0)

    // Unlike the notification times, a malformed value here throws rather than giving null.
    timeOfLastNotification = sharedLocation.lastUpdated?.let { Date.from(Instant.parse(it)) }

    // For example "a=1,b=2" becomes {a=1, b=2}. A part without "=" maps to itself, since first and
    // last are then the same, and a repeated key keeps its last value.
    sharedLocation.quadindex?.let { serializedQuadindices ->
        quadindices = serializedQuadindices.split(",").associate {
            val quadindexParts = it.split("=")
            quadindexParts.first() to quadindexParts.last()
        }
    }
}

fun SharedLocation.toDynamicLocation(): DynamicLocation = DynamicLocation().also { it.copySharedFieldsFrom(this) }

/**
 * isDynamic alone picks the subclass.
 */
fun SharedLocation.toLocation(): Location = if (isDynamic) toDynamicLocation() else toStaticLocation()

/**
 * A location without an id gets -1, which asks the store for a new row; a missing time zone
 * defaults to the device zone.
 */
fun Location.toSharedLocation(timezoneId: String? = null) = SharedLocation(
    id = id ?: -1L,
    adminArea = administrativeArea ?: "",
    country = country,
    countryCode = countryCode,
    fullDayNotificationsEnabled = isEnabledForTheEntireDay,
    isDynamic = isDynamic,
    lastUpdated = timeOfLastNotification?.toInstant()?.toString(),
    latitude = latitude,
    longitude = longitude,
    notificationsEnabled = areNotificationsEnabled,
    notificationsEndTime = stopTime?.let { timeFormat.format(it) },
    notificationsStartTime = startTime?.let { timeFormat.format(it) },
    notificationsPrecipitationLevel = precipitationLevel.levelCode.toLong(),
    quadindex = quadindicesAsString,
    subtitle = "",
    timezone = timezoneId ?: TimeZone.getDefault().id,
    title = title ?: "",
)

fun SharedLocation.toStaticLocation(): StaticLocation = StaticLocation().also { it.copySharedFieldsFrom(this) }
