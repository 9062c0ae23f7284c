/*
 * Compares the stored version code and the presence of the legacy database with the running
 * package. Nothing is cached, and processUpgrade writes only the first-launch flag, through
 * PreferencesHelper, never the version code.
 */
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
     * Returns whether this start follows an upgrade, and records an upgrade by clearing the
     * first-launch flag, so later starts, no longer upgrades, skip the first run too. The version
     * code itself is stored by the main screen (AppVersionDataSource), which compares it for
     * What's New.
     */
    public boolean processUpgrade() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 when no version code has been stored yet.
        int installedVersion = preferences.getInt(Constants.PreferenceKeys.INSTALLED_VERSION, -1);
        int currentVersion = getCurrentVersionCode();
        boolean hasLegacyDatabase = context.getDatabasePath(LEGACY_DATABASE_NAME).exists();
        // Examples: stored 120 with current 125 is an upgrade; no stored code (-1) and no legacy
        // database is not; a stored code equal to the current one is not.
        boolean isUpgrade = hasLegacyDatabase || (installedVersion != -1 && installedVersion < currentVersion);
        if (isUpgrade) PreferencesHelper.getInstance(context).setIsFirstLaunch(false);
        return isUpgrade;
    }

    private int getCurrentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With -1 as the current code, no stored code is lower, so only the legacy database
            // can mark an upgrade.
            return -1;
        }
    }
}
