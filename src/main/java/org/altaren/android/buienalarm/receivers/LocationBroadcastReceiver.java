/*
 * Handles location-update broadcasts by taking a LocationResult from the intent and storing its
 * first location, if recent enough, as the app's dynamic location. While the app is visible,
 * GeocoderHelper first turns the coordinates into an address, and either of its callbacks performs
 * the update. Otherwise the title already stored is kept. Each update is saved to
 * BuienalarmDatabase, sent through ApiManager and announced as a sticky
 * SignificantLocationUpdateEvent on the main thread.
 */
package org.altaren.android.buienalarm.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.altaren.android.buienalarm.BuienalarmApplication;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.event.SignificantLocationUpdateEvent;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.DynamicLocation;
import org.altaren.android.buienalarm.util.ApiManager;
import org.altaren.android.buienalarm.util.GeocoderHelper;
import org.altaren.android.buienalarm.util.LifecycleHandler;
import org.altaren.android.buienalarm.util.LocationUpdatesHelper;
import org.altaren.android.buienalarm.util.Logging;

public class LocationBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "LocationBroadcastReceiver";
    public static final String ACTION_PROCESS_UPDATES =
            "action_process_updates";
    public static final String EXTRA_LOCATION_RESULT = "extra_location_result";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                final Bundle extras = intent.getExtras();
                // Every non-null extra is logged with its key, value and runtime class, before the
                // result is checked, so the payload can be inspected even when no result is found.
                if (extras != null) {
                    Set<String> keys = extras.keySet();
                    for (String key : keys) {
                        Object value = extras.get(key);
                        if (value != null) {
                            Log.d(TAG, String.format("%s %s (%s)", key,
                                    value.toString(), value.getClass().getName()));
                        }
                    }
                }
                // When extractResult finds nothing, the result is read from the extra named like
                // EXTRA_LOCATION_RESULT; if that is absent too, the broadcast is dropped.
                if (result == null) {
                    result = (LocationResult) intent.getParcelableExtra("extra_location_result");
                }
                if (result != null) {
                    List<Location> locations = result.getLocations();
                    // An empty list ends processing; of several fixes only the first is used.
                    if (locations.size() > 0) {
                        Location location = locations.get(0);

                        // Fixes the helper judges too old are discarded without touching the
                        // database, API or event bus.
                        if (!LocationUpdatesHelper.isLocationFixNewEnough(location)) {
                            // Stop processing this location, not new enough!
                            return;
                        }

                        // If the activity is not in the foreground, skip the geocoder webservice call
                        final String currentLocationTitle = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext()).getDynamicLocation().getTitle();
                        // The stored title is read before any update, so a fix received in the
                        // background keeps the name already shown. The geocoder is called only
                        // while the application is visible.
                        if (LifecycleHandler.isApplicationVisible()) {
                            GeocoderHelper geocoderHelper = new GeocoderHelper(context);
                            // Both callbacks end in updateDynamicLocation, so a geocoder error
                            // still stores the new coordinates, under the localized
                            // unknown-location text.
                            geocoderHelper.setListener(new GeocoderHelper.GeocoderListener() {
                                @Override
                                public void onGeocoderFinish(double latitude, double longitude, String address, Bundle optionalBundle) {
                                    updateDynamicLocation(address, latitude, longitude);
                                }

                                @Override
                                public void onGeocoderError(double latitude, double longitude, String address, Bundle optionalBundle) {
                                    // If there was an issue with geocoder, user-friendly explanation 'unknown location'
                                    updateDynamicLocation(context.getString(R.string.unknown_location), latitude, longitude);
                                }
                            });
                            geocoderHelper.fetchAddress(location.getLatitude(), location.getLongitude());
                        } else {
                            // Keep the current title
                            updateDynamicLocation(currentLocationTitle, location.getLatitude(), location.getLongitude());
                        }

                        Logging.debug(TAG, String.format(Locale.getDefault(),
                                "(%f,%f)", location.getLatitude(), location.getLongitude()));
                    }
                }
            }
        }
    }

    /**
     * Writes the new coordinates and title into the single dynamic location record, then passes
     * the same values to the API and the event bus.
     */
    private void updateDynamicLocation(final String title, final double latitude, final double longitude) {
        Logging.debug(TAG, "Dynamic location updated internally");
        BuienalarmDatabase database = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext());
        final DynamicLocation currentDynamicLocation = database.getDynamicLocation();
        String oldTopic = currentDynamicLocation.getTopic();

        // Update local dynamic location
        currentDynamicLocation.setLatitude(latitude);
        currentDynamicLocation.setLongitude(longitude);
        currentDynamicLocation.setTitle(title);
        // The record is saved before the API call, so local state already holds the new values if
        // that call fails.
        database.putDynamicLocation(currentDynamicLocation);

        String newTopic = currentDynamicLocation.getTopic();

        // Send the dynamic location to the API
        ApiManager apiManager = ApiManager.getInstance(BuienalarmApplication.getContext());
        apiManager.postDynamicLocation(title, latitude, longitude);

        // Post a sticky location update event on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // postSticky keeps the event on the bus, so subscribers that register later still
                // get the latest location. The main-looper Handler makes the post run on the UI
                // thread whatever thread called this method.
                EventBus.getDefault().postSticky(new SignificantLocationUpdateEvent(currentDynamicLocation));
            }
        });
    }
}
