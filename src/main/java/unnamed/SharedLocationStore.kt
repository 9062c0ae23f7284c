/*
 * Checks and fills the shared Location table in bulk, with the database taken from Koin when the
 * store is built.
 */
package unnamed

import com.dalvatia.buienalarm.shared.db.Location
import org.koin.mp.KoinPlatformTools

/**
 * Bulk access to the shared Location table, used to move the legacy locations in
 * (db/SavedLocationsMigrator.kt).
 */
class SharedLocationStore(
    private val database: DatabaseProvider = KoinPlatformTools.defaultContext().get().get(),
) {

    /**
     * Reads every row just to test whether the table is empty.
     */
    fun hasLocations(): Boolean = database.locationDao.getAllLocations().executeAsList().isNotEmpty()

    /**
     * Writes all locations in one transaction, each under its own id, so either all are stored or
     * none.
     */
    fun insertLocations(locations: List<Location>) {
        val queries = database.locationDao
        // A save that throws rolls the whole batch back; an empty list commits an empty
        // transaction.
        queries.transaction {
            locations.forEach { queries.saveLocation(it).executeAsOne() }
        }
    }
}
