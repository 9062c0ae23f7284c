/*
 * Suspends until the bitmap exists, as PixelCopyShareImageCreator waits for PixelCopy's callback.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity
import android.graphics.Bitmap

/** Takes the picture of the screen that is shared. */
interface ShareImageCreator {
    suspend fun createImage(activity: Activity): Bitmap
}
