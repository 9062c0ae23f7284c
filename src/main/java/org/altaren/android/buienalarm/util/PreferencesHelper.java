/*
 * Wraps the application context's default SharedPreferences behind one cached instance that
 * callers reach through getInstance. The first-launch flag reads as true until it is written, and
 * writes are asynchronous.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's flags kept in the default preferences.
 */
public class PreferencesHelper {

    private static PreferencesHelper instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance per application context.
     */
    public static synchronized PreferencesHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The comparison is by reference: a different application context gets a fresh helper
        // instead of one bound to the old context.
        if (instance == null || instance.context != applicationContext) {
            instance = new PreferencesHelper(applicationContext);
        }
        return instance;
    }

    /**
     * True until the first run has been completed.
     */
    public boolean getIsFirstLaunch() {
        return preferences.getBoolean(Constants.PreferenceKeys.IS_FIRST_LAUNCH, true);
    }

    public void setIsFirstLaunch(boolean isFirstLaunch) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getIsFirstLaunch already sees the new value.
        preferences.edit().putBoolean(Constants.PreferenceKeys.IS_FIRST_LAUNCH, isFirstLaunch).apply();
    }
}
