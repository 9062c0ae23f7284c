/*
 * Runs startup work on launch and then routes the user to the main screen or the first-run screen.
 * onCreate initializes startup code, refreshes push topic subscriptions at most once every two
 * days, and tags crash reports with the locale. It then chains three Remote Config tasks: apply
 * settings, set defaults, then fetch and activate. Navigation waits until that fetch completes,
 * whether it succeeds or not. Notification extras on the launching intent are passed on to the
 * main screen.
 */
package org.altaren.android.buienalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import startup.StartupInitializer;

import androidx.preference.PreferenceManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.util.FirebaseSubscriptionHelper;
import org.altaren.android.buienalarm.util.PreferencesHelper;
import org.altaren.android.buienalarm.util.UpgradeHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import org.altaren.android.buienalarm.ui.main.MainActivity;

import unnamed.Logger;

public class LaunchActivity extends Activity {
    /**
     * Extra keys for a notification's title and content; onRemoteConfigFetched copies the same
     * literal keys from the incoming intent.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so its setup is in place before the activity itself is
        // created.
        StartupInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        long lastSyncTime = sp.getLong("last_location_sync_time", 0);
        long currentTime = System.currentTimeMillis();
        // toDays truncates, so 47 hours since the last sync counts as 1 day and nothing happens,
        // while 48 hours counts as 2. On first run lastSyncTime is 0, so the elapsed time is huge
        // and this branch is taken.
        if (TimeUnit.MILLISECONDS.toDays(currentTime - lastSyncTime) >= 2) {
            // On first run only the timestamp is recorded and no forced resubscribe happens.
            if (lastSyncTime != 0) {
                FirebaseSubscriptionHelper.subscribeToAllTopics(this, FirebaseSubscriptionHelper.ForceType.FORCE_ALWAYS);
            }

            // The timestamp is stored on first run as well, which starts the two-day window.
            sp.edit().putLong("last_location_sync_time", currentTime).apply();
        }

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .setCustomKey("locale", Locale.getDefault().toString());

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // 21600 seconds is six hours, so fetches inside that window are served from cache, and the
        // one-second timeout keeps launch from stalling. Each continueWithTask runs when the
        // previous task completes, even if it failed.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(21600).setFetchTimeoutInSeconds(1).build())
                .continueWithTask((task) -> applyRemoteConfigDefaults(remoteConfig, task))
                .continueWithTask((task) -> fetchRemoteConfig(remoteConfig, task));
    }

    /**
     * prevTask is not inspected, so defaults are applied whatever the outcome of the settings
     * step.
     */
    private static Task applyRemoteConfigDefaults(final FirebaseRemoteConfig remoteConfig, Task prevTask) {
        return remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private Task fetchRemoteConfig(final FirebaseRemoteConfig remoteConfig, Task prevTask) {
        return remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigFetched);
    }

    /**
     * For a successful task, its Boolean result picks which word is logged; a failed task logs its
     * own message. In every case the code goes on to choose the next screen.
     */
    private void onRemoteConfigFetched(Task task) {
        if (task.isSuccessful())
            Logger.log("Firebase Remote Config update %s", ((Boolean) task.getResult()) ? "successful" : "failed");
        else
            Logger.log("Firebase Remote Config task failed");

        UpgradeHelper upgradeHelper = new UpgradeHelper(this);

        // Determine whether this is a first launch or an upgrade
        boolean isUpgrade = upgradeHelper.processUpgrade();

        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(this);

        // Returning users and upgrades go to MainActivity; only a first launch that is not an
        // upgrade reaches FirstRunActivity.
        if (!preferencesHelper.getIsFirstLaunch() || isUpgrade) {
            // Extract the location id from the intent
            long nextActivityLocationId = getIntent().getLongExtra("location_id", -1);
            Intent intent = new Intent(this, MainActivity.class);
            // Forward the location id
            if(nextActivityLocationId != -1)
                intent.putExtra("location_id", nextActivityLocationId);

            if(getIntent().hasExtra("content"))
                intent.putExtra("content", getIntent().getStringExtra("content"));
            if(getIntent().hasExtra("title"))
                intent.putExtra("title", getIntent().getStringExtra("title"));

            startActivity(intent);
            // finish removes the launch screen from the back stack, and return keeps the first-run
            // screen from also starting.
            finish();
            return;
        }

        startActivity(new Intent(this, FirstRunActivity.class));
        finish();
    }
}
