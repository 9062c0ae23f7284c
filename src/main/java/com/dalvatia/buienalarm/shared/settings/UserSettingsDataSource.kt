package com.dalvatia.buienalarm.shared.settings

/**
 * The user's settings as the shared module reads them.
 */
interface UserSettingsDataSource {
    /**
     * The app language code, e.g. "nl".
     */
    fun getLanguage(): String
}
