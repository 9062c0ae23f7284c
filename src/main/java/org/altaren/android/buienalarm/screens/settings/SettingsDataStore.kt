/*
 * Gives typed, read-only access to the settings in shared preferences and relays preference
 * changes as Setting events. Each getter reads the preferences again on every access and maps the
 * stored string to an enum entry. Callers register SettingChangeListeners, and each one is wrapped
 * in its own preferences listener that is kept in a map until it is unregistered.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.SharedPreferences

import com.dalvatia.buienalarm.shared.models.MapUnit
import com.dalvatia.buienalarm.shared.models.TemperatureUnit
import com.dalvatia.buienalarm.shared.models.WindUnit

import java.util.Locale

class SettingsDataStore constructor(private val preferences: SharedPreferences) {

    /**
     * Keeps the wrapper for each listener so unregister can detach the exact instance. It also
     * holds the wrappers strongly, because SharedPreferences references them weakly.
     */
    private val listenerMap =
        mutableMapOf<SettingChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    val countryCode: String?
        get() = preferences.getString("default_country", null)

    val language: String?
        get() = preferences.getString("preference_key_language", null)

    val mapUnit: MapUnit?
        get() = preferences.getString("preference_key_map_style", null)
            ?.let { storedMapUnitName ->
                MapUnit.entries.firstOrNull {
                    // Compares case-insensitively, so "DARK" and "dark" both match. An unknown
                    // stored value yields null.
                    it.preferenceValue.equals(storedMapUnitName, ignoreCase = true)
                }
            }

    val temperatureUnit: TemperatureUnit?
        get() = preferences.getString("preference_key_temp_type", null)
            ?.let { storedTemperatureUnitName ->
                TemperatureUnit.entries.firstOrNull {
                    it.preferenceValue.equals(storedTemperatureUnitName, ignoreCase = true)
                }
            }

    val windUnit: WindUnit?
        get() = preferences.getString("preference_key_wind_type", null)
            ?.let { storedWindUnitName ->
                WindUnit.entries.firstOrNull {
                    // Both sides are normalized, so a stored "KM/H" and an entry value of "km/h"
                    // both become "kmh" and match.
                    it.preferenceValue
                        .normalizeUnitName() == storedWindUnitName.normalizeUnitName()
                }
            }

    /**
     * Locale.ROOT keeps the lowercasing independent of the device locale.
     */
    private fun String.normalizeUnitName(): String =
        lowercase(Locale.ROOT).replace("/", "")

    fun registerSettingChangeListener(listener: SettingChangeListener) {
        // Registering the same listener twice does nothing, so it is never notified twice.
        if (listenerMap.contains(listener)) return
        // Keys that Setting.fromPreferenceKey does not map, including a null key, are dropped
        // without a callback.
        val sharedPreferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            Setting.fromPreferenceKey(key)?.let(listener::onSettingChanged)
        }
        listenerMap[listener] = sharedPreferenceListener
        preferences.registerOnSharedPreferenceChangeListener(sharedPreferenceListener)
    }

    fun unregisterSettingChangeListener(listener: SettingChangeListener) {
        // Unregistering a listener that was never registered is a no-op.
        listenerMap.remove(listener)?.let(preferences::unregisterOnSharedPreferenceChangeListener)
    }
}
