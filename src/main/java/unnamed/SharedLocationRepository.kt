/*
 * Gives the app one entry point to the saved locations. Each method takes LocationQueries from the
 * database in Koin, runs one generated query and returns its rows cast to Location. The
 * saveLocation extension spreads a Location over the upsert's parameters, whose order must match
 * the SQL's placeholders, with the id last. Koin must be started before any call.
 */
package unnamed

import com.dalvatia.buienalarm.shared.db.Location
import org.koin.mp.KoinPlatformTools

/**
 * The saved locations in the shared Location table, read and written through LocationQueries.
 * The database comes from Koin (DatabaseProvider, see db/SharedDatabaseModule.kt).
 */
object SharedLocationRepository {

    /**
     * Resolved from Koin on every access, so a call made before Koin starts fails, and the object
     * keeps no query state between calls.
     */
    private val queries: LocationQueries
        get() = KoinPlatformTools.defaultContext().get().get<DatabaseProvider>().locationDao

    /**
     * Null when no row has the id; more than one row throws IllegalStateException from
     * executeAsOneOrNull.
     */
    fun getLocation(id: Long): Location? = queries.getLocationById(id).executeAsOneOrNull() as Location?

    fun getDynamicLocation(): Location? = queries.getDynamicLocation().executeAsOneOrNull() as Location?

    @Suppress("UNCHECKED_CAST")
    fun listStaticLocations(): List<Location> = queries.getStaticLocations().executeAsList() as List<Location>

    @Suppress("UNCHECKED_CAST")
    fun listLocations(): List<Location> = queries.getAllLocations().executeAsList() as List<Location>

    @Suppress("UNCHECKED_CAST")
    fun listLocationsWithNotificationsEnabled(): List<Location> =
        queries.getLocationsWithNotificationsEnabled().executeAsList() as List<Location>

    /**
     * Updates the row with the location's id, or the dynamic row for a dynamic location, and
     * inserts the location when there is none. An id of -1 or lower asks for a new row. Returns
     * the id of the row written.
     */
    fun putLocation(location: Location): Long = queries.saveLocation(location).executeAsOne() as Long

    fun removeLocation(id: Long) {
        queries.deleteLocation(id)
    }
}

/**
 * Builds the upsert for one location; shared with SharedLocationStore.
 */
internal fun LocationQueries.saveLocation(location: Location): ExecutableRowQuery<*> = saveLocation(
    location.adminArea,
    location.country,
    location.countryCode,
    location.lastUpdated,
    location.latitude,
    location.longitude,
    location.title,
    location.subtitle,
    location.timezone,
    location.quadindex,
    location.notificationsEnabled,
    location.notificationsStartTime,
    location.notificationsEndTime,
    location.notificationsPrecipitationLevel,
    location.fullDayNotificationsEnabled,
    location.isDynamic,
    location.id,
)
