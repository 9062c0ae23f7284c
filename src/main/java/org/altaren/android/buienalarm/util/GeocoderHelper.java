package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.receivers.FetchAddressBroadcastReceiver;

public class GeocoderHelper {
    public Context context;

    public GeocoderHelper(Context context) {
        super();
        this.context = context;
    }

    public void fetchAddress(final double latitude, final double longitude) {
        // Create an intent for the broadcast receiver responsible for fetching the address
        AddressResultReceiver addressResultReceiver = new AddressResultReceiver(new Handler());
        Intent intent = new Intent(context, FetchAddressBroadcastReceiver.class);

        intent.setAction("org.altaren.android.buienalarm.intent.action.FETCH_ADDRESS");

        // Pass the result receiver as an extra to the broadcast receiver.
        intent.putExtra(Constants.RECEIVER, addressResultReceiver);

        // Pass the location data as an extra to the broadcast receiver.
        intent.putExtra(Constants.LATITUDE_DATA_EXTRA, latitude);
        intent.putExtra(Constants.LONGITUDE_DATA_EXTRA, longitude);

        context.sendBroadcast(intent);
    }

    public void fetchAddress(Location location) {
        fetchAddress(location.getLatitude(), location.getLongitude());
    }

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

    public GeocoderListener listener;
    public Bundle arguments = null;

    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            double latitude = resultData.getDouble(Constants.LATITUDE_DATA_EXTRA);
            double longitude = resultData.getDouble(Constants.LONGITUDE_DATA_EXTRA);
            String address = resultData.getString(Constants.RESULT_DATA_KEY);
            String country = resultData.getString(Constants.RESULT_COUNTRY_KEY);
            String countryCode = resultData.getString(Constants.RESULT_COUNTRY_CODE_KEY);
            String city = resultData.getString(Constants.RESULT_CITY_KEY);
            String administrativeArea = resultData.getString(Constants.RESULT_ADMINISTRATIVE_AREA_KEY);

            // Notify the listener of the address or the error message.
            if (listener != null) {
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
