/*
 * Singleton that drives fused location updates and delivers them as broadcasts to
 * LocationBroadcastReceiver through a PendingIntent with request code 0. startUpdates first
 * fetches the last known location, then registers once for periodic updates, using foreground or
 * background intervals depending on app visibility. moveToBackground swaps that registration for
 * the slower request, and stopUpdates removes it. The last location is wrapped in a LocationResult
 * and sent to the same receiver through a request-code-1 PendingIntent. Results reach listeners as
 * SignificantLocationUpdateEvent posts; missing permission posts RequestLocationPermissionEvent
 * instead.
 */
package org.altaren.android.buienalarm.util;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.altaren.android.buienalarm.BuienalarmApplication;
import org.altaren.android.buienalarm.event.RequestLocationPermissionEvent;
import org.altaren.android.buienalarm.event.SignificantLocationUpdateEvent;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.DynamicLocation;
import org.altaren.android.buienalarm.receivers.LocationBroadcastReceiver;

/**
 * Every request for location data here first checks ACCESS_FINE_LOCATION at runtime, which is why
 * the lint warning is suppressed.
 */
@SuppressWarnings("MissingPermission")
public class LocationUpdatesHelper {
    private static final String TAG = "LocationHelper";

    public final static int REQUEST_CHECK_SETTINGS_NOTHING_ENABLED = 1;
    public final static int REQUEST_CHECK_SETTINGS_GPS_ENABLED = 2;

    /**
     * Background: an update about every 30 minutes, never faster than every 5, and only after
     * moving 500 m.
     */
    private static final int MIN_DISTANCE_BACKGROUND_METERS = 500;
    private static final int FASTEST_INTERVAL_BACKGROUND = ConversionHelper.minutesToMilliseconds(5);
    private static final int NORMAL_INTERVAL_BACKGROUND = ConversionHelper.minutesToMilliseconds(30);

    /**
     * Foreground: an update about every 60 seconds, never faster than every 30, and only after
     * moving 250 m.
     */
    private static final int MIN_DISTANCE_FOREGROUND_METERS = 250;
    private static final int FASTEST_INTERVAL_FOREGROUND = ConversionHelper.secondsToMilliseconds(30);
    private static final int NORMAL_INTERVAL_FOREGROUND = ConversionHelper.secondsToMilliseconds(60);

    /**
     * Static flag, so it outlives the instance; it is set only once updates have been requested
     * with permission granted.
     */
    private static boolean mAreLocationUpdatesActive = false;

    /**
     * Created once in the private constructor from the application context.
     */
    private FusedLocationProviderClient mClient = null;

    private static LocationUpdatesHelper _this;

