/*
 * Manages one fused-location registration whose updates reach a receiver, named by class, as
 * broadcasts. Every start and stop builds an equal PendingIntent, so a later start replaces the
 * earlier request and stop removes it. After registering, the last known position is broadcast to
 * the same receiver in the extra an update uses. getLocationWithAddress is a separate one-off
 * path: last known position, then GeocoderTask, wrapped in an RxJava Single. The single instance
 * is tied to the application context Koin holds.
 */
package org.altaren.android.buienalarm.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.koin.mp.KoinPlatformTools
import unnamed.Logger

/**
 * Follows the phone's position for the dynamic location: fused location updates are delivered
 * through a PendingIntent to LocationUpdatesBroadcastReceiver, which stores them (the form that
 * replaced util/LocationUpdatesHelper.java and service/LocationService.java).
 */
class LocationManager private constructor(private val context: Context) {

    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Registers for location updates, foreground or background intervals depending on whether the
     * app is visible; registering again replaces the earlier request. The last known position is
     * delivered to the receiver at once, so the dynamic location does not wait for the first
     * update. Given an activity, the user is asked to turn location services on when they are
     * off. Without location permission nothing is registered.
     */
    @JvmOverloads
    fun startMonitoringLocationChanges(activity: Activity? = null) {
        // Either fine or coarse permission is enough to register.
        if (!hasLocationPermission()) {
            Logger.debug("LocationManager: no location permission, not monitoring")
            return
        }
        // Chosen once per call. The registration does not switch when the app goes to the
        // background; only a new call made with the other visibility does.
        val request = if (isApplicationVisible()) foregroundRequest() else backgroundRequest()
        // The settings check runs asynchronously and does not hold back the registration below,
        // which goes ahead whatever the settings answer.
        activity?.let { checkLocationSettings(it, request) }
        try {
            // A failure of the returned Task is only logged. The last location is sent without
            // waiting for the registration to succeed.
            client.requestLocationUpdates(request, updatesPendingIntent())
                .addOnFailureListener { Logger.warn("LocationManager: requesting updates failed: %s", it.message) }
            Logger.debug("LocationManager: monitoring location changes")
            deliverLastLocation()
        } catch (e: SecurityException) {
            // Reached when permission is withdrawn between the check above and this call.
            Logger.error(e, "LocationManager: permission withdrawn")
        } catch (e: IllegalStateException) {
            // Play services is not available in this process.
            Logger.error(e, "LocationManager: location services unavailable")
        }
    }

    fun stopMonitoringLocationChanges() {
        val updates = updatesPendingIntent()
        try {
            client.removeLocationUpdates(updates)
            Logger.debug("LocationManager: stopped monitoring location changes")
        } catch (e: IllegalStateException) {
            Logger.error(e, "LocationManager: location services unavailable")
        }
        // Cancelled as well, so no position reaches the receiver once monitoring has stopped.
        updates.cancel()
    }

