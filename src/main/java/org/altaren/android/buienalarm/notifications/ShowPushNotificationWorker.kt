/*
 * Turns an incoming push payload into something the user sees, run as one-off background work.
 * enqueue copies the payload map into WorkManager input data, and doWork reads it back as strings
 * and branches on the "type" key. A "test" type shows a test notification, "psa" opens a dialog
 * activity, and anything else shows a location notification. createNotification and
 * createContentIntent build that notification and its tap target, which opens the launch screen,
 * optionally for one location. Every branch returns success, so no payload is retried.
 */
package org.altaren.android.buienalarm.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalvatia.buienalarm.shared.features.notifications.analytics.PushNotificationAnalytics
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.DialogActivity
import org.altaren.android.buienalarm.activity.LaunchActivity
import unnamed.AppLog
import unnamed.CrashReporter

class ShowPushNotificationWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val analytics: PushNotificationAnalytics,
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Each call enqueues separate, non-unique work, so two payloads arriving close together
         * both get processed.
         */
        fun enqueue(context: Context, data: Map<String, Any?>) {
            val inputData = Data.Builder().putAll(data).build()

            val request = OneTimeWorkRequestBuilder<ShowPushNotificationWorker>()
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        }

    }

    override suspend fun doWork(): Result {
        // Every value is turned into a string, so later code compares and parses text whatever
        // type the sender used.
        val raw = inputData.keyValueMap
            .mapValues { it.value.toString() }

        // A missing type stays null, and the null-safe equals below returns false for it, so such
        // payloads take the normal notification path.
        val type = raw["type"]

        // Test notification
        if (type.equals("test", ignoreCase = true)) {
            analytics.trackTestNotificationReceived()

            val text = applicationContext.getString(R.string.test_message_received)
            val title = applicationContext.getString(R.string.app_name)
            // -1 means no location, so tapping opens the launch screen without a location extra.
            val notification = createNotification(title, text, createContentIntent(-1))

            try {
                // The id comes from the message text, so a second test notification replaces the
                // first instead of stacking.
                NotificationManagerCompat.from(applicationContext)
                    .notify(text.hashCode(), notification)
            } catch (e: SecurityException) {
                // A missing permission is only logged and the work still succeeds, since a retry
                // would not grant it.
                AppLog.error(e, "Notification permission missing – could not show test notification")
            }

            return Result.success()
        }

        // PSA dialog
        if (type.equals("psa", ignoreCase = true)) {
            val intent = Intent(applicationContext, DialogActivity::class.java)
            // Needed because the activity is started from the application context, which has no
            // activity task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // title and content are null when absent from the payload, and they are passed on
            // unchecked.
            intent.putExtra("title", raw["title"])
            intent.putExtra("content", raw["content"])
            applicationContext.startActivity(intent)
            return Result.success()
        }

        // Normal push notification
        AppLog.info("Notification received: $raw")

        val message = raw["message"]
        // A blank or missing body is reported to the crash reporter with the full payload but
        // still returns success, so nothing is retried and no empty notification appears.
        if (message.isNullOrBlank()) {
            AppLog.info("ShowPushNotificationWorker: empty message, skipping notification")
            val crashReporter = CrashReporter.getInstance()
            crashReporter.log("ShowPushNotificationWorker: empty notification body, data=$raw")
            crashReporter.recordException(IllegalStateException("Push notification received with empty message body"))
            return Result.success()
        }
        val title = raw["location"] ?: applicationContext.getString(R.string.app_name)
        // A missing or non-numeric id, such as "abc", becomes -1, which createContentIntent treats
        // as no location.
        val locationId = raw["id"]?.toLongOrNull() ?: -1L

        // Keyed on the title, so a new alert for "Utrecht" replaces the earlier Utrecht
        // notification, while alerts for other locations or for the app-name fallback stay
        // separate.
        val notificationId = title.hashCode()
        val notification = createNotification(
            title = title,
            body = message,
            pendingIntent = createContentIntent(locationId)
        )

        try {
            NotificationManagerCompat.from(applicationContext)
                .notify(notificationId, notification)
        } catch (e: SecurityException) {
            AppLog.error(e, "ShowPushNotificationWorker: notification permission missing")
        }

        return Result.success()
    }


    fun createNotification(
        title: String,
        body: String,
        pendingIntent: PendingIntent
    ): Notification {
        // Android 8 and later drop a notification whose channel does not exist.
        ensurePrecipitationChannel(applicationContext)
        return NotificationCompat.Builder(applicationContext, PRECIPITATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_drop)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    /**
     * The location id doubles as the PendingIntent request code, so each location gets its own
     * PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same
     * code, and FLAG_IMMUTABLE gives the explicit mutability that Android 12 and later require.
     */
    fun createContentIntent(locationId: Long): PendingIntent {
        val intent = Intent(applicationContext, LaunchActivity::class.java).apply {
            // CLEAR_TOP reuses a LaunchActivity already in the task and closes the activities
            // above it, rather than stacking another copy.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Only a real location adds the extra, and -1 leaves the intent without it.
            if (locationId != -1L) {
                putExtra("location_id", locationId)
            }
        }
        return PendingIntent.getActivity(
            applicationContext,
            locationId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
