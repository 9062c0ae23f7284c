/*
 * Maps each followed setting to its preference key, so that a changed key can be turned back into
 * a Setting.
 */
package org.altaren.android.buienalarm.screens.settings

/**
 * The settings whose changes are followed (SettingsDataStore, SettingsChangeAnalyticsLogger),
 * each with the shared-preferences key it is stored under.
 */
enum class Setting(val preferenceKey: String) {
    /**
     * fromPreferenceKey returns the first entry, in this order, whose key matches.
     */
    Country(SettingsKeys.KEY_PREFERENCE_COUNTRIES),
    Language(SettingsKeys.KEY_PREFERENCE_LANGUAGE),
    MapStyle(SettingsKeys.KEY_PREFERENCE_MAP_STYLE),
    Temperature(SettingsKeys.KEY_PREFERENCE_TEMP_TYPE),
    Wind(SettingsKeys.KEY_PREFERENCE_WIND_TYPE);

    companion object {
        /**
         * Null for a null key or a key that is none of these settings.
         */
        fun fromPreferenceKey(key: String?): Setting? = entries.firstOrNull { it.preferenceKey == key }
    }
}
