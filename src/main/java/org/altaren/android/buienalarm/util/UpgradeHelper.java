package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

/**
 * Tells an upgrade from a fresh install: an install that already holds the database of an
 * older version, or an older stored version code, is an upgrade.
 */
public class UpgradeHelper {

    private static final String LEGACY_DATABASE_NAME = "Buienalarm";

    private final Context context;

    public UpgradeHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns whether this start follows an upgrade. The version code itself is stored by the main
     * screen (AppVersionDataSource), which compares it for What's New.
     */
    public boolean processUpgrade() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int installedVersion = preferences.getInt(Constants.PreferenceKeys.INSTALLED_VERSION, -1);
        int currentVersion = getCurrentVersionCode();
        boolean hasLegacyDatabase = context.getDatabasePath(LEGACY_DATABASE_NAME).exists();
        return hasLegacyDatabase || (installedVersion != -1 && installedVersion < currentVersion);
    }

    private int getCurrentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
