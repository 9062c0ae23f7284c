/*
 * Reads the theme key from the given preferences and maps it to an AppCompat default night mode.
 * invoke applies the stored choice, and applyTheme can be called directly with a new value when
 * the setting changes. The default night mode applies to every AppCompat activity, and running
 * ones are recreated to follow it.
 */
package org.altaren.android.buienalarm.appcore

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import org.altaren.android.buienalarm.screens.settings.SettingsKeys
import unnamed.AppTheme

/**
 * Applies the stored app theme (the settings screen's theme choice) as AppCompat's night mode.
 * Stored values are AppTheme's analytics values: "light", "dark" or "system".
 */
class AppThemeInitializer(private val preferences: SharedPreferences) {

    operator fun invoke() {
        applyTheme(preferences.getString(SettingsKeys.KEY_PREFERENCE_THEME, null))
    }

    companion object {
        /**
         * Nothing stored, or an unknown value, follows the system (the DayNight default).
         */
        fun nightModeFor(storedTheme: String?): Int =
            when (AppTheme.entries.firstOrNull { it.analyticsValue == storedTheme }) {
                // The stored value is matched against each entry's analyticsValue as an exact
                // string; "dark" selects Dark and MODE_NIGHT_YES, while "Dark" matches nothing and
                // follows the system.
                AppTheme.Light -> AppCompatDelegate.MODE_NIGHT_NO
                AppTheme.Dark -> AppCompatDelegate.MODE_NIGHT_YES
                AppTheme.System, null -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }

        fun applyTheme(storedTheme: String?) {
            AppCompatDelegate.setDefaultNightMode(nightModeFor(storedTheme))
        }
    }
}
