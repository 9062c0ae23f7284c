/*
 * Checks how SettingsDataStore turns stored preference strings into units, how the analytics user
 * properties fall back when a value is unset or unknown, and how a stored theme name maps to an
 * AppCompat night mode. Each test writes strings straight into the default SharedPreferences and
 * then reads through a store built over that same object. stopKoin runs after each test so no Koin
 * context carries into the next.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.models.MapUnit
import com.dalvatia.buienalarm.shared.models.TemperatureUnit
import com.dalvatia.buienalarm.shared.models.WindUnit
import org.altaren.android.buienalarm.analytics.UserPreferenceUserPropertySetter
import org.altaren.android.buienalarm.appcore.AppThemeInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AnalyticsConfig
import unnamed.EventProperties

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Built over the same preferences instance that store() writes to, so each getter reads the
     * latest committed value.
     */
    private val settings = SettingsDataStore(preferences)

    @After
    fun tearDown() = stopKoin()

    /**
     * commit() writes synchronously, unlike apply(), so the very next getter sees the value; its
     * success flag is ignored.
     */
    private fun store(key: String, value: String) = preferences.edit().putString(key, value).commit()

    @Test
    fun windUnitsMatchWithoutCaseOrSlashes() {
        // Each pair is a stored string and the unit it must read back as; "KM/H" and "kmh" both
        // give KilometersPerHour, so matching ignores case and slashes. The stored string is also
        // the assertion message, so a failure names its case.
        for ((stored, unit) in listOf("KM/H" to WindUnit.KilometersPerHour, "kmh" to WindUnit.KilometersPerHour,
                "ms" to WindUnit.MetersPerSecond, "bft" to WindUnit.Beaufort)) {
            store(SettingsKeys.KEY_PREFERENCE_WIND_TYPE, stored)
            assertEquals(stored, unit, settings.windUnit)
        }
        // A string that matches no unit reads back as null, not as a default unit.
        store(SettingsKeys.KEY_PREFERENCE_WIND_TYPE, "furlongs")
        assertNull(settings.windUnit)
    }

    @Test
    fun mapAndTemperatureUnitsIgnoreCaseAndUnknownValuesGiveNone() {
        // Upper-case "KAART" and mixed-case "Fahrenheit" still match, so both lookups ignore case.
        store(SettingsKeys.KEY_PREFERENCE_MAP_STYLE, "KAART")
        store(SettingsKeys.KEY_PREFERENCE_TEMP_TYPE, "Fahrenheit")
        assertEquals(MapUnit.Map, settings.mapUnit)
        assertEquals(TemperatureUnit.Fahrenheit, settings.temperatureUnit)

        // Strings outside the accepted set, here "map" and "kelvin", give null for both settings.
        store(SettingsKeys.KEY_PREFERENCE_MAP_STYLE, "map")
        store(SettingsKeys.KEY_PREFERENCE_TEMP_TYPE, "kelvin")
        assertNull(settings.mapUnit)
        assertNull(settings.temperatureUnit)
    }

    @Test
    fun userPropertiesFallBackToCelsiusAndBeaufortAndSkipUnknownLanguages() {
        // Records each setProperty call so the test can inspect what the setter reported; the
        // other AnalyticsManager members do nothing.
        val properties = mutableMapOf<String, String>()
        val analytics = object : AnalyticsManager {
            override fun setConfig(config: AnalyticsConfig) = Unit
            override fun setProperty(key: String, value: String) { properties[key] = value }
            override fun logEvent(name: String, builder: (EventProperties) -> Unit) = Unit
            override fun setUserId(userId: String) = Unit
        }
        // Only an unknown language code is stored; no unit or map style is written in this test.
        store(SettingsKeys.KEY_PREFERENCE_LANGUAGE, "xx")
        // The setter is invoked as a function: it reads settings and pushes properties into
        // analytics.
        UserPreferenceUserPropertySetter(analytics, settings)()

        // With no stored units, temperature reports "celsius" and wind "bft", while the unknown
        // language and the unset map style produce no property at all.
        assertEquals("celsius", properties["temperature_unit"])
        assertEquals("bft", properties["wind_unit"])
        assertNull(properties["language"])
        assertNull(properties["map_style"])
    }

    @Test
    fun storedThemeSelectsTheNightMode() {
        // "light", "dark" and "system" each pick their mode; null, meaning no stored theme,
        // follows the system as well.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppThemeInitializer.nightModeFor("light"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppThemeInitializer.nightModeFor("dark"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppThemeInitializer.nightModeFor("system"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppThemeInitializer.nightModeFor(null))
    }
}
