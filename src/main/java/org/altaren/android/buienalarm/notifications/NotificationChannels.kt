/*
 * Declares the rain-alert channel id and a function that makes sure the channel exists before
 * anything is posted on it.
 */
package org.altaren.android.buienalarm.notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import org.altaren.android.buienalarm.R

/** The channel rain alerts (and test notifications) are posted on. */
const val PRECIPITATION_CHANNEL_ID = "precipitation"

/**
 * Creates the rain-alert channel if it is not there yet; without it Android 8 and later drop the
 * notification. Creating an existing channel again changes nothing the user has set.
 */
fun ensurePrecipitationChannel(context: Context) {
    // High importance lets alerts make sound and show as heads-up. The name is read from resources
    // on every call, so it follows the device language each time the function runs.
    val channel = NotificationChannelCompat.Builder(PRECIPITATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
        .setName(context.getString(R.string.notification_channel_precipitation))
        .build()
    NotificationManagerCompat.from(context).createNotificationChannel(channel)
}
