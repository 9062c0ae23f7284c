/*
 * Wraps the blocking reverse-geocoding call in a Play services Task run on a shared background
 * thread, turning a position into a LocationHolder.
 */
package org.altaren.android.buienalarm.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.koin.mp.KoinPlatformTools

/**
 * Looks up the address of a position with Android's Geocoder, off the main thread. The task fails
 * when the geocoding service cannot be reached; a position without a known address (or a device
 * without a geocoder) gives a holder without an address.
 */
class GeocoderTask(
    private val context: Context = KoinPlatformTools.defaultContext().get().get<Context>(),
) {

    /**
     * All instances share one single-thread executor, so lookups run one after another in call
     * order. An exception thrown by the lookup fails the Task.
     */
    fun execute(position: LatLng): Task<LocationHolder> = Tasks.call(executor) {
        LocationHolder(position.latitude, position.longitude, lookUp(position))
    }

    @Suppress("DEPRECATION") // the listener form needs API 33
    private fun lookUp(position: LatLng): Address? {
        // A device without a geocoder is no error: the holder just gets a null address.
        if (!Geocoder.isPresent()) return null
        // getFromLocation can answer null as well as an empty list. Both become an empty list, and
        // the address is then null.
        val addresses = Geocoder(context, Locale.getDefault())
            .getFromLocation(position.latitude, position.longitude, MAX_RESULTS)
            .orEmpty()
        // The first address naming a place, as the location's title is its locality.
        return addresses.firstOrNull { it.locality != null } ?: addresses.firstOrNull()
    }

    private companion object {
        const val MAX_RESULTS = 5
        val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
