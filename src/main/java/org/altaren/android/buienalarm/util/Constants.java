/*
 * Holds fixed values shared across the app: request codes, notification and precipitation
 * defaults, and the string keys used for intent extras, broadcast actions and stored preferences.
 * Most intent keys are built by prefixing PACKAGE_NAME, which keeps them apart from keys of other
 * apps.
 */
package org.altaren.android.buienalarm.util;

/**
 * Defines app-wide constants and preferences keys
 */
public final class Constants {
    /**
     * These two codes differ so that callbacks keyed on them can tell the results apart.
     */
    public static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 0;
    public static final int PLACE_PICKER_REQUEST_CODE = 1;

    public static final long DYNAMIC_LOCATION_DISABLED = -99;

    /**
     * The package for the app
     */
    public static final String PACKAGE_NAME =
            "org.altaren.android.buienalarm";

    /**
     * Status codes in same package as the Receiver/Receiver Service
     */
    public static final int SUCCESS_RESULT = 0;
    /**
     * GeocoderHelper's result receiver treats SUCCESS_RESULT as success and any other code,
     * including this one, as an error.
     */
    public static final int FAILURE_RESULT = 1;

    /**
     * Keys for packaging data that identifies a place in the Intent that calls
     * a Receiver Service
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    /**
     * The latitude and longitude keys are used both on the request intent and in the result bundle
     * read by GeocoderHelper.
     */
    public static final String LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LATITUDE_DATA_EXTRA";
    public static final String LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LONGITUDE_DATA_EXTRA";
    public static final String TITLE_DATA_EXTRA = PACKAGE_NAME + ".TITLE_DATA_EXTRA";
    public static final String CLASS_DATA_EXTRA = PACKAGE_NAME + ".CLASS_DATA_EXTRA";

    /**
     * Keys for returning/sending places in Intent identifying addresses that
     * were found from a location
     */
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    /**
     * GeocoderHelper reads the address, city, country, country code and administrative area from
     * the result bundle under these keys; a missing key reads as null.
     */
    public static final String RESULT_CITY_KEY = PACKAGE_NAME + ".RESULT_CITY_KEY";
    public static final String RESULT_COUNTRY_KEY = PACKAGE_NAME + ".RESULT_COUNTRY_KEY";
    public static final String RESULT_COUNTRY_CODE_KEY = PACKAGE_NAME + ".RESULT_COUNTRY_CODE_KEY";
    public static final String RESULT_ADMINISTRATIVE_AREA_KEY = PACKAGE_NAME + ".RESULT_ADMINISTRATIVE_AREA_KEY";

    /**
     * Broadcasted Intent action for location data
     */
    public static final String SIGNIFICANT_LOCATION_CHANGE = PACKAGE_NAME + ".SIGNIFICANT_LOCATION_CHANGE";

    /**
     * Broadcasted Intent action for updating app widgets
     */
    public static final String INTENT_ACTION_APPWIDGET_UPDATE = "org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET";

    /**
     * Default precipitation levels
     */
    public static final float PRECIPITATION_LEVEL_LIGHT = 0.1f;
    public static final float PRECIPITATION_LEVEL_MODERATE = 1.0f;
    public static final float PRECIPITATION_LEVEL_HEAVY = 2.5f;

    /**
     * The notification time range (is initially 7:30 - 21:00)
     */
    public static final int NOTIFICATION_START_HOUR = 7;
    public static final int NOTIFICATION_START_MINUTE = 30;
    public static final int NOTIFICATION_END_HOUR = 21;
    public static final int NOTIFICATION_END_MINUTE = 0;

    /**
     * Preferences keys
     */
    public class PreferenceKeys {
        /**
         * These are the strings stored in the default SharedPreferences; changing one orphans any
         * value already saved under the old key.
         */
        public static final String IS_FIRST_LAUNCH = "is_first_launch";
        /**
         * Read and written by CountryHelper; removing it makes the device locale's country the
         * default again.
         */
        public static final String DEFAULT_COUNTRY = "default_country";
        public static final String IS_MAP_TYPE_CHANGED = "is_map_type_changed";
        public static final String MAP_TYPE = "map_type";
        public static final String IS_TEMP_CHANGED = "is_temp_changed";
        public static final String NOTIFICATION_SOUND = "notification_sound";
        public static final String LAST_LOCATION_ID = "last_location_id";
        /**
         * Defaults maps this key to true.
         */
        public static final String USE_MY_LOCATION = "use_my_location";
        /**
         * The stored key is "version_code", not the constant's name, and values already saved
         * depend on that string.
         */
        public static final String INSTALLED_VERSION = "version_code";
    }
}
