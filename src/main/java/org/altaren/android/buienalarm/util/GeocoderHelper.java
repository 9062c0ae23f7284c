/*
 * Resolves addresses for coordinates through a broadcast round trip and searches places by name
 * with the platform Geocoder. fetchAddress sends an explicit broadcast to
 * FetchAddressBroadcastReceiver carrying the coordinates and an AddressResultReceiver. The result
 * comes back to that receiver, which hands it to whichever listener and arguments are set on this
 * helper at that moment. searchLocations always reports on the main thread, running the lookup
 * asynchronously on newer platforms and on the calling thread on older ones.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.receivers.FetchAddressBroadcastReceiver;

import unnamed.Logger;

public class GeocoderHelper {
    /**
     * Used to send the broadcast and to build the Geocoder.
     */
    public Context context;

    public GeocoderHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * The no-argument Handler binds the result receiver to the calling thread's Looper, so this
     * must be called from a thread that has one, and the result is delivered there.
     */
    public void fetchAddress(final double latitude, final double longitude) {
        // Create an intent for the broadcast receiver responsible for fetching the address
        AddressResultReceiver addressResultReceiver = new AddressResultReceiver(new Handler());
        // The explicit component plus action means only FetchAddressBroadcastReceiver gets this
        // intent.
        Intent intent = new Intent(context, FetchAddressBroadcastReceiver.class);

        intent.setAction("org.altaren.android.buienalarm.intent.action.FETCH_ADDRESS");

        // Pass the result receiver as an extra to the broadcast receiver.
        intent.putExtra(Constants.RECEIVER, addressResultReceiver);

        // Pass the location data as an extra to the broadcast receiver.
        intent.putExtra(Constants.LATITUDE_DATA_EXTRA, latitude);
        // AddressResultReceiver reads the coordinates back from the result bundle under these same
        // keys; a missing one reads as 0.0.
        intent.putExtra(Constants.LONGITUDE_DATA_EXTRA, longitude);

        context.sendBroadcast(intent);
    }

    /**
     * Uses the stored location's coordinates.
     */
    public void fetchAddress(Location location) {
        fetchAddress(location.getLatitude(), location.getLongitude());
    }

    /**
     * The geocoder that searches place names; made on first use.
     */
    public Geocoder geocoder;

    public Geocoder getGeocoder() {
        // Built on first use with the locale current at that moment; later locale changes do not
        // affect this cached instance.
        if (geocoder == null) geocoder = new Geocoder(context, Locale.getDefault());
        return geocoder;
    }

    /**
     * Looks up places by name. The listener is called on the main thread; a failed lookup gives an
     * empty list.
     */
    public void searchLocations(final String query, int maxResults, final SearchListener searchListener) {
        // Results are always posted to the main looper, whatever thread calls this and whatever
        // thread the Geocoder callback uses.
        final Handler handler = new Handler(Looper.getMainLooper());
        // API 33 and newer use the asynchronous listener overload; older versions call the
        // blocking overload on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getGeocoder().getFromLocationName(query, maxResults, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    handler.post(() -> searchListener.onSearchResults(query, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    Logger.warn("Searching %s failed: %s", query, errorMessage);
                    // An error is reported as an empty list, so callers cannot tell a failure from
                    // no match.
                    handler.post(() -> searchListener.onSearchResults(query, Collections.emptyList()));
                }
            });
        } else {
            List<Address> addresses = null;
            try {
                // I/O failures and invalid arguments are logged and treated as no results.
                addresses = getGeocoder().getFromLocationName(query, maxResults);
            } catch (IOException | IllegalArgumentException e) {
                Logger.error(e, "Searching %s failed", query);
            }
            // The blocking call may return null, which becomes an empty list; found is final so
            // the lambda can capture it.
            final List<Address> found = addresses == null ? Collections.emptyList() : addresses;
            handler.post(() -> searchListener.onSearchResults(query, found));
        }
    }

    public interface SearchListener {
        void onSearchResults(String query, List<Address> addresses);
    }

    /**
     * Callback for fetchAddress results; both methods also receive the arguments Bundle set on the
     * helper.
     */
    public interface GeocoderListener {
        void onGeocoderFinish(double latitude, double longitude, String address, String city,
                              String country, String countryCode, String administrativeArea, Bundle arguments);

        void onGeocoderError(double latitude, double longitude, String error, Bundle arguments);
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setListener(GeocoderListener listener) {
        this.listener = listener;
    }

    /**
     * Read when a result arrives, not when fetchAddress is called, so one listener and Bundle
     * serve all pending fetches.
     */
    public GeocoderListener listener;
    public Bundle arguments = null;

    /**
     * ResultReceiver is Parcelable, which lets it travel as an intent extra and call back into
     * this object.
     */
    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // getDouble returns 0.0 for a missing coordinate key; the string lookups return null
            // when absent.
            double latitude = resultData.getDouble(Constants.LATITUDE_DATA_EXTRA);
            double longitude = resultData.getDouble(Constants.LONGITUDE_DATA_EXTRA);
            String address = resultData.getString(Constants.RESULT_DATA_KEY);
            String country = resultData.getString(Constants.RESULT_COUNTRY_KEY);
            String countryCode = resultData.getString(Constants.RESULT_COUNTRY_CODE_KEY);
            String city = resultData.getString(Constants.RESULT_CITY_KEY);
            String administrativeArea = resultData.getString(Constants.RESULT_ADMINISTRATIVE_AREA_KEY);

            // Notify the listener of the address or the error message.
            if (listener != null) {
                // Only SUCCESS_RESULT counts as success; any other code goes to onGeocoderError
                // with the RESULT_DATA_KEY string as the error text. With no listener set, the
                // result is dropped.
                if (resultCode == Constants.SUCCESS_RESULT) {
                    listener.onGeocoderFinish(latitude, longitude, address, city, country, countryCode,
                            administrativeArea, arguments);
                } else {
                    listener.onGeocoderError(latitude, longitude, address, arguments);
                }
            }
        }
    }
}
