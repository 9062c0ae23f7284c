package org.altaren.android.buienalarm.db

import android.content.Context
import com.dalvatia.buienalarm.shared.db.Location as SharedLocation
import java.util.Objects
import org.altaren.android.buienalarm.model.Location
import unnamed.Logger
import unnamed.SharedLocationStore

class SavedLocationsMigrator {

    /**
     * Legacy rows with id Long.MAX_VALUE are moved to id 0, the dynamic-location id.
     */
    fun Location.toMigratedLocation(): SharedLocation = this.toSharedLocation().copy(
        id = if (this.id == Long.MAX_VALUE) 0L else this.id!!,
    )

    /**
     * Copies legacy Cupboard locations into the shared store once, then removes the legacy
     * database.
     */
    fun cupboardToSqlDelight(context: Context) {
        val sharedLocationsDatabase = SharedLocationStore()
        // Do not migrate if locations are already present
        if (sharedLocationsDatabase.hasLocations()) return

        val cupboardDatabase = CupboardSqliteOpenHelper(Objects.requireNonNull(context.applicationContext))
        val locationsToMigrate = cupboardDatabase.getAllLocationsForMigration()
            .map { it.toMigratedLocation() }

        Logger.info("Migrating saved locations $locationsToMigrate")

        // Move locations from legacy database to the shared database
        sharedLocationsDatabase.insertLocations(locationsToMigrate)

        // The legacy file is deleted only if the insert left locations in the shared store, so an
        // empty migration keeps it for a later attempt.
        if (sharedLocationsDatabase.hasLocations()) {
            // Delete the legacy database once the locations are stored.
            cupboardDatabase.deleteAllLocations(context)
            Logger.info("Legacy database deleted")
        }
    }
}
