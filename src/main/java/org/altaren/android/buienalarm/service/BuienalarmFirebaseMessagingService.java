/*
 * Handles incoming push messages. Test and public-announcement messages are recognized by their
 * type field. Every other message is treated as a precipitation alert for a quadindex topic. If no
 * stored location on that topic has notifications enabled, the topic is unsubscribed and nothing
 * is shown. Otherwise the JSON content is parsed into texts keyed by language, and a notification
 * is posted on the main thread for the first location allowed to receive one. Before it is posted,
 * every location on the topic is unsubscribed and given a scheduled resubscribe.
 */
package org.altaren.android.buienalarm.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.activity.DialogActivity;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.util.FirebaseSubscriptionHelper;
import org.altaren.android.buienalarm.util.NotificationHelper;

public class BuienalarmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Keys are compared with the device language ignoring case, so device language "nl" matches
     * key "NL". With no match it falls back to the "en" entry, and returns null if that is also
     * absent.
     */
    private String getLocalizedValue(Map<String, String> values) {
        String language = Locale.getDefault().getLanguage();

        for (Map.Entry<String,String> entry : values.entrySet())
            if(entry.getKey().equalsIgnoreCase(language))
                return entry.getValue();

        return values.get("en");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Get database instance
        BuienalarmDatabase db = BuienalarmDatabase.getInstance(BuienalarmFirebaseMessagingService.this);
        // Get the topic
        String topic = remoteMessage.getFrom()
                .replaceFirst("/topics/", "");
        // Get the notification data
        Map<String, String> data = remoteMessage.getData();

        // Messages without a type, or with an unknown type, go on to the precipitation path.
        if (data.get("type") != null) {
            if(data.get("type").equalsIgnoreCase("push_notification_test")) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        new NotificationHelper(BuienalarmFirebaseMessagingService.this,
                                getString(R.string.test_message_received)).createRawNotification(NotificationHelper.ChannelId.PSA);
                    }
                });
                return;
            } else if(data.get("type").equalsIgnoreCase("psa")) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // rather than an activity.
                Intent intent = new Intent(BuienalarmFirebaseMessagingService.this, DialogActivity.class);
                intent.putExtra("title", data.get("title"));
                intent.putExtra("content", data.get("content"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
        }

        // A message for a topic no enabled location needs also ends that topic subscription.
        if (!db.shouldBeSubscribedToQuadindex(topic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            return;
        }
        Map<String, String> values = new HashMap<>();
        try {
            // Each JSON value is turned into a string with String.valueOf. A parse error is only
            // printed, which leaves values empty or partly filled, and processing continues.
            JSONObject jObject = new JSONObject(data.get("content"));
            Iterator<String> keys = jObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = String.valueOf(jObject.get(key));

                values.put(key, value);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first location that may receive notifications is handled, because of the break
        // at the end of the loop.
        for (final Location location : db.getLocationsByQuadindex(topic)) {
            if (!location.mayReceiveNotifications(BuienalarmFirebaseMessagingService.this))
                continue;

            // Every location on the topic is unsubscribed, not just the notified one, and each
            // gets its own scheduled resubscribe.
            for (Location locationToCancel : db.getLocationsByQuadindex(topic)) {
                locationToCancel.unsubscribeFromNotifications();
                FirebaseSubscriptionHelper.scheduleResubscribe(BuienalarmFirebaseMessagingService.this,
                            locationToCancel.getId());
            }

            // Uses the device language at the moment the message arrives.
            final String value = getLocalizedValue(values);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new NotificationHelper(BuienalarmFirebaseMessagingService.this,
                            location,
                            value).createPrecipitationNotification();
                }
            });

            // Only notify for the first location that may receive notifications
            break;
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
