/*
 * Keeps the last known app versionCode in SharedPreferences under one fixed key.
 */
package org.altaren.android.buienalarm.appcore

import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPreferenceAppVersionDataSource(private val preferences: SharedPreferences) : AppVersionDataSource {

    /**
     * Gives -1 when no version was ever saved, which no real versionCode uses.
     */
    override fun getVersionCode(): Int = preferences.getInt(KeyVersionCode, -1)

    override fun saveVersionCode(versionCode: Int) {
        preferences.edit {
            putInt(KeyVersionCode, versionCode)
        }
    }

    companion object {
        private const val KeyVersionCode: String = "version_code"
    }
}
