/*
 * Presents locations held in SharedLocationRepository as app Location models, mapping them both
 * ways with the db mappers. There is at most one dynamic id, fixed at 0, plus any number of static
 * ones. Every write and delete also refreshes or disables the matching launcher shortcut.
 * Instances come from Koin through getInstance.
 */
package org.altaren.android.buienalarm.db

import android.app.Activity
import android.content.Context
import org.altaren.android.buienalarm.location.LocationManager
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.util.Constants
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.util.ShortcutHelper
import org.koin.mp.KoinPlatformTools
import unnamed.Logger
import unnamed.SharedLocationRepository

class BuienalarmDatabase(private val context: Context) : LocationDatabase {

    override fun getLocation(id: Long): Location? = SharedLocationRepository.getLocation(id)?.toLocation()

    fun getStaticLocation(id: Long): StaticLocation? = SharedLocationRepository.getLocation(id)?.toStaticLocation()

    override fun putDynamicLocation(location: Location?) {
        Logger.debug("Saving dynamic location")
        // Any other Location type is ignored silently, including null.
        if (location !is DynamicLocation) return

        // Every dynamic write uses the same fixed id, so the dynamic location always sits at id 0.
        location.id = DYNAMIC_LOCATION_ID
        SharedLocationRepository.putLocation(location.toSharedLocation())
        ShortcutHelper.updateShortcuts(context)
    }

    override fun putStaticLocation(location: Location) {
        if (location !is StaticLocation) return

        // The repository picks the id; writing it back lets the caller use the object's id right
        // after the put.
        val insertedLocationId = SharedLocationRepository.putLocation(location.toSharedLocation())
        location.id = insertedLocationId
        ShortcutHelper.updateShortcuts(context)
    }

    fun getAllLocationsWithFakeDynamicLocation(): List<Location> = listLocations(includeFakeDynamicLocation = true)

    fun getAllLocationsWithoutFakeDynamicLocation(): List<Location> = listLocations(includeFakeDynamicLocation = false)

    /**
     * The dynamic location always comes first, then the static ones. With the flag set and no
     * dynamic location stored, a placeholder carrying Constants.DYNAMIC_LOCATION_DISABLED takes
     * the first slot, so lists keep the same layout.
     */
    fun listLocations(includeFakeDynamicLocation: Boolean): List<Location> = buildList {
        val dynamicLoc = getDynamicLocation()
        if (dynamicLoc != null) {
            add(dynamicLoc)
        } else if (includeFakeDynamicLocation) {
            add(DynamicLocation().apply { id = Constants.DYNAMIC_LOCATION_DISABLED })
        }
        addAll(getStaticLocations())
    }

    fun getStaticLocations(): List<StaticLocation> = SharedLocationRepository.listStaticLocations()
        .map { it.toStaticLocation() }

    fun getDynamicLocation(): DynamicLocation? = SharedLocationRepository.getDynamicLocation()?.toDynamicLocation()

    fun getIsDynamicLocationEnabled(): Boolean = getDynamicLocation() != null

    /**
     * Gives -1 when there are no locations; a first location with a null id throws.
     */
    fun getFirstLocationId(): Long = listLocations(includeFakeDynamicLocation = false)
        .firstOrNull()
        ?.let { it.id!! } ?: -1L

    override fun createDynamicLocation(activity: Activity): DynamicLocation {
        // Creating is idempotent: an existing dynamic location is returned without starting
        // monitoring again.
        val dynamicLocation = getDynamicLocation()
        if (dynamicLocation != null) return dynamicLocation

        val newDynamicLocation = DynamicLocation().apply {
            this.title = ""
            // 999.0 lies outside the valid latitude range of ±90 and longitude range of ±180, so
            // this row holds no real position yet.
            this.latitude = 999.0
            this.longitude = 999.0
            this.setIsEnabledForTheEntireDay(true)
            this.areNotificationsEnabled = true
        }

        putDynamicLocation(newDynamicLocation)

        // Monitoring starts only after the row is stored.
        LocationManager.getInstance().startMonitoringLocationChanges(activity)

        return newDynamicLocation
    }

    override fun deleteDynamicLocation() {
        getDynamicLocation()?.let { location ->
            val locationShortcutId = location.id.toString()
            // Shortcut ids are the location id as a string; the shortcut is disabled before the
            // row is removed.
            ShortcutHelper.disableShortcut(context, locationShortcutId)
            SharedLocationRepository.removeLocation(location.id!!)
        }
    }

    override fun deleteStaticLocation(id: Long) {
        // An unknown id does nothing, so neither the shortcut nor the repository is touched.
        val location = SharedLocationRepository.getLocation(id)?.toStaticLocation()
        location?.let { staticLoc ->
            val locationShortcutId = staticLoc.id.toString()
            ShortcutHelper.disableShortcut(context, locationShortcutId)
            SharedLocationRepository.removeLocation(id)
        }
    }

    companion object {
        const val DYNAMIC_LOCATION_ID = 0L

        /**
         * Throws if Koin has not been started or BuienalarmDatabase is not registered.
         */
        @JvmStatic
        fun getInstance(): BuienalarmDatabase = KoinPlatformTools.defaultContext().get()
            .get<BuienalarmDatabase>(BuienalarmDatabase::class, null, null)
    }
}
