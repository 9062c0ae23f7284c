/*
 * Re-subscribes stored locations to their notification topics, either one location once the
 * silence period has passed or all locations at once. One delayed path enqueues a WorkManager job
 * tagged with the location id. Another sets a wake-up alarm that fires a broadcast. Both end in
 * the same lookup, log and subscribe steps in the worker or the receiver. subscribeToAllTopics
 * walks every location except the fake dynamic one and subscribes each, or with the expiry option
 * only those whose last notification is absent or older than the silence period.
 */
package org.altaren.android.buienalarm.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.altaren.android.buienalarm.BuienalarmApplication;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.Location;

/**
 * Resubscribes locations to their notification topics.
 */
public class FirebaseSubscriptionHelper {

    /**
     * Chooses whether subscribeToAllTopics subscribes every location or only those whose silence
     * period has run out.
     */
    public enum ForceType {
        FORCE_ALWAYS, FORCE_ONLY_WHEN_SILENCE_TIME_EXPIRED
    }

    /**
     * Schedule a resubscribe 60 minutes from now
     * @param context Context
     * @param locationId ID of the location we're looking at
     */
    public static void scheduleResubscribe(Context context, long locationId) {
        // The "location_id" key must match the key read back in doWork.
        Data data = new Data.Builder()
                .putLong("location_id", locationId)
                .build();
        // The tag LOCATION_<id>, for example LOCATION_7, lets the work for one location be found
        // by tag. The delay is the silence period, the same as in the alarm path.
        WorkRequest workRequest = new OneTimeWorkRequest.Builder(ResubscriptionWorker.class)
                .setInputData(data)
                .addTag(String.format(Locale.getDefault(), "LOCATION_%d", locationId))
                .setInitialDelay(Location.SILENCE_TIME_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    public static class ResubscriptionWorker extends Worker {

        public ResubscriptionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            long locationId = getInputData().getLong("location_id", -1);
            // -1 is the default when the key is missing, so a request without an id ends as a
            // failure.
            if (locationId == -1) return Result.failure();
            BuienalarmDatabase db = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext());
            Location location = db.getLocation(locationId);
            // If no location matches the id, the work still reports success and subscribes
            // nothing.
            if (location != null) {
                // The id list is built only for the log line; each id is followed by ", ",
                // including the last one.
                List<Location> locationList = db.getAllLocationsWithoutFakeDynamicLocation();
                StringBuilder ids = new StringBuilder();
                for(Location l : locationList) {
                    ids.append(l.getId());
                    ids.append(", ");
                }
                unnamed.Logger.log("Looking for %d and finding %s", locationId, ids.toString());
                unnamed.Logger.log("Resubscribing to topics %s", location.getQuadindices().toString());
                location.subscribeToNotifications();
            }
            return Result.success();
        }
    }

    /**
     * Alarm-based counterpart of scheduleResubscribe. It uses the application context, so the
     * caller passes no context.
     */
    public static void scheduleResubscribeWithAlarm(long locationId) {
        AlarmManager alarmManager = (AlarmManager) BuienalarmApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(RenewSubscriptionReceiver.ACTION_RESUBSCRIBE, null,
                BuienalarmApplication.getContext(), RenewSubscriptionReceiver.class);

        intent.putExtra(RenewSubscriptionReceiver.EXTRA_LOCATION_ID, locationId);

        // The request code below is the location id cast to int, so each location gets its own
        // PendingIntent. FLAG_CANCEL_CURRENT cancels an earlier one for the same location before
        // the new one is created.
        int pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Get the PendingIntent for the alarm
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                BuienalarmApplication.getContext(), (int) locationId, intent, pendingIntentFlags);

        // Schedule the alarm!
        long triggerTime = System.currentTimeMillis() + Location.SILENCE_TIME_MILLIS;
        // When no AlarmManager is returned, nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            // On Android 12 (S) and later the inexact setAndAllowWhileIdle is used, because exact
            // alarms there need the exact-alarm permission. Earlier versions get the exact
            // variant; both fire while the device is idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }

    }

    public static class RenewSubscriptionReceiver extends BroadcastReceiver {
        /**
         * Resolves to "org.altaren.android.buienalarm.ACTION_RESUBSCRIBE", the action set on the
         * intent in scheduleResubscribeWithAlarm.
         */
        public static final String ACTION_RESUBSCRIBE = String.format("%s.%s", "org.altaren.android.buienalarm",
                "ACTION_RESUBSCRIBE");
        public static final String EXTRA_LOCATION_ID = "location_id";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Bundle.getLong returns 0 when the extra is absent, so the lookup then uses id 0.
            long locationId = bundle.getLong(EXTRA_LOCATION_ID);
            BuienalarmDatabase db = BuienalarmDatabase.getInstance(BuienalarmApplication.getContext());
            Location location = db.getLocation(locationId);
            // These are the same steps as ResubscriptionWorker.doWork, run on the broadcast
            // instead of in WorkManager.
            if (location != null) {
                List<Location> locationList = db.getAllLocationsWithoutFakeDynamicLocation();
                StringBuilder ids = new StringBuilder();
                for (Location l : locationList) {
                    ids.append(l.getId());
                    ids.append(", ");
                }
                unnamed.Logger.log("Looking for %d and finding %s", locationId, ids.toString());
                unnamed.Logger.log("Resubscribing to topics %s", location.getQuadindices().toString());
                location.subscribeToNotifications();
            }
        }
    }


    /**
     * Subscribe to all topics
     */
    public static void subscribeToAllTopics(Context context, ForceType forceType) {
        BuienalarmDatabase db = BuienalarmDatabase.getInstance(context);
        List<Location> locationList = db.getAllLocationsWithoutFakeDynamicLocation();
        for(Location l : locationList) {
            switch (forceType) {
                case FORCE_ALWAYS:
                    l.subscribeToNotifications();
                    break;
                case FORCE_ONLY_WHEN_SILENCE_TIME_EXPIRED:
                    // A location with no recorded notification is always subscribed. Otherwise it
                    // is subscribed only when more than SILENCE_TIME_MILLIS has passed; at exactly
                    // the limit it is skipped.
                    if (l.getTimeOfLastNotification() != null) {
                        if (System.currentTimeMillis() - l.getTimeOfLastNotification().getTime() > Location.SILENCE_TIME_MILLIS) {
                            l.subscribeToNotifications();
                        }
                    } else {
                        l.subscribeToNotifications();
                    }
                    break;
            }
        }
    }
}
