/*
 * Records analytics whenever a watched setting changes. It registers one listener with the
 * settings store. That listener sends each changed Setting to a helper, which reads the new value
 * back from the store. Most helpers set an analytics property and log a "settings_action" event.
 * Language changes only update the property.
 */
package org.altaren.android.buienalarm.screens.settings

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

import unnamed.AnalyticsProperty
import unnamed.CountryProperty
import unnamed.LanguageProperty
import unnamed.ScreenName
import unnamed.UnitProperties
import unnamed.composeAnalyticsAction

class SettingsChangeAnalyticsLogger(
    private val analyticsManager: AnalyticsManager,
    private val settingsDataStore: SettingsDataStore
) {

    /**
     * Kept in a field because the store keys its registrations by listener instance, and
     * unregister needs the same instance.
     */
    private val settingChangeListener = SettingChangeListener { logSetting(it) }

    fun registerSharedPreferencesChangeListener() {
        settingsDataStore.registerSettingChangeListener(settingChangeListener)
    }

    fun unregisterPreferenceChangeListener() {
        settingsDataStore.unregisterSettingChangeListener(settingChangeListener)
    }

    /**
     * Each Setting value maps to exactly one helper. A new value needs a matching branch here.
     */
    private fun logSetting(setting: Setting) {
        when (setting) {
            Setting.Country -> logCountrySetting()
            Setting.Language -> logLanguageSetting()
            Setting.MapStyle -> logMapStyleSetting()
            Setting.Temperature -> logTemperatureSetting()
            Setting.Wind -> logWindSetting()
        }
    }

    /**
     * Sets the property before logging the action, so the stored property already matches the
     * event. The action is still logged when property is null, just with a null value.
     */
    private fun logSettingAction(buttonName: String, property: AnalyticsProperty?) {
        if (property != null) {
            analyticsManager.setPropertyEntry(property)
        }
        analyticsManager.composeAnalyticsAction(
            buttonName,
            "settings_action",
            screenName = ScreenName.Settings.trackingName,
            value = property?.value
        )
    }

    private fun logCountrySetting() {
        // A missing country code gives a null property, so only the bare action gets logged.
        val property =
            settingsDataStore.countryCode?.let { CountryProperty.fromCode(it) }
        logSettingAction("set_country", property)
    }

    private fun logMapStyleSetting() {
        val property =
            settingsDataStore.mapUnit?.let { UnitProperties.mapStyle(it) }
        logSettingAction("set_background", property)
    }

    private fun logTemperatureSetting() {
        val property =
            settingsDataStore.temperatureUnit?.let { UnitProperties.temperature(it) }
        logSettingAction("set_temperature", property)
    }

    private fun logWindSetting() {
        val property = settingsDataStore.windUnit?.let { UnitProperties.wind(it) }
        logSettingAction("set_windspeed", property)
    }

    /**
     * Only updates the user property; no button action is logged for language.
     */
    private fun logLanguageSetting() {
        settingsDataStore.language
            ?.let { LanguageProperty.fromCode(it) }
            ?.let { analyticsManager.setPropertyEntry(it) }
    }
}