    /**
     * The phone's last known position with its address (the widget's dynamic location title).
     * Fails when there is no known position, no permission or no location services.
     */
    @Suppress("UNUSED_PARAMETER") // the manager keeps the application context
    fun getLocationWithAddress(context: Context): Single<LocationHolder> = Single.create { emitter ->
        try {
            // Errors go through tryOnError, which drops an error that arrives after disposal
            // instead of sending it to RxJava's global handler. Play services runs these listeners
            // on the main thread, so the Single signals there.
            client.lastLocation
                .addOnSuccessListener { location ->
                    if (location == null) {
                        // No known position is an error rather than an empty result, so
                        // subscribers must handle NoSuchElementException.
                        emitter.tryOnError(NoSuchElementException("no last known location"))
                        return@addOnSuccessListener
                    }
                    // this.context is the manager's application context; the parameter of the same
                    // name shadows it and is not used. A position without an address still
                    // succeeds, with a null address in the holder.
                    GeocoderTask(this.context).execute(LatLng(location.latitude, location.longitude))
                        .addOnSuccessListener { emitter.onSuccess(it) }
                        .addOnFailureListener { emitter.tryOnError(it) }
                }
                .addOnFailureListener { emitter.tryOnError(it) }
        } catch (e: SecurityException) {
            emitter.tryOnError(e)
        } catch (e: IllegalStateException) {
            emitter.tryOnError(e)
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * At least STARTED means some activity of the process has been started and not yet stopped.
     */
    private fun isApplicationVisible(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Background updates need at least 500 m of movement and arrive every 5 to 30 minutes.
     */
    private fun backgroundRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, TimeUnit.MINUTES.toMillis(30))
            .setMinUpdateIntervalMillis(TimeUnit.MINUTES.toMillis(5))
            .setMinUpdateDistanceMeters(MIN_DISTANCE_BACKGROUND_METERS)
            .build()

    /**
     * Foreground updates need 250 m of movement and arrive every 30 to 60 seconds.
     */
    private fun foregroundRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(60))
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30))
            .setMinUpdateDistanceMeters(MIN_DISTANCE_FOREGROUND_METERS)
            .build()

    /**
     * Shows the system dialog that turns location services on when they cannot serve the
     * request; the activity receives the answer under [REQUEST_CHECK_SETTINGS].
     */
    private fun checkLocationSettings(activity: Activity, request: LocationRequest) {
        // Built from the same request that is registered, so the check asks for exactly what the
        // updates need.
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(request).build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException && !activity.isFinishing) {
                    try {
                        // Skipped for a finishing activity. Any failure to start the dialog, such
                        // as SendIntentException, is only logged, and the registration stays.
                        exception.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                    } catch (e: Exception) {
                        Logger.error(e, "LocationManager: cannot show the location settings dialog")
                    }
                } else {
                    // Settings that no dialog can resolve are only logged; the registration the
                    // caller made is left as it is.
                    Logger.warn("LocationManager: location settings unsuitable: %s", exception.message)
                }
            }
    }

    /**
     * Sends the last known position to the receiver the way an update arrives.
     */
    private fun deliverLastLocation() {
        // Asynchronous: the broadcast goes out whenever Play services answers. Nothing is sent
        // when there is no known position.
        client.lastLocation.addOnSuccessListener { location ->
            if (location == null) {
                Logger.debug("LocationManager: no last known location")
                return@addOnSuccessListener
            }
            // A single-location result in the update extra, so the receiver handles it with the
            // same code as a real update.
            val intent = updatesIntent()
                .putExtra(EXTRA_LOCATION_RESULT, LocationResult.create(listOf(location)))
            // Sent directly, not through the PendingIntent, so it does not depend on the
            // registration having succeeded.
            context.sendBroadcast(intent)
        }
    }

    /**
     * Explicit by class name, so only that receiver gets it. This includes a manifest receiver on
     * Android 8 and later, which implicit broadcasts do not reach.
     */
    private fun updatesIntent(): Intent = Intent(ACTION_PROCESS_UPDATES)
        .setClassName(context, RECEIVER_CLASS_NAME)

    /**
     * Always the same action, target and request code, so removeLocationUpdates finds the
     * registered intent. Mutable, because the system adds the locations to it.
     */
    private fun updatesPendingIntent(): PendingIntent {
        // From Android 12 a PendingIntent must state its mutability; before that, 0 leaves it
        // mutable. FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes
        // its extras instead of making a second.
        val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        return PendingIntent.getBroadcast(context, 0, updatesIntent(), PendingIntent.FLAG_UPDATE_CURRENT or mutable)
    }

    companion object {
        const val REQUEST_CHECK_SETTINGS = 1

        /**
         * The action LocationUpdatesBroadcastReceiver handles.
         */
        const val ACTION_PROCESS_UPDATES = "com.jaldavia.api.android.locationmanager.action.ACTION_PROCESS_UPDATES"

        private const val RECEIVER_CLASS_NAME = "org.altaren.android.buienalarm.location.LocationUpdatesBroadcastReceiver"

        /**
         * The extra LocationResult.extractResult reads.
         */
        private const val EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT"

        /**
         * Minimum movement in metres before an update is delivered; the background request asks
         * for twice the foreground distance.
         */
        private const val MIN_DISTANCE_BACKGROUND_METERS = 500f
        private const val MIN_DISTANCE_FOREGROUND_METERS = 250f

        /**
         * Volatile, so the unsynchronized first read in getInstance sees a fully built manager.
         */
        @Volatile
        private var instance: LocationManager? = null

        /**
         * One manager on the application context, which Koin holds.
         */
        @JvmStatic
        fun getInstance(): LocationManager {
            // applicationContext, so the manager never holds an activity, even if Koin was given
            // one.
            val appContext = KoinPlatformTools.defaultContext().get().get<Context>().applicationContext
            // A new application context (Koin started again) gets a new manager.
            return instance?.takeIf { it.context === appContext } ?: synchronized(this) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one manager.
                instance?.takeIf { it.context === appContext }
                    ?: LocationManager(appContext).also { instance = it }
            }
        }
    }
}
