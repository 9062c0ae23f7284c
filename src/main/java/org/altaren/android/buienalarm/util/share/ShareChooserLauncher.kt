/*
 * time is in epoch milliseconds; FileProviderShareChooserLauncher shows it as a short time.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity
import android.graphics.Bitmap

/** Offers the shared image to the apps the user can share it with. */
interface ShareChooserLauncher {
    fun launch(activity: Activity, image: Bitmap, time: Long)
}
