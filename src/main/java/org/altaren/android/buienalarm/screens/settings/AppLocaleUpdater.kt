/*
 * Keeps the app's UI locale in line with the stored language preference. A listener held in a
 * field is attached to the shared preferences by one call and detached by the other. Each change
 * to the language key is turned into a locale list and handed to AppCompat.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class AppLocaleUpdater(
    private val preferences: SharedPreferences
) {

    /**
     * Held in a field so the same instance can be passed to unregister, and so it stays strongly
     * referenced, because SharedPreferences only keeps weak references to its listeners.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            applyLocaleFromPreferences(preferences, key)
        }

    fun registerSharedPreferencesChangeListener() {
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    fun unregisterPreferenceChangeListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        private fun applyLocaleFromPreferences(
            sharedPreferences: SharedPreferences,
            key: String?
        ) {
            // Every key other than the language key, and a null key, falls through and does
            // nothing.
            when (key) {
                "preference_key_language" -> {
                    // Falls back to "en" both when the key is absent and when getString yields
                    // null.
                    val currentLanguage = sharedPreferences.getString(key, "en") ?: "en"
                    val locales = LocaleListCompat.forLanguageTags(currentLanguage)
                    AppCompatDelegate.setApplicationLocales(locales)
                }
            }
        }
    }
}
