/*
 * Compares the version code stored through AppVersionDataSource with the installed package's
 * version code.
 */
package org.altaren.android.buienalarm.screens.whatsnew

import android.content.Context
import org.altaren.android.buienalarm.appcore.AppVersionDataSource

/**
 * What's New is shown once after an upgrade: when a version code was stored by an earlier version
 * and it is lower than the running one. A fresh install stores none and sees nothing.
 */
class WhatsNewScreenVisibilityEvaluator(
    private val context: Context,
    private val appVersionDataSource: AppVersionDataSource,
) {
    fun shouldShowWhatsNew(): Boolean {
        val storedVersionCode = appVersionDataSource.getVersionCode()
        @Suppress("DEPRECATION")
        val runningVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // -1 means nothing stored. For example, a stored 41 with a running 42 gives true, while
        // equal codes or a stored -1 give false.
        return storedVersionCode != -1 && storedVersionCode < runningVersionCode
    }
}
