/*
 * Pushes user properties to the analytics manager from the stored settings, one setPropertyEntry
 * call per property. Language and country are sent only when a code is stored and maps to a
 * property. The map style is sent only when set. Temperature and wind units are always sent, using
 * Celsius and Beaufort when nothing is stored. Nothing is kept between calls, so invoking it again
 * just resends the current values.
 */
package org.altaren.android.buienalarm.analytics

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.models.TemperatureUnit
import com.dalvatia.buienalarm.shared.models.WindUnit
import org.altaren.android.buienalarm.screens.settings.SettingsDataStore
import unnamed.AppTheme
import unnamed.CountryProperty
import unnamed.LanguageProperty
import unnamed.ThemePropertyEntry
import unnamed.UnitProperties

/**
 * Sets the User Properties from the Settings
 */
class UserPreferenceUserPropertySetter(
    private val analyticsManager: AnalyticsManager,
    private val settingsDataStore: SettingsDataStore
) {
    /**
     * Set User AnalyticsProperties based on app theme, language, country and maps, temperature and wind unit.
     */
    operator fun invoke() {
        val themeEntry = ThemePropertyEntry(AppTheme.Dark)
        analyticsManager.setPropertyEntry(themeEntry)

        val language: String? = settingsDataStore.language
        // fromCode may give null for a code it does not know; then no language property is sent at
        // all.
        language?.let { LanguageProperty.fromCode(it) }?.let {
            analyticsManager.setPropertyEntry(it)
        }

        val countryCode: String? = settingsDataStore.countryCode
        countryCode?.let { CountryProperty.fromCode(it) }?.let {
            analyticsManager.setPropertyEntry(it)
        }

        settingsDataStore.mapUnit?.let {
            analyticsManager.setPropertyEntry(UnitProperties.mapStyle(it))
        }
        // A missing setting still produces a property, so analytics always sees a unit even before
        // the user picks one.
        val temperatureUnit = settingsDataStore.temperatureUnit ?: TemperatureUnit.Celsius
        analyticsManager.setPropertyEntry(UnitProperties.temperature(temperatureUnit))

        val windSpeedUnit = settingsDataStore.windUnit ?: WindUnit.Beaufort
        analyticsManager.setPropertyEntry(UnitProperties.wind(windSpeedUnit))
    }
}
