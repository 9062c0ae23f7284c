/*
 * Maps a fixed set of two-letter country codes to enum constants and derives display names, radar
 * region codes and FCM region codes from each one. The list offered to the user depends on a
 * feature switch: either the Netherlands and Belgium, or Germany, the UK and Ireland. The chosen
 * default is stored as a country code under the "default_country" preference, read back through
 * getCountry, and falls back to the Defaults map when unset.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public enum Country {
    NETHERLANDS("nl"),
    BELGIUM("be"),
    GERMANY("de"),
    UNITED_KINGDOM("gb"),
    IRELAND("ie"),
    ;

    private static final String TAG = Country.class.getSimpleName();

    String mCountryCode;

    Country(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * Linear, case-insensitive match, so "NL" and "nl" both give NETHERLANDS; an unknown or null
     * code returns null.
     */
    public static Country getCountry(String code) {
        for (Country c: Country.values()) {
            if (c.getCountryCode().equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    public String getCountryName() {
        // The name is rendered in the device's default locale, so the same constant can read
        // differently per device language.
        return new Locale("", mCountryCode).getDisplayCountry();
    }

    /**
     * Returns a new array on each call; its order defines the indices used by
     * setDefaultCountry(Context, int).
     */
    public static Country[] getAllCountries() {
        if (FeatureSwitch.shouldDisplayNetherlandsAndBelgiumOnly()) {
            return new Country[] { NETHERLANDS, BELGIUM };
        } else {
            return new Country[] { GERMANY, UNITED_KINGDOM, IRELAND };
        }
    }

    /**
     * The Netherlands, Germany and Belgium share the "de" radar region; the UK and Ireland share
     * "uk".
     */
    public String getRadarRegionCode() {
        switch (this) {
            case NETHERLANDS:
            case GERMANY:
            case BELGIUM:
                return "de";
            case UNITED_KINGDOM:
            case IRELAND:
                return "uk";
            default:
                return null;
        }
    }

    /**
     * While the Netherlands/Belgium switch is on, every constant reports "nl". Otherwise each gets
     * its own code, with the UK using "uk" rather than its "gb" country code.
     */
    public String getFcmRegionCode() {
        if (FeatureSwitch.shouldDisplayNetherlandsAndBelgiumOnly()) {
            return "nl";
        }
        switch (this) {
            case NETHERLANDS:
                return "nl";
            case GERMANY:
                return "de";
            case BELGIUM:
                return "be";
            case UNITED_KINGDOM:
                return "uk";
            case IRELAND:
                return "ie";
            default:
                return "invalid";
        }
    }

    /**
     * Names follow getAllCountries order, so a position picked from this list can be passed
     * directly as the index to setDefaultCountry.
     */
    public static List<String> getAllCountryStrings() {
        Country[] countries = getAllCountries();

        List<String> countryStrings = new ArrayList<>();
        for (Country country : countries) {
            countryStrings.add(country.getCountryName());
        }
        return countryStrings;
    }

    /**
     * Returns null when neither the stored value nor the Defaults entry matches a constant.
     */
    public static Country getDefaultCountry(Context context) {
        return getCountry(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "default_country", (String) Defaults.getDefaults().get("default_country")));
    }

    /**
     * An index past the end of the current list removes the preference, so getDefaultCountry falls
     * back to the Defaults value. For example, index 2 while only Netherlands and Belgium are
     * offered clears the preference.
     */
    public static void setDefaultCountry(Context context, int indexInGetAllCountries) {
        if (indexInGetAllCountries >= getAllCountries().length) {
            setDefaultCountry(context, null);
        } else {
            setDefaultCountry(context, getAllCountries()[indexInGetAllCountries].getCountryCode());
        }
    }

    public static void setDefaultCountry(Context context, String countryCode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (countryCode == null) {
            editor.remove("default_country");
        } else {
            editor.putString("default_country", countryCode);
        }
        // commit() writes synchronously, so the new value can be read as soon as this returns.
        editor.commit();
    }
}
