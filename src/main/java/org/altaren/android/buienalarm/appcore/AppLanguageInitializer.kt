/*
 * On start, stores the device language as the app language if none was saved yet, then applies the
 * saved language through AppCompatDelegate. invoke runs the save first, so applyLanguage always
 * finds a value.
 */
package org.altaren.android.buienalarm.appcore

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class AppLanguageInitializer(private val context: Context, private val preferences: SharedPreferences) {

    private val languageKey = "preference_key_language"

    operator fun invoke() {
        saveDefaultLanguage()
        applyLanguage()
    }


    fun saveDefaultLanguage() {
        if (!preferences.contains(languageKey)) {
            // Takes only the language part of the device's first locale, so a locale such as nl-NL
            // is stored as "nl".
            val defaultLanguage = context.resources.configuration.locales[0].language
            with(preferences.edit()) {
                putString(languageKey, defaultLanguage)
                apply()
            }
        }
    }

    fun applyLanguage() {
        // Leaves the current locales untouched when nothing is stored.
        val language = preferences.getString(languageKey, null) ?: return
        val appLocale = LocaleListCompat.forLanguageTags(language)
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
