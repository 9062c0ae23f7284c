/*
 * Runs on the IntentService worker thread to turn a latitude and longitude from the intent extras
 * into a short place name. It reports the outcome through the ResultReceiver supplied in the same
 * intent. onHandleIntent reads the receiver and coordinates, asks Geocoder for up to five
 * addresses, and picks a city name or else the joined address lines of the first address. Both
 * outcomes go through deliverResultToReceiver, which packs the message and coordinates into a
 * Bundle under the same keys used for the incoming extras.
 */
package org.altaren.android.buienalarm.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.util.Constants;

public class FetchAddressIntentService extends IntentService {
    private static final String TAG = "FetchAddress";
    protected ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String errorMessage = "";
        // The receiver is stored before any work so that every delivery path below can send
        // through it.
        mReceiver = intent.getParcelableExtra("org.altaren.android.buienalarm.RECEIVER");
        double latitude = -1;
        double longitude = -1;
        List<Address> addresses = null;

        // Get the location passed to this service through an extra.
        latitude = intent.getDoubleExtra(
                "org.altaren.android.buienalarm.LATITUDE_DATA_EXTRA", -1);
        longitude = intent.getDoubleExtra(
                "org.altaren.android.buienalarm.LONGITUDE_DATA_EXTRA", -1);

        try {
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    // Return up to 5 addresses.
                    5);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + latitude +
                    ", Longitude = " +
                    longitude, illegalArgumentException);
        }

        // Handle case where no addresses were found.
        if (addresses == null || addresses.size() == 0) {
            // An exception above has already set a specific message. Only an empty or null result
            // without an exception gets the generic no-address text.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage);
        } else {
            // Get city address if available
            Address address = null;
            // Takes the first returned address that has a locality. For a list where only the
            // second entry has a city, that city is still used.
            for (Address a:addresses) {
                if (a.getLocality() != null) {
                    address = a;
                    break;
                }
            }

            String addressText;
            if (address != null) {
                addressText = address.getLocality();
            }
            else
            {
                // If no city available, just grab the first address.
                address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // Fetch the address lines using getAddressLine and join them.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }

                addressText = TextUtils.join(", ", addressFragments);
            }
            Log.i(TAG, getString(R.string.address_found) + ": " + addressText);
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    addressText, latitude, longitude);
        }
    }

    private void deliverResultToReceiver(int resultCode, String message) {
        // Failure results carry -1 for both coordinates, while success results pass the input
        // coordinates back.
        deliverResultToReceiver(resultCode, message, -1, -1);
    }

    private void deliverResultToReceiver(int resultCode, String message, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putString("org.altaren.android.buienalarm.RESULT_DATA_KEY", message);
        bundle.putDouble("org.altaren.android.buienalarm.LATITUDE_DATA_EXTRA", latitude);
        bundle.putDouble("org.altaren.android.buienalarm.LONGITUDE_DATA_EXTRA", longitude);
        mReceiver.send(resultCode, bundle);
    }
}
