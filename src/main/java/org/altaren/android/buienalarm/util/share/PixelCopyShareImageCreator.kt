/*
 * Turns PixelCopy's callback into a suspend call: a bitmap the size of the window is filled on the
 * main looper, and the coroutine resumes with it or with an exception.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Copies the pixels of the activity's window, as the user sees them. */
class PixelCopyShareImageCreator : ShareImageCreator {

    override suspend fun createImage(activity: Activity): Bitmap {
        val view = activity.window.decorView
        // The bitmap is sized from the decor view; createBitmap throws when the window has not
        // been laid out (width or height 0), and ShareHelper reports that.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        return suspendCancellableCoroutine { continuation ->
            PixelCopy.request(activity.window, bitmap, { result ->
                if (result == PixelCopy.SUCCESS) {
                    continuation.resume(bitmap)
                } else {
                    // Any result other than SUCCESS becomes an exception carrying the result code.
                    continuation.resumeWithException(IllegalStateException("PixelCopy failed with result $result"))
                }
            }, Handler(Looper.getMainLooper()))
        }
    }
}
