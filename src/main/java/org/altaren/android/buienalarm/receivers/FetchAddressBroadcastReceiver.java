/*
 * Turns a latitude and longitude from the incoming intent into a readable place description using
 * Android's Geocoder. The result goes back through the ResultReceiver that the intent carries.
 * onReceive stores that receiver in mReceiver and then calls sendResult or sendResultWithAddress,
 * which both send through it. So the send methods need onReceive to have run first. On success it
 * prefers the first match with a locality. Otherwise it joins the address lines of the first
 * match.
 */
package org.altaren.android.buienalarm.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.util.Constants;

import unnamed.Logger;

public class FetchAddressBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set from the intent at the start of each onReceive; it is null until then.
     */
    protected ResultReceiver mReceiver;

    public final void sendResult(int resultCode, String message){
        // Failure replies carry no place fields, and -1.0 for both coordinates.
        sendResultWithAddress(resultCode,message,null,null,null,null,-1.0,-1.0);
    }
    public final void sendResultWithAddress(int resultCode, String message, String city, String country, String countryCode, String administrativeArea, double latitude, double longitude)  {
        Bundle bundle = new Bundle();
        bundle.putString("org.altaren.android.buienalarm.RESULT_DATA_KEY", message);
        // Place keys are added only when a value exists, so the reader must allow for missing
        // keys.
        if(city!=null)  bundle.putString("org.altaren.android.buienalarm.RESULT_CITY_KEY", city);
        if(country!=null)  bundle.putString("org.altaren.android.buienalarm.RESULT_COUNTRY_KEY", country);
        if(countryCode!=null)  bundle.putString("org.altaren.android.buienalarm.RESULT_COUNTRY_CODE_KEY", countryCode);
        if(administrativeArea!=null)  bundle.putString("org.altaren.android.buienalarm.RESULT_ADMINISTRATIVE_AREA_KEY", administrativeArea);

        bundle.putDouble("org.altaren.android.buienalarm.LATITUDE_DATA_EXTRA", latitude);
        bundle.putDouble("org.altaren.android.buienalarm.LONGITUDE_DATA_EXTRA", longitude);

        mReceiver.send(resultCode, bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String country=null;
        String countryCode=null;
        String city=null;
        String administrativeArea=null;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        mReceiver = intent.getParcelableExtra("org.altaren.android.buienalarm.RECEIVER");
        // A missing extra falls back to -1, which is then passed to the Geocoder like any real
        // coordinate.
        double latitude = intent.getDoubleExtra("org.altaren.android.buienalarm.LATITUDE_DATA_EXTRA", -1);
        double longitude = intent.getDoubleExtra("org.altaren.android.buienalarm.LONGITUDE_DATA_EXTRA", -1);

        List<Address> addresses = null;
        String errorMessage = "";

        try {
            // Asks for at most five candidate addresses.
            addresses = geocoder.getFromLocation(latitude, longitude, 5);
        }
        catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = context.getString(R.string.service_not_available);
            Logger.error(ioException, errorMessage);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = context.getString(R.string.invalid_lat_long_used);
            Logger.warn("%s. Latitude = %f, Longitude = %f",
                    errorMessage, latitude, longitude);
            Logger.error(illegalArgumentException, errorMessage);
        }
        if(addresses == null || addresses.size() == 0){
            // errorMessage is still empty only when neither exception occurred, so a real I/O or
            // argument error is reported in place of the generic no-address text.
            if(errorMessage.isEmpty()) {
                errorMessage = context.getString(R.string.no_address_found);
                Logger.warn(errorMessage);
            }
            sendResult(Constants.FAILURE_RESULT,errorMessage);
        }
        else{
            Address address = null;
            //find an address with city
            for(Address tempAddress : addresses){
                if(tempAddress.getLocality()!=null){
                    address = tempAddress;
                    break;
                }
            }
            String addressDetails = "";
            if(address!=null) {
                addressDetails = address.getLocality();
                city = address.getLocality();
                country = address.getCountryName();
                countryCode = address.getCountryCode();
                administrativeArea = address.getAdminArea();
            }
            else {
                // In the fallback, city, country, countryCode and administrativeArea stay null, so
                // only the joined text and coordinates are sent.
                address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<>();
                // getMaxAddressLineIndex returns the last used index, so it is inclusive
                for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                // For example, address lines A and B become "A, B".
                addressDetails = TextUtils.join(", ", addressFragments);
            }
            Logger.info("Address found: %s",addressDetails);
            // Echoes the requested coordinates back, not coordinates taken from the Address.
            sendResultWithAddress(Constants.SUCCESS_RESULT, addressDetails, city, country, countryCode, administrativeArea, latitude, longitude);
        }
    }
}
