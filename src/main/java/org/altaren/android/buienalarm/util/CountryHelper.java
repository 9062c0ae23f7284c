/*
 * Lists every ISO country with its display name, and reads or stores the user's default country
 * code in the default shared preferences under Constants.PreferenceKeys.DEFAULT_COUNTRY. When
 * nothing is stored, the device locale's country is used instead.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import unnamed.Logger;

/**
 * Helper class for getting and setting default country
 */
public class CountryHelper {
    public static class Country {
        public Country(String countryName, String countryCode) {
            this.name = countryName;
            this.code = countryCode;
        }

        public String name;
        public String code;
    }

    public static List<Country> getAllCountries() {
        // Arrays.asList wraps the array in a fixed-size list, which can still be sorted in place.
        List<String> countryList = Arrays.asList(Locale.getISOCountries());
        Collections.sort(countryList);

        List<Country> countries = new ArrayList<>();
        for (String countryCode : countryList) {
            Locale locale = new Locale("", countryCode);
            String name = locale.getDisplayCountry();
            countries.add(new Country(name, countryCode));
        }
        // The final order is by display name in the device language, compared case-sensitively;
        // since this sort is stable, the earlier sort by code only orders countries whose names
        // compare equal.
        Collections.sort(countries, (first, second) -> first.name.compareTo(second.name));
        return countries;
    }

    public static Country getDefaultCountry(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the device locale's country code when no preference is stored.
        String countryCode = preferences.getString(Constants.PreferenceKeys.DEFAULT_COUNTRY,
                Locale.getDefault().getCountry());

        // Fallback for when building the locale below fails: the device country's name paired with
        // the stored code.
        Country country = new Country(Locale.getDefault().getDisplayCountry(), countryCode);

        try {
            Locale locale = new Locale("", countryCode);
            country = new Country(locale.getDisplayCountry(), countryCode);
        } catch (NullPointerException exception) {
            FirebaseCrashlytics.getInstance().setCustomKey("countryCode", countryCode);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        return country;
    }

    public static void setDefaultCountry(Context context, String countryCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // A null code removes the key, so getDefaultCountry goes back to the device locale.
        if (countryCode == null){
            editor.remove(Constants.PreferenceKeys.DEFAULT_COUNTRY);
        } else {
            editor.putString(Constants.PreferenceKeys.DEFAULT_COUNTRY,
                    countryCode);
        }
        // commit() writes synchronously, so the new value is stored before the log line and the
        // return.
        editor.commit();
        if (countryCode != null) {
            Logger.log("Default country: %s", countryCode);
        } else {
            Logger.log("Default country unset");
        }
    }
}
