/*
 * Handles fused-location update broadcasts, logging when location services become unavailable and
 * acting only on the last fix of each result. While the app is visible, the fix goes through
 * GeocoderTask, and the resulting holder is stored with its address by
 * StoreDynamicLocationWithAddressTask. On completion, the stored dynamic location is posted as a
 * SignificantLocationUpdateEvent and UpdateDynamicLocationWorker is enqueued. Otherwise only the
 * coordinates are stored through StoreDynamicLocationTask, and the worker is enqueued once that
 * store succeeds. The companion object holds the task callbacks.
 */
package org.altaren.android.buienalarm.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.event.SignificantLocationUpdateEvent
import org.altaren.android.buienalarm.notifications.UpdateDynamicLocationWorker
import org.altaren.android.buienalarm.util.LifecycleHandler
import unnamed.CrashReporter
import unnamed.Logger

/**
 * Receiver for handling location updates.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored entirely.
        if (ACTION_PROCESS_UPDATES == intent.action) {
            // Availability is absent from many intents; losing it is only logged and does not stop
            // the result from being processed.
            val availability: LocationAvailability? = LocationAvailability.extractLocationAvailability(intent)
            availability?.let {
                if (!it.isLocationAvailable) {
                    Logger.instance.log("Location services are no longer available!")
                }
            }

            val result: LocationResult? = LocationResult.extractResult(intent)
            result?.let {
                // A result can batch several fixes; only the most recent one is used.
                val location: Location? = it.lastLocation
                location?.let {
                    Logger.instance.log("LocationManager: Dynamic location updated internally to (%f, %f)",
                            it.latitude, it.longitude)


                    // Geocoding runs only while the app is visible, so background updates store
                    // coordinates and keep whatever address the stored record already had.
                    if (LifecycleHandler.isApplicationVisible()) {
                        val position = LatLng(it.latitude, it.longitude)
                        // The continuation stores the geocoded holder. The failure listener fires
                        // if either geocoding or storing fails. The complete listener runs on
                        // success and failure alike, so the event and worker still fire after a
                        // failed geocode, using whatever location is currently stored.
                        GeocoderTask().execute(position)
                                .continueWith(StoreDynamicLocationWithAddressTask())
                                .addOnSuccessListener { consumeGeocodeResult( { locationHolder: LocationHolder -> logGeocodedAddress(locationHolder)}, it) }
                                .addOnFailureListener {  onGeocodeFailure(it) }
                                .addOnCompleteListener {  onAddressGeocoded(context, it, location)}

                    } else {
                        Logger.instance.log("LocationManager: not performing geocode")
                        // Only a success listener is attached, so if storing fails the worker is
                        // not enqueued.
                        StoreDynamicLocationTask().execute(it)
                                .addOnSuccessListener { consumeStoredLocation( { storedLocation: org.altaren.android.buienalarm.model.Location -> onLocationStored(context, location, storedLocation)}, it) }
                    }
                }
            }
        }
    }


    companion object {
        /**
         * onReceive compares the incoming intent action against this value, so update intents must
         * carry exactly this string.
         */
        const val ACTION_PROCESS_UPDATES = "com.jaldavia.api.android.locationmanager.action.ACTION_PROCESS_UPDATES"

        /**
         * Calls the given function with the holder produced by the geocode-and-store chain.
         */
        private fun consumeGeocodeResult(function: (locationHolder: LocationHolder) -> Unit, holder: LocationHolder) {
            function(holder)
        }

        private fun logGeocodedAddress(holder: LocationHolder) {
            Logger.instance.log("LocationManager: " + holder.address)
        }

        private fun onGeocodeFailure(exception: Exception) {
            Logger.instance.log("LocationManager: failed with exception " + exception.localizedMessage)
            CrashReporter.get().recordException(exception)
        }

        /**
         * Calls the given function with the stored model location.
         */
        private fun consumeStoredLocation(function: (location: org.altaren.android.buienalarm.model.Location) -> Unit, location: org.altaren.android.buienalarm.model.Location) {
            function(location)
        }

        private fun onLocationStored(
                context: Context,
                location: Location,
                storedLocation: org.altaren.android.buienalarm.model.Location) {
            Logger.instance.log("LocationManager: stored new dynamic location")
            // The worker receives the raw fix coordinates, which equal those just stored.
            UpdateDynamicLocationWorker.enqueue(context, location.latitude, location.longitude)
        }

        private fun onAddressGeocoded(context: Context, task: Task<*>, location: Location) {
            // runBlocking waits for the launched coroutine, so the database read and event post
            // finish before the worker is enqueued; the posted location may be null if none is
            // stored.
            runBlocking {
                launch {
                    val db = BuienalarmDatabase.getInstance()
                    val dynamicLocation = db.getDynamicLocation()
                    EventBus.getDefault().post(SignificantLocationUpdateEvent(dynamicLocation))
                }
            }

            UpdateDynamicLocationWorker.enqueue(context, location.latitude, location.longitude)
        }
    }


}