    private LocationUpdatesHelper() {
        mClient = LocationServices.getFusedLocationProviderClient(BuienalarmApplication.getContext());
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static LocationUpdatesHelper getInstance() {
        if (_this == null) {
            _this = new LocationUpdatesHelper();
        }
        return _this;
    }

    private Intent createIntent() {
        // Both PendingIntents use this explicit component and the "action_process_updates" action,
        // so the receiver handles real updates and the emulated last location alike.
        Intent intent = new Intent(BuienalarmApplication.getContext(), LocationBroadcastReceiver.class);
        intent.setAction("action_process_updates");
        return intent;
    }

    /**
     * Request code 1 keeps this PendingIntent separate from the update registration (code 0),
     * because extras do not distinguish PendingIntents. FLAG_UPDATE_CURRENT replaces the extra of
     * an earlier code-1 intent with the new result.
     */
    private PendingIntent createPendingIntentWithResult(LocationResult result) {
        Intent intent = createIntent();
        intent.putExtra("extra_location_result", result);
        return PendingIntent.getBroadcast(BuienalarmApplication.getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Rebuilt identically on each call, so the instance passed to removeLocationUpdates matches
     * the one registered by requestLocationUpdates.
     */
    private PendingIntent createPendingIntent() {
        Intent intent = createIntent();
        return PendingIntent.getBroadcast(BuienalarmApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing unless updates were started. It removes the current registration and then
     * re-registers with the background request. The removal result is only logged, and
     * re-registration does not wait for it.
     */
    public void moveToBackground() {
        Logging.debug(TAG, "Moving to background");
        if (mAreLocationUpdatesActive) {

            mClient.removeLocationUpdates(createPendingIntent()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Logging.debug(TAG, "Successfully removed pending intent from location updates");
                    } else {
                        Logging.debug(TAG, "Failed removing pending intent from location updates");
                    }
                }
            });

            // Restart updates with different intervals
            if (ContextCompat.checkSelfPermission(BuienalarmApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mClient.requestLocationUpdates(getBackgroundLocationRequest(), createPendingIntent());
            }
        }
    }

    /**
     * Balanced power accuracy saves battery in the background, while the foreground request asks
     * for high accuracy.
     */
    private LocationRequest getBackgroundLocationRequest() {
        return LocationRequest.create()
                .setInterval(NORMAL_INTERVAL_BACKGROUND)
                .setFastestInterval(FASTEST_INTERVAL_BACKGROUND)
                .setSmallestDisplacement(MIN_DISTANCE_BACKGROUND_METERS)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    private LocationRequest getForegroundLocationRequest() {
        return LocationRequest.create()
                .setInterval(NORMAL_INTERVAL_FOREGROUND)
                .setFastestInterval(FASTEST_INTERVAL_FOREGROUND)
                .setSmallestDisplacement(MIN_DISTANCE_FOREGROUND_METERS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * The last-location fetch runs on every call, even when updates are already active.
     * Registration happens only while the flag is false.
     */
    public void startUpdates() {
        Logging.debug(TAG, "Launching location updates");
        // When visible, the last location is geocoded. On success the DynamicLocation is read back
        // from the database and posted. Geocoding errors post nothing.
        if (LifecycleHandler.isApplicationVisible()) {
            // If app is active, retrieve full address, currently only for requestLastLocation
            requestLastLocationWithGeocoding(new GeocoderHelper.GeocoderListener() {
                @Override
                public void onGeocoderFinish(double latitude, double longitude, String addressPartToShow, Bundle resultData) {
                    DynamicLocation location = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext()).getDynamicLocation();

                    SignificantLocationUpdateEvent response = new SignificantLocationUpdateEvent(location); // Send to event bus
                    EventBus.getDefault().post(response);
                }

                @Override
                public void onGeocoderError(double latitude, double longitude, String addressPartToShow, Bundle resultData) {
                }
            });
        } else {
            requestLastLocationWithoutGeocoding();
        }
        // The flag is set only when permission was granted.
        if (!mAreLocationUpdatesActive) {

            // Without permission the flag stays false, so a later call tries to register again.
            // The permission event has already been posted by requestLastLocation.
            if (ContextCompat.checkSelfPermission(BuienalarmApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (LifecycleHandler.isApplicationVisible()) {
                    mClient.requestLocationUpdates(getForegroundLocationRequest(), createPendingIntent());
                } else {
                    mClient.requestLocationUpdates(getBackgroundLocationRequest(), createPendingIntent());
                }
                mAreLocationUpdatesActive = true;
            }
        }
    }

    /**
     * Clears the flag at once, without waiting for the removal to finish, so a following
     * startUpdates registers again.
     */
    public void stopUpdates() {
        mClient.removeLocationUpdates(createPendingIntent()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Logging.debug(TAG, "Successfully removed pending intent from location updates");
                } else {
                    Logging.debug(TAG, "Failed removing pending intent from location updates");
                }
            }
        });
        mAreLocationUpdatesActive = false;
    }

    public void requestLastLocationWithoutGeocoding() {
        requestLastLocation(false /* do not perform geocoding */,null /* no listener */);
    }

    public void requestLastLocationWithGeocoding(GeocoderHelper.GeocoderListener listener) {
        requestLastLocation(true /* do perform geocoding */, listener /* geocoding listener */);
    }

    /**
     * A null location posts an event carrying null. Otherwise the event carries the
     * DynamicLocation read from the database; the passed Location's fields are not used.
     */
    public static void sendDynamicLocationEvent(Location location) {
        if (location == null) {
            EventBus.getDefault().post(new SignificantLocationUpdateEvent(null));
        }
        else {
            DynamicLocation dynamicLocation = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext()).getDynamicLocation();
            EventBus.getDefault().post(new SignificantLocationUpdateEvent(dynamicLocation));
        }
    }

    /**
     * Returns true, and stores the new fix time, when the fix is more than 5 seconds after the
     * stored one or earlier than it. With nothing stored (0), any fix beyond 5000 ms passes. For
     * example, stored 10,000 and new 14,000 gives false; new 16,000 gives true and is saved.
     */
    public static boolean isLocationFixNewEnough(Location location) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BuienalarmApplication.getContext());
        long previousLocationFix = defaultSharedPreferences.getLong("previous_location_fix", 0);

        // Check location request valid (Check location time > 5 seconds)
        long newLocationFix;
        // Below API 17 the wall-clock time in ms is used; from 17 on, elapsed nanos / 1000000 gives
        // milliseconds, e.g. 9,000,000,000 ns becomes 9,000, so the 5000 threshold is compared
        // in the same units. A fix older than the stored one means the clock restarted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newLocationFix = location.getTime();
        } else {
            newLocationFix = location.getElapsedRealtimeNanos() / 1000000;
        }
        boolean locationFixIsNewEnough = newLocationFix < previousLocationFix
                || previousLocationFix + TimeUnit.SECONDS.toMillis(5) < newLocationFix;
        if(locationFixIsNewEnough) {
            defaultSharedPreferences.edit().putLong("previous_location_fix", newLocationFix).apply();
        }
        return locationFixIsNewEnough;
    }

    /**
     * Without ACCESS_FINE_LOCATION this only posts RequestLocationPermissionEvent, so the geocoder
     * listener is never called.
     */
    private void requestLastLocation(final boolean shouldPerformGeocoding, final GeocoderHelper.GeocoderListener geocoderListener) {

        // Check permissions
        if (ContextCompat.checkSelfPermission(BuienalarmApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Logging.debug(TAG, "We have permission");
            mClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // A failed task and a null result (no cached location) both end in an event
                    // carrying a null location.
                    if (task.isSuccessful() && task.getResult() != null) {

                        // Successfully retrieved last location - now emulate
                        // a background location update
                        Location lastLocation = task.getResult(); // Shortcut
                        // Location updates arrive at LocationBroadcastReceiver through a
                        // PendingIntent, so the last location is wrapped in a LocationResult
                        // and sent the same way.
                        List<Location> locationList = new ArrayList<>();
                        locationList.add(lastLocation);
                        LocationResult locationResult = LocationResult.create(locationList);

                        // Send explicit intent with newly created location result
                        PendingIntent pendingIntent = createPendingIntentWithResult(locationResult);
                        try {
                            // A cancelled PendingIntent only prints the trace; the geocoding or
                            // event step below still runs.
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }

                        // Check if we need to geocode location
                        if (shouldPerformGeocoding) {
                            GeocoderHelper geocoderHelper = new GeocoderHelper(BuienalarmApplication.getContext());
                            if (geocoderListener != null) {
                                geocoderHelper.setListener(geocoderListener);
                            }
                            geocoderHelper.fetchAddress(lastLocation.getLatitude(), lastLocation.getLongitude());
                        } else {
                            LocationUpdatesHelper.sendDynamicLocationEvent(lastLocation);
                        }

                    } else {
                        if(task.getException() != null) {
                            Logging.debug(TAG, String.format("getLastLocation(): %s", task.getException().getMessage()));
                        }
                        LocationUpdatesHelper.sendDynamicLocationEvent(null);
                    }
                }
            });
        } else {
            EventBus.getDefault().post(new RequestLocationPermissionEvent());
            Logging.debug(TAG, "We do not have permission");
        }
    }
}
