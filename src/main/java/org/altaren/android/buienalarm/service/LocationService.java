/*
 * Tracks the device position through the fused location provider and turns each accepted fix into
 * a stored dynamic location and a SignificantLocationUpdateEvent on the EventBus. The service
 * builds a shared GoogleApiClient and two LocationRequests when it is created or bound, and once
 * connected it may start updates. While the app is visible it uses a one-shot foreground request
 * delivered to this listener; otherwise it uses a periodic background request delivered as a
 * PendingIntent broadcast. LocationUpdateReceiver unpacks fused-provider results from broadcast
 * intents and, like onLocationChanged, feeds them into sendLocationBroadcast, which drops fixes
 * that are too close to the previous one. The client, requests, pending intent, last position and
 * Handler are static, so the static helpers and the receiver share whatever the most recent
 * initialize call built, and delayed Handler runnables act as timeouts that a real fix cancels.
 */
package org.altaren.android.buienalarm.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.activity.MainActivity;
import org.altaren.android.buienalarm.event.SignificantLocationUpdateEvent;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.DynamicLocation;
import org.altaren.android.buienalarm.util.ConversionHelper;
import org.altaren.android.buienalarm.util.GeocoderHelper;
import org.altaren.android.buienalarm.util.LifecycleHandler;
import org.altaren.android.buienalarm.util.LocationHelper;
import org.altaren.android.buienalarm.util.Logging;

