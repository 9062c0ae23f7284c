/*
 * Captures first, then launches the chooser; both steps and the error reporting come from the
 * injected interfaces.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity

/** Shares a picture of the screen; a failure is reported, never thrown at the screen. */
class ShareHelper(
    private val imageCreator: ShareImageCreator,
    private val chooserLauncher: ShareChooserLauncher,
    private val errorReporter: ShareErrorReporter,
) {
    suspend fun shareScreen(activity: Activity, time: Long) {
        try {
            // An exception from either step skips the rest and goes to errorReporter.
            chooserLauncher.launch(activity, imageCreator.createImage(activity), time)
        } catch (e: Exception) {
            errorReporter.report(e)
        }
    }
}
