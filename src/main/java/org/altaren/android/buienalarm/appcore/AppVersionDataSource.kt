package org.altaren.android.buienalarm.appcore

/**
 * Save the App versionCode
 */
interface AppVersionDataSource {

    /**
     * Get the previously stored versionCode
     */
    fun getVersionCode(): Int

    /**
     * Save the versionCode
     */
    fun saveVersionCode(versionCode: Int)
}
