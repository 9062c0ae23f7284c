/*
 * A process-wide singleton that looks a key up first in the default shared preferences, then in
 * remote config, and returns the first real value it finds.
 */
package unnamed

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.altaren.android.buienalarm.BuienalarmApplication

/**
 * The app's stored settings by key (the default shared preferences). A key never stored there is
 * read from remote config, where the ad configurations ("banners", "interstitial": JSON of
 * model/Model.BannerConfiguration) come from; null when neither has a value.
 */
class PreferenceHelper private constructor() {

    /**
     * Looked up through the application context on every access, so the helper holds no
     * preferences of its own.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(BuienalarmApplication.getContext())

    /**
     * A stored empty string is returned as is, because only null falls through. Remote config
     * gives an empty string for an unknown key, and takeIf turns that into null.
     */
    fun getString(key: String): String? =
        preferences.getString(key, null) ?: remoteConfig.getString(key).takeIf { it.isNotEmpty() }

    companion object {
        private val instance = PreferenceHelper()

        @JvmStatic
        fun getInstance(): PreferenceHelper = instance
    }
}
