/*
 * Supplies the user's chosen language from SharedPreferences to shared settings code.
 */
package org.altaren.android.buienalarm.settings

import android.content.SharedPreferences
import com.dalvatia.buienalarm.shared.settings.UserSettingsDataSource
import java.util.Locale

class SharedPreferenceUserSettingsDataSource(
    private val preferences: SharedPreferences
) : UserSettingsDataSource {

    /**
     * Returns the stored language, or the default locale's language code when nothing is stored
     * under the key.
     */
    override fun getLanguage(): String =
        preferences.getString(
            "preference_key_language",
            null
        ) ?: Locale.getDefault().language
}
