/*
 * Turns the saved locations in the app database into the subscriptions sent to the alert server.
 * The store reads the dynamic location and the static ones separately and converts each one with
 * notifications on into a Subscription. It drops the rest.
 */
package unnamed

import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads from the saved locations what the alert server must know: which locations want alerts,
 * and whether the location that follows the phone is among them.
 */
interface DynamicLocationReader {
    /** One subscription per saved location with notifications on, the dynamic location first. */
    fun notificationSubscriptions(): List<Subscription>

    /** True when a dynamic location is saved and has notifications on. */
    fun isDynamicLocationEnabled(): Boolean
}

/** [DynamicLocationReader] over the app's location database. */
class DynamicLocationStore(
    private val database: BuienalarmDatabase,
) : DynamicLocationReader {

    override fun notificationSubscriptions(): List<Subscription> {
        val dynamic = database.getDynamicLocation()?.let { toSubscription(it, dynamic = true) }
        val static = database.getStaticLocations().map { toSubscription(it, dynamic = false) }
        // Static locations map to nullable subscriptions, so the nulls are filtered out after
        // joining. The dynamic one, when present, stays first.
        return (listOfNotNull(dynamic) + static).filterNotNull()
    }

    /**
     * A missing dynamic location compares as null here and gives false.
     */
    override fun isDynamicLocationEnabled(): Boolean =
        database.getDynamicLocation()?.areNotificationsEnabled == true

    /** Null for a location with notifications off or without an id yet. */
    private fun toSubscription(location: Location, dynamic: Boolean): Subscription? {
        if (!location.areNotificationsEnabled) return null
        val id = location.id ?: return null
        // A missing title becomes an empty name and a missing precipitation level becomes 0.
        // Missing start or stop times stay null.
        return Subscription(
            id = id,
            name = location.title ?: "",
            latitude = location.latitude,
            longitude = location.longitude,
            dynamic = dynamic,
            precipitationLevel = location.precipitationLevel?.levelCode ?: 0,
            fullDay = location.isEnabledForTheEntireDay,
            startTime = location.startTime?.let { formatTime(it) },
            endTime = location.stopTime?.let { formatTime(it) },
        )
    }

    /**
     * Gives 24-hour time in the default time zone, such as 07:05, with a new formatter on each
     * call.
     */
    private fun formatTime(time: Date): String = SimpleDateFormat("HH:mm", Locale.ROOT).format(time)
}
