/*
 * Dismisses a shown notification when it receives this app's CANCEL_NOTIFICATION action. The
 * notification's id comes from the NOTIFICATION_ID extra.
 */
package org.altaren.android.buienalarm.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationExpirationReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is built from the package name, for example
        // "com.example.CANCEL_NOTIFICATION", and compared ignoring case.
        if(intent.getAction().equalsIgnoreCase(String.format("%s.CANCEL_NOTIFICATION", context.getPackageName()))) {
            int notificationId = intent.getIntExtra(NOTIFICATION_ID, -1);
            // -1 means the extra was absent, so nothing is cancelled.
            if(notificationId != -1) {
                NotificationManager mNotificationManager
                        = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(notificationId);
            }
        }
    }
}
