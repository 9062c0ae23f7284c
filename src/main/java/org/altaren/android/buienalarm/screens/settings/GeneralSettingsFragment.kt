/*
 * Extends the shared settings fragment with one listener: a theme change is applied through
 * AppThemeInitializer before the preference stores it.
 */
package org.altaren.android.buienalarm.screens.settings

import android.os.Bundle
import androidx.preference.Preference
import org.altaren.android.buienalarm.appcore.AppThemeInitializer

/**
 * The settings screen shown by SettingsActivity: the general preferences of SettingsFragment, with
 * the theme choice applied as soon as it is stored. Language changes are applied by
 * AppLocaleUpdater while the screen is shown; unit choices are only stored.
 */
class GeneralSettingsFragment : SettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The parent builds the preferences first. If the theme preference is not found, no
        // listener is set.
        super.onCreatePreferences(savedInstanceState, rootKey)
        findPreference<Preference>(SettingsKeys.KEY_PREFERENCE_THEME)?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                AppThemeInitializer.applyTheme(newValue as? String)
                // True lets the preference store the new value.
                true
            }
    }
}
