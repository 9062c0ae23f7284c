/*
 * Writes the bitmap as a JPEG to cache/images/image.jpg, turns it into a content URI and starts a
 * chooser carrying the image and a text with the time, the app name and the share URL.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import org.altaren.android.buienalarm.R
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Stores the image in the cache (one file, overwritten by every share) and offers it through the
 * app's FileProvider in the system's share chooser.
 */
class FileProviderShareChooserLauncher(private val context: Context) : ShareChooserLauncher {

    override fun launch(activity: Activity, image: Bitmap, time: Long) {
        val directory = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(directory, "image.jpg")
        // Quality 85 of 100; use closes the stream even when compress throws.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        // getUriForFile throws IllegalArgumentException unless the manifest's provider with this
        // authority covers the cache images folder.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val text = context.getString(
            R.string.share_message,
            DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(time)),
            context.getString(R.string.app_name),
            context.getString(R.string.share_url)
        )
        // The read grant lets the receiving app open the content URI, which goes in both as data
        // and as EXTRA_STREAM.
        val shareIntent = Intent(Intent.ACTION_SEND)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(uri, "image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_share)))
    }
}
