/*
 * Keeps preference keys as compile-time constants so code can read stored settings without string
 * resources.
 */
package org.altaren.android.buienalarm.screens.settings

object SettingsKeys {
    const val KEY_PREFERENCE_COUNTRIES = "default_country"
    const val KEY_PREFERENCE_LANGUAGE = "preference_key_language"
    const val KEY_PREFERENCE_TEMP_TYPE = "preference_key_temp_type"
    const val KEY_PREFERENCE_WIND_TYPE = "preference_key_wind_type"
    const val KEY_PREFERENCE_MAP_STYLE = "preference_key_map_style"
    const val KEY_PREFERENCE_THEME = "preference_key_theme"
}