/**
 * Service for handling location requests
 *
 * Use startService to create the service
 * Call stopService to stop updates
 *
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * The background threshold is also the distance filter in sendLocationBroadcast, so it applies
     * to foreground fixes as well unless the check is bypassed.
     */
    private static final int MIN_DISTANCE_BACKGROUND_METERS = 500;
    private static final int MIN_DISTANCE_FOREGROUND_METERS = 100;
    /**
     * Converted to milliseconds by ConversionHelper: background updates come every 15 minutes, but
     * never more often than every 5 minutes.
     */
    private static final int NORMAL_INTERVAL_BACKGROUND_MINUTES = 15;
    private static final int FASTEST_INTERVAL_BACKGROUND_MINUTES = 5;
    /**
     * Foreground requests ask for a fix every second, although setNumUpdates(1) ends them after
     * the first fix.
     */
    private static final int NORMAL_INTERVAL_FOREGROUND_SECONDS = 1;
    private static final int FASTEST_INTERVAL_FOREGROUND_SECONDS = 1;
    /**
     * Serves both as the expiration of one-shot requests and as the delay before the fallback
     * runnables send an older location.
     */
    private static final int LOCATION_FIX_TIMEOUT_SECONDS = 5;

    /**
     * Request codes passed to startResolutionForResult, so the activity can tell the two cases
     * apart: 0x1 when the device reports no GPS, 0x2 when it does.
     */
    public static final int REQUEST_CHECK_SETTINGS_NOTHING_ENABLED = 0x1;
    public static final int REQUEST_CHECK_SETTINGS_GPS_ENABLED = 0x2;
    /**
     * Returned from every onBind so bound clients can call instance methods such as
     * startUpdatesIfPossible.
     */
    private final IBinder mBinder = new LocationBinder();

    /**
     * Extra key written by startService and read back in onStartCommand.
     */
    private static final String SHOULD_START_UPDATES = "should_start_updates";

    /**
     * Read in ConnectionListener.onConnected, so its value when the client finishes connecting
     * decides whether updates start automatically.
     */
    private boolean mShouldStartLocationUpdates = false;

    /**
     * Static so the static helpers and the broadcast receiver can reach the client; each
     * initialize call replaces it.
     */
    protected static GoogleApiClient mGoogleApiClient;
    protected static LocationRequest mLocationRequestForeground;
    protected static LocationRequest mLocationRequestBackground;
    protected static PendingIntent mPendingIntent;
    /**
     * Last position that passed the distance filter; startUpdates resets it to null so the next
     * fix is always accepted.
     */
    protected static LatLng mLastLatLng = null;

    /**
     * Set to true when the settings check succeeds, and also through
     * setAreLocationServicesEnabled.
     */
    protected boolean mAreLocationServicesEnabled = false;

    /**
     * A single handler carries every timeout, so removeCallbacksAndMessages(null) on any path
     * cancels all pending runnables, including those posted by other paths.
     */
    private static Handler mHandler = new Handler();

    /**
     * Holds the delayed fallback that startUpdates posts when no cached fused location exists.
     */
    private Runnable mSendLastLocationBroadcast = null;

    /**
     * Disconnects any previous client first so its callbacks stop before the static field is
     * replaced, then builds the requests before the client that will use them.
     */
    private void initialize() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildLocationRequest();
        buildGoogleApiClient();
        // The client was built on the line above, so this normally takes the connect branch; the
        // connection completes asynchronously and ends in ConnectionListener.
        if (!mGoogleApiClient.isConnected()) {
            Logging.log(this, "Connecting Google API Client");
            mGoogleApiClient.connect();
        } else {
            Logging.log(this, "Reconnecting Google API Client");
            mGoogleApiClient.reconnect();
        }

        // The broadcast is limited to this app's package and carries the LOCATION_FIX action.
        // Because the request code is always 0 and FLAG_UPDATE_CURRENT is used, every initialize
        // call yields a PendingIntent matching earlier ones, so removeLocationUpdates with the new
        // one also cancels updates requested with an older one.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.setAction(String.format("%s.LOCATION_FIX", "org.altaren.android.buienalarm"));
        mPendingIntent = PendingIntent.getBroadcast(LocationService.this, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Replaced together with the client in buildGoogleApiClient.
     */
    protected ConnectionListener mConnectionListener;

    /**
     * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // The listener keeps this instance only so it has a context for logging.
        mConnectionListener = new ConnectionListener(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(mConnectionListener)
                .addOnConnectionFailedListener(mConnectionListener)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request parameters.
     */
    protected void buildLocationRequest() {
        // One fix at most, given up after 5 seconds, with no minimum displacement and no batching
        // delay, so a fresh position arrives quickly or not at all.
        mLocationRequestForeground = LocationRequest.create()
                .setInterval(ConversionHelper.secondsToMilliseconds(NORMAL_INTERVAL_FOREGROUND_SECONDS))
                .setFastestInterval(ConversionHelper.secondsToMilliseconds(FASTEST_INTERVAL_FOREGROUND_SECONDS))
                .setMaxWaitTime(0)
                .setSmallestDisplacement(0)
                .setExpirationDuration(ConversionHelper.secondsToMilliseconds(LOCATION_FIX_TIMEOUT_SECONDS))
                .setNumUpdates(1)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // No expiration or update count is set, so these updates run until removed, and fixes
        // within 500 of the last delivery are suppressed by the provider.
        mLocationRequestBackground = LocationRequest.create()
                .setInterval(ConversionHelper.minutesToMilliseconds(NORMAL_INTERVAL_BACKGROUND_MINUTES))
                .setFastestInterval(ConversionHelper.minutesToMilliseconds(FASTEST_INTERVAL_BACKGROUND_MINUTES))
                .setSmallestDisplacement(MIN_DISTANCE_BACKGROUND_METERS)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Building the client here means the connection is already under way before onStartCommand
        // reads the start flag.
        initialize();
    }

    /**
     * Starts the service
     *
     * @param intent
     * @param flags
     * @param startId
     * @return START_STICKY
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logging.log(this, "Service started");

        // The system delivers a null intent when it restarts a sticky service, so the flag then
        // keeps its field default of false.
        if (intent != null) {
            mShouldStartLocationUpdates = intent.getBooleanExtra(SHOULD_START_UPDATES, false);
        }

        // START_STICKY makes the system recreate the service after it is killed, which leads to
        // the null-intent case above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Updates can only be removed through a connected client; when it is not connected,
        // nothing is removed and the client is left as is.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mPendingIntent);
            mGoogleApiClient.disconnect();
        }

        Logging.log(this, "Service stopped");
    }

    /**
     * Static nested class so the system can create it without a service instance; it works only
     * through the static fields.
     */
    public static class LocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logging.log(context, "Received location intent for service");

            if (intent != null) {
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    // hasResult filters out broadcasts that do not carry a fused LocationResult,
                    // so other intents are ignored.
                    if (LocationResult.hasResult(intent)) {
                        final LocationResult result = LocationResult.extractResult(intent);
                        final Location location = result.getLastLocation();

                        if (location != null) {
                            // A real fix cancels every pending fallback runnable, so an older
                            // location cannot overwrite it a few seconds later.
                            mHandler.removeCallbacksAndMessages(null);

                            // Uses the three-argument overload, so the distance filter applies to
                            // background fixes.
                            sendLocationBroadcast(context, location.getLatitude(), location.getLongitude());

                            Logging.log(context, String.format("Location: %f,%f",
                                    location.getLatitude(), location.getLongitude()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one fresh fix and, if a cached last location exists, also posts a 5 second timeout
     * that sends the cached one instead. Whichever path wins bypasses the distance filter and then
     * resumes background updates. When the client is null nothing happens; when it is
     * disconnected, only the timeout can fire.
     */
    public static void sendSingleLocationBroadcast(final Context context) {
        try {
            if (mGoogleApiClient != null) {
                final Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                if (lastLocation != null) {
                    // The timeout is posted before the request is made, so it runs even if the
                    // one-shot request never delivers.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Logging.log(context, "Location fix timeout: sending last location");
                                sendLocationBroadcast(context, lastLocation.getLatitude(), lastLocation.getLongitude(), true);

                                // start normal updates
                                Logging.log(context, "Restarting background updates");
                                // Clears the handler again so any other pending timeout does not
                                // send a second location after this one.
                                mHandler.removeCallbacksAndMessages(null);
                                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                            } catch (SecurityException ex) {
                            }
                        }
                    }, ConversionHelper.secondsToMilliseconds(LOCATION_FIX_TIMEOUT_SECONDS));
                }

                // This request expires after 5 seconds; if no fix arrives in that time its
                // listener is never called and only the timeout path can report.
                LocationRequest localLocationRequest = LocationRequest.create()
                        .setExpirationDuration(ConversionHelper.secondsToMilliseconds(LOCATION_FIX_TIMEOUT_SECONDS))
                        .setInterval(ConversionHelper.secondsToMilliseconds(NORMAL_INTERVAL_FOREGROUND_SECONDS))
                        .setNumUpdates(1)
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                if (mGoogleApiClient.isConnected()) {
                    // A new anonymous listener is registered on each call; with setNumUpdates(1)
                    // it receives at most one fix.
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, localLocationRequest, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                sendLocationBroadcast(context, location.getLatitude(), location.getLongitude(), true);

                                /** Re-request background location updates */
                                Logging.log(context, "Restarting background updates");
                                // Cancels the cached-location timeout posted above, so only the
                                // fresh fix is reported.
                                mHandler.removeCallbacksAndMessages(null);

                                if (mGoogleApiClient.isConnected()) {
                                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                                } else {
                                    // If the client dropped in the meantime, background updates
                                    // are retried once after 10 seconds, and a still-missing
                                    // connection is reported to Crashlytics.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (mGoogleApiClient.isConnected()) {
                                                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                                                } else {
                                                    Crashlytics.logException(new Exception("Failed to restart background location requests"));
                                                }
                                            } catch (SecurityException ex) {
                                                Crashlytics.logException(ex);
                                            }
                                        }
                                    }, ConversionHelper.secondsToMilliseconds(10));
                                }
                            } catch (SecurityException ex) {
                                Crashlytics.logException(ex);
                            }
                        }
                    });
                }
            }
        } catch (SecurityException ex) {
        }

    }

    /**
     * Sends location broadcast
     *
     * @param context
     * @param latitude
     * @param longitude
     */
    public static void sendLocationBroadcast(Context context, final Double latitude, final Double longitude) {
        // Applies the distance filter by passing false for ignoreDistanceCheck.
        sendLocationBroadcast(context, latitude, longitude, false);
    }

    /**
     * Sends location broadcast
     *
     * @param context
     * @param latitude
     * @param longitude
     */
    public static void sendLocationBroadcast(final Context context, final Double latitude, final Double longitude, boolean ignoreDistanceCheck) {

        // Both coordinates null means no location could be found; a null event is posted and
        // neither the stored location nor mLastLatLng changes.
        if (latitude == null && longitude == null) {
            // Location fetching error. Do not update, just send normal message
            EventBus.getDefault().post(new SignificantLocationUpdateEvent(null));
        } else {
            // Passes when there is no previous fix, when the check is bypassed, or when the
            // distance is at least the 500 threshold. For example, a first fix at A is accepted; a
            // fix 300 from A is dropped and A stays stored; a later fix 600 from A is accepted
            // even if it is only 300 from the dropped one.
            if ((mLastLatLng == null || ignoreDistanceCheck) || !(LocationHelper.getHaversineDistance(new LatLng(latitude, longitude), mLastLatLng) < MIN_DISTANCE_BACKGROUND_METERS)) {
                // Only accepted fixes move the reference point, so the filter measures from the
                // last reported position and not from the last raw fix.
                mLastLatLng = new LatLng(latitude, longitude);

                Logging.log(context, String.format("Location fix: %f,%f",
                        latitude, longitude));

                // In the foreground the fix is reverse-geocoded so a title can be stored; in the
                // background only the coordinates are saved, without a title.
                if (LifecycleHandler.isApplicationInForeground()) {
                    // A coordinate of exactly 999.0 posts the same null event as the failure case,
                    // but mLastLatLng has already been set to that value.
                    if (latitude.doubleValue() == 999.0
                            || longitude.doubleValue() == 999.0) {
                        EventBus.getDefault().post(new SignificantLocationUpdateEvent(null));
                    } else {
                        // Start reverse geocoding and broadcast when changes in location were made
                        GeocoderHelper mGeoCoderHelper = new GeocoderHelper(context);
                        // The geocoder hands back the coordinates, and those are what get stored,
                        // instead of the values captured from this method.
                        mGeoCoderHelper.setListener(new GeocoderHelper.GeocoderListener() {
                            @Override
                            public void onGeocoderFinish(double latitude, double longitude, String locationTitle, Bundle params) {
                                // The dynamic location is read when geocoding finishes, not when
                                // the fix arrived.
                                BuienalarmDatabase db = BuienalarmDatabase.getInstance(context);
                                DynamicLocation dynamicLocation = db.getDynamicLocation();
                                Logging.log(context, "Location updated: " + locationTitle);

                                // Any failure while storing, including a missing dynamic location,
                                // is reported to Crashlytics with context about the stored
                                // locations.
                                try {
                                    dynamicLocation.setLatitude(latitude);
                                    dynamicLocation.setLongitude(longitude);
                                    dynamicLocation.setTitle(locationTitle);
                                    db.putDynamicLocation(dynamicLocation);
                                } catch (Exception ex) {
                                    boolean isDynamicLocationEnabled = BuienalarmDatabase.getInstance(context).getIsDynamicLocationEnabled();
                                    Crashlytics.setBool("dynamic_location_enabled", isDynamicLocationEnabled);
                                    Crashlytics.setInt("nr_of_static_locations", db.getAllStaticLocations().size());
                                    if (db.getAllLocationsWithoutFakeDynamicLocation().size() > 0) {
                                        // Joins the location ids and trims the trailing separator:
                                        // ids 3 and 7 give "3, 7, ", then "3, 7". The size check
                                        // above guarantees at least one entry, so there are always
                                        // two characters to cut.
                                        String result = "";
                                        for (org.altaren.android.buienalarm.model.Location aLocation : db.getAllLocationsWithoutFakeDynamicLocation()) {
                                            result += String.format("%s, ", aLocation.getId());
                                        }
                                        result = result.substring(0, result.length() - 2);
                                        Crashlytics.setString("location_ids", result);
                                    }
                                    Crashlytics.logException(ex);
                                }

                                // Posted even when storing failed, in which case the event may
                                // carry null.
                                EventBus.getDefault().post(new SignificantLocationUpdateEvent(dynamicLocation));
                            }

                            @Override
                            public void onGeocoderError(double latitude, double longitude, String errorMessage, Bundle params) {
                                // A geocoding error is only logged; no event is posted, so
                                // listeners hear nothing for this fix.
                                Logging.log(context, "Geocoding error: " + errorMessage);
                            }
                        });
                        mGeoCoderHelper.fetchAddress(latitude, longitude);
                    }
                } else {
                    // Background path: no geocoding, so the stored title stays as it was.
                    BuienalarmDatabase db = BuienalarmDatabase.getInstance(context);
                    DynamicLocation dynamicLocation = db.getDynamicLocation();

                    try {
                        dynamicLocation.setLatitude(latitude);
                        dynamicLocation.setLongitude(longitude);
                        db.putDynamicLocation(dynamicLocation);
                        // Unlike the foreground path, the event is posted only when the store
                        // succeeds.
                        EventBus.getDefault().post(new SignificantLocationUpdateEvent(dynamicLocation));
                    } catch (Exception ex) {
                        boolean isDynamicLocationEnabled = BuienalarmDatabase.getInstance(context).getIsDynamicLocationEnabled();
                        Crashlytics.setBool("dynamic_location_enabled", isDynamicLocationEnabled);
                        Crashlytics.setInt("nr_of_static_locations", db.getAllStaticLocations().size());
                        if (db.getAllLocationsWithoutFakeDynamicLocation().size() > 0) {
                            String result = "";
                            for (org.altaren.android.buienalarm.model.Location aLocation : db.getAllLocationsWithoutFakeDynamicLocation()) {
                                result += String.format("%s, ", aLocation.getId());
                            }
                            result = result.substring(0, result.length() - 2);
                            Crashlytics.setString("location_ids", result);
                        }
                        Crashlytics.logException(ex);
                    }

                    // With no dynamic location in the database, the setters above throw, the
                    // failure is reported, and then the service stops itself.
                    if (dynamicLocation == null) {
                        LocationService.stopService(context);
                    }
                }
            }
        }
    }

    /**
     * Checks location settings and starts updates when they are satisfied
     *
     * @param activity
     */
    public void startUpdatesIfPossible(final MainActivity activity) {
        // Checks the device settings against the background request, because that is the request
        // that runs long-term.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequestBackground);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Status codes other than these three are ignored, so nothing starts and no event
                // is posted.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Settings already satisfy the request, so updates start without asking
                        // the user.
                        mAreLocationServicesEnabled = true;
                        startUpdates();
                        // All location settings are satisfied. You can initialize location requests here.
                        break;
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // The settings states decide which request code goes to the activity, so
                        // onActivityResult can tell whether GPS hardware exists.
                        final LocationSettingsStates state = result.getLocationSettingsStates();
                        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            if (state.isGpsPresent()) {
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS_GPS_ENABLED);
                            } else {
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS_NOTHING_ENABLED);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                        break;
                    // No dialog can fix the settings, so a null event is posted, the same signal
                    // used when no location is available.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        EventBus.getDefault().post(new SignificantLocationUpdateEvent(null));
                        break;
                }
            }
        });
    }

    /**
     * Required inherited function
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind runs initialize again, disconnecting the current client and replacing the
        // shared client, requests and pending intent.
        initialize();
        return mBinder;
    }

    /**
     * Switches to background location updates when the service is unbound
     *
     * @param intent
     * @return
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // Moves from foreground listener updates to background pending-intent updates once the
        // last client unbinds. Returning true means later binds go to onRebind, which is not
        // overridden, so initialize does not run again on rebind.
        super.onUnbind(intent);

        try {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

                // Without fine location permission, requesting updates would throw
                // SecurityException, so the user is shown a toast instead.
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

                switch (permissionCheck) {
                    case PackageManager.PERMISSION_GRANTED:
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                        break;
                    default:
                        Toast.makeText(this, R.string.no_fine_location_permission, Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                // If the client is still connecting, the switch is retried once after 10 seconds
                // and skipped silently if it is still not connected.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mGoogleApiClient.isConnected()) {
                            try {
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, LocationService.this);
                                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                            } catch (SecurityException ex) {
                                Crashlytics.logException(ex);
                            }
                        }
                    }
                }, ConversionHelper.secondsToMilliseconds(10));
            }

            // Logged on every path, even when only the delayed retry was scheduled.
            Logging.log(this, "Starting background location updates");
        } catch (SecurityException ex) {

        }

        return true;
    }

    public void setAreLocationServicesEnabled(boolean value) {
        mAreLocationServicesEnabled = value;
    }

    /**
     * Start location update requests
     */
    public void startUpdates() {
        // Sends a location right away from the fused provider's cache when one exists; otherwise
        // it waits 5 seconds and falls back to the network provider's last known location, then to
        // the stored dynamic location, and finally to a null event. It then requests updates that
        // match whether the app is visible.
        try {
            final Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // Clearing the reference point makes the first location sent from here pass the
            // distance filter.
            mLastLatLng = null;

            if (lastLocation != null) {
                sendLocationBroadcast(LocationService.this, lastLocation.getLatitude(), lastLocation.getLongitude());
            } else {
                final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Read now and captured by the runnable, so the value sent after the delay is this
                // one, not a newer position.
                final Location lastKnownLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


                // Any real fix clears the handler, which cancels this fallback before it runs.
                mSendLastLocationBroadcast = new Runnable() {
                    @Override
                    public void run() {
                        if (lastKnownLocation != null) {
                            sendLocationBroadcast(LocationService.this, lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                        } else {
                            BuienalarmDatabase db = BuienalarmDatabase.getInstance(LocationService.this);
                            DynamicLocation dynamicLocation = db.getDynamicLocation();
                            if (dynamicLocation != null) {
                                sendLocationBroadcast(LocationService.this, dynamicLocation.getLatitude(), dynamicLocation.getLongitude());
                            } else {
                                sendLocationBroadcast(LocationService.this, null, null);
                            }
                        }
                    }
                };

                // The 5 second delay matches the expiration of the foreground request, so the
                // fallback fires only when that request has had its chance.
                mHandler.postDelayed(mSendLastLocationBroadcast, ConversionHelper.secondsToMilliseconds(LOCATION_FIX_TIMEOUT_SECONDS));
            }

            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            switch (permissionCheck) {
                case PackageManager.PERMISSION_GRANTED:
                    // Pick right interval for application state
                    if (LifecycleHandler.isApplicationVisible()) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestForeground, this);
                        Logging.log(this, "Starting foreground location updates");
                    } else {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBackground, mPendingIntent);
                        Logging.log(this, "Starting background location updates");
                    }

                    break;
                default:
                    Toast.makeText(this, R.string.no_fine_location_permission, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (SecurityException ex) {

        }
    }

    /**
     * Starts the service without asking it to begin updates when the client connects.
     */
    public synchronized static void startService(Context context) {
        startService(context, false);
    }

    /**
     * Ensures request is running
     */
    public synchronized static void startService(Context context, boolean shouldStartLocationUpdates) {
        // Does nothing unless dynamic location is enabled in the database and fine location
        // permission is granted. When the service is already running, the new intent reaches
        // onStartCommand and only updates the start flag.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (BuienalarmDatabase.getInstance(context).getIsDynamicLocationEnabled() && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, LocationService.class);
            intent.putExtra(SHOULD_START_UPDATES, shouldStartLocationUpdates);
            context.startService(intent);
        }
    }

    /**
     * Stops service and therefore request
     *
     * @param context
     */
    public synchronized static void stopService(Context context) {
        // Stopping the service leads to onDestroy, which removes background updates if the client
        // is connected.
        Intent intent = new Intent(context, LocationService.class);
        context.stopService(intent);
    }

    /**
     * Called when a foreground location update arrives
     *
     * @param location Location object
     */
    @Override
    public void onLocationChanged(Location location) {
        // The location is sent first and then every pending timeout is cleared, which cancels the
        // fallback posted by startUpdates.
        sendLocationBroadcast(LocationService.this, location.getLatitude(), location.getLongitude());
        mHandler.removeCallbacksAndMessages(null);

        Logging.log(this, "Location: " + location.toString());
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * An inner class so onConnected can read the service's start flag and call startUpdates on the
     * same instance.
     */
    protected class ConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        protected LocationService mLocationService;

        public ConnectionListener(LocationService locationService) {
            mLocationService = locationService;
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            try {
                // Updates start only when the starting intent asked for them; otherwise the client
                // just stays connected until something calls startUpdates.
                if (mShouldStartLocationUpdates) {
                    startUpdates();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // The connection to Google Play services was lost; stop the pending-intent updates.
            Logging.log(mLocationService, "Connection to Google Play Services suspended: " + cause);
            // Removes the background pending-intent updates; after a reconnection, onConnected
            // restarts them only if mShouldStartLocationUpdates is set.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mPendingIntent);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
            // onConnectionFailed.
            Logging.log(mLocationService, "Connection to Google Play Services failed: " + result.getErrorMessage());
        }
    }
}
