/*
 * SQLite helper shared as one lazily created instance that stores a dynamic location, static
 * locations and warnings through Cupboard, with table creation and upgrades left to Cupboard.
 * Location writes also manage push subscriptions and launcher shortcuts: puts subscribe and
 * refresh shortcuts, and deletes unsubscribe and disable the location's shortcut. The dynamic
 * location is always saved under one fixed id, so each put targets the same row. Quadindex lookups
 * load every location and match in memory. The push service uses these lookups to decide whether a
 * topic is still wanted.
 */
package org.altaren.android.buienalarm.model;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.CupboardFactory;

import org.altaren.android.buienalarm.listener.WarningsListener;
import org.altaren.android.buienalarm.location.LocationManager;
import org.altaren.android.buienalarm.util.Constants;
import org.altaren.android.buienalarm.util.ShortcutHelper;

import unnamed.Logger;

public class BuienalarmDatabase extends SQLiteOpenHelper {
    /**
     * The fixed id that putDynamicLocation forces onto the dynamic location before every save.
     */
    public static final long DYNAMIC_LOCATION_ID = Long.MAX_VALUE;
    private static final String DATABASE_NAME = "buienalarm.db";
    /**
     * Raising this number makes onUpgrade run on existing installs.
     */
    private static final int DATABASE_VERSION = 19;
    private static BuienalarmDatabase _this;
    private Context mContext;

    static {
        // Register our models
        CupboardFactory.cupboard().register(DynamicLocation.class);
        CupboardFactory.cupboard().register(StaticLocation.class);
        CupboardFactory.cupboard().register(Warning.class);
    }

    private BuienalarmDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Every caller shares the instance created by the first call.
     */
    public static BuienalarmDatabase getInstance(Context context) {
        if (_this == null) {
            // Use the application context instead of the current Activity context.
            _this = new BuienalarmDatabase(context.getApplicationContext());
        }
        return _this;
    }

    /**
     * A null where clause deletes every Warning row.
     */
    public void clearAllWarnings() {
        CupboardFactory.cupboard().withDatabase(getWritableDatabase()).delete(Warning.class, null);
    }

    /**
     * Returns the stored dynamic location if one exists, so repeated calls never create a second
     * one. A new one is placed at 999.0 for both latitude and longitude, which is outside the
     * valid coordinate range of ±90 and ±180. It is saved, which subscribes it and refreshes
     * shortcuts, before location monitoring starts.
     */
    public DynamicLocation createDynamicLocation(Activity context) {
        DynamicLocation dynamicLocation = getDynamicLocation();
        if (dynamicLocation != null) {
            return dynamicLocation;
        }
        dynamicLocation = new DynamicLocation();
        dynamicLocation.setTitle("");
        dynamicLocation.setLatitude(999.0);
        dynamicLocation.setLongitude(999.0);
        dynamicLocation.setIsEnabledForTheEntireDay(true);
        dynamicLocation.setAreNotificationsEnabled(true);
        putDynamicLocation(dynamicLocation);
        LocationManager.getInstance()
                .startMonitoringLocationChanges(context);
        return dynamicLocation;
    }

    /**
     * The stored location is unsubscribed and its shortcut disabled before the rows go. The delete
     * also runs when no dynamic location is stored.
     */
    public void deleteDynamicLocation() {
        if (getDynamicLocation() != null) {
            getDynamicLocation().unsubscribeFromNotifications();

            String shortcutId = String.valueOf(getDynamicLocation().getId());
            ShortcutHelper.disableShortcut(mContext, shortcutId);
        }

        CupboardFactory.cupboard().withDatabase(getWritableDatabase()).delete(DynamicLocation.class, null);
    }

    /**
     * The row is read first so it can be unsubscribed and its shortcut disabled. The return value
     * is Cupboard's delete result for that id.
     */
    public boolean deleteStaticLocation(long id) {
        Location location = CupboardFactory.cupboard().withDatabase(getReadableDatabase()).get(StaticLocation.class, id);

        String shortcutId = String.valueOf(location.getId());
        location.unsubscribeFromNotifications();
        ShortcutHelper.disableShortcut(mContext, shortcutId);
        return CupboardFactory.cupboard().withDatabase(getWritableDatabase()).delete(StaticLocation.class, id);
    }

    /**
     * The dynamic location comes first, followed by the static locations in query order. When none
     * is stored and a dummy is requested, an unsaved placeholder with the
     * DYNAMIC_LOCATION_DISABLED id takes its place.
     */
    public List<Location> getAllLocations(boolean includeDummyDynamicLocation) {
        List<Location> locations = new ArrayList<>();

        Location dynamicLocation = getDynamicLocation();
        if (dynamicLocation != null)
            locations.add(dynamicLocation);
        else if (includeDummyDynamicLocation) {
            dynamicLocation = new DynamicLocation();
            dynamicLocation.setId(Constants.DYNAMIC_LOCATION_DISABLED);
            locations.add(dynamicLocation);
        }

        locations.addAll(CupboardFactory.cupboard().withDatabase(getReadableDatabase()).query(StaticLocation.class).list());

        return locations;
    }

    public List<Location> getAllLocationsWithFakeDynamicLocation() {
        return getAllLocations(true);
    }

    public List<Location> getAllLocationsWithoutFakeDynamicLocation() {
        return getAllLocations(false);
    }

    public List<StaticLocation> getAllStaticLocations() {
        return CupboardFactory.cupboard().withDatabase(getReadableDatabase()).query(StaticLocation.class).list();
    }

    public List<Warning> getAllWarnings() {
        return CupboardFactory.cupboard().withDatabase(getReadableDatabase()).query(Warning.class).list();
    }

    public DynamicLocation getDynamicLocation() {
        return CupboardFactory.cupboard().withDatabase(getReadableDatabase()).query(DynamicLocation.class).get();
    }

    /**
     * Returns the dynamic location's id if one is stored, otherwise the first static location's
     * id, or -1 when there are no locations.
     */
    public long getFirstLocationId() {
        for (Location location: getAllLocationsWithoutFakeDynamicLocation()) {
            if (location != null) {
                return location.getId();
            }
        }

        return -1;
    }

    /**
     * Starts at NONE and only replaces the running maximum when a level isAbove it, so an empty
     * table yields NONE. When several warnings share the top level, the first one keeps its place.
     */
    public WarningsListener.WarningLevel getHighestWarningLevel() {
        List<Warning> warnings = getAllWarnings();
        WarningsListener.WarningLevel highestLevel = WarningsListener.WarningLevel.NONE;

        for (Warning warning : warnings) {
            if (warning.getLevel()
                    .isAbove(highestLevel)) {
                highestLevel = warning.getLevel();
            }
        }

        return highestLevel;
    }

    /**
     * Goes through the shared instance, which getInstance returns for any context.
     */
    public boolean getIsDynamicLocationEnabled() {
        return getInstance(mContext).getDynamicLocation() != null;
    }

    /**
     * The dynamic table is checked first, then the static table. Returns null when neither holds
     * the id.
     */
    public Location getLocation(long id) {
        Location location = CupboardFactory.cupboard().withDatabase(getReadableDatabase()).get(DynamicLocation.class, id);
        if (location == null) {
            location = CupboardFactory.cupboard().withDatabase(getReadableDatabase()).get(StaticLocation.class, id);
        }

        return location;
    }

    /**
     * A location matches when any value in its quadindex map equals the argument, ignoring case.
     * The break adds each location at most once, so a location holding "AB" under two keys still
     * appears once for "ab".
     */
    public List<Location> getLocationsByQuadindex(String quadindex) {
        String whereClause = String.format("quadindices like '%%=%s%%'", quadindex);
        List<Location> locations = getAllLocationsWithoutFakeDynamicLocation();
        List<Location> result = new ArrayList<>();

        for (Location location : locations)
            for (Map.Entry<String, String> entry : location.getQuadindices()
                    .entrySet())
                if (entry.getValue()
                         .equalsIgnoreCase(quadindex)) {
                    result.add(location);
                    break;
                }

        return result;
    }

    public StaticLocation getStaticLocation(long id) {
        return CupboardFactory.cupboard().withDatabase(getReadableDatabase()).get(StaticLocation.class, id);
    }

    /**
     * Returns distinct phenomena in the order they are first seen. contains is a linear scan, so
     * the cost grows with the square of the warning count.
     */
    public List<String> getWarningPhenomena() {
        List<String> phenomena = new ArrayList<>();
        List<Warning> warnings = getAllWarnings();

        for (Warning warning : warnings) {
            if (!phenomena.contains(warning.getPhenomenon()))
                phenomena.add(warning.getPhenomenon());
        }

        return phenomena;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates tables for the classes registered in the static block.
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This will upgrade all tables, adding columns and whatnot as necessary.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }

    /**
     * Anything that is not a DynamicLocation is ignored after the log line. The id is overwritten
     * with DYNAMIC_LOCATION_ID, and the subscription is made before the row is written. Shortcuts
     * are refreshed after the save.
     */
    public void putDynamicLocation(Location location) {
        Logger.log("Saving dynamic location");

        if (!(location instanceof DynamicLocation)) return;

        // Assume cupboard will update the table if an object that already
        // exists in the database is put.
        if (location != null) {
            location.setId(DYNAMIC_LOCATION_ID);
            location.subscribeToNotifications();

            CupboardFactory.cupboard().withDatabase(getWritableDatabase()).put(location);
        } else {
            deleteDynamicLocation();
        }
        ShortcutHelper.updateShortcuts(mContext);
    }

    /**
     * Returns -1 without saving when the location is not a StaticLocation; otherwise returns the
     * id from Cupboard's put. The subscription and shortcut refresh happen before the row is
     * written.
     */
    public long putStaticLocation(Location location) {
        if (!(location instanceof StaticLocation)) return -1;

        location.subscribeToNotifications();
        ShortcutHelper.updateShortcuts(mContext);
        return CupboardFactory.cupboard().withDatabase(getWritableDatabase()).put(location);
    }

    public void putWarning(Warning warning) {
        CupboardFactory.cupboard().withDatabase(getWritableDatabase()).put(warning);
    }

    public void putWarnings(List<Warning> warnings) {
        for (Warning warning : warnings) {
            putWarning(warning);
        }
    }

    /**
     * True as soon as one matching location has notifications enabled. Returns false when nothing
     * matches or none of the matches has notifications enabled.
     */
    public boolean shouldBeSubscribedToQuadindex(String quadindex) {
        List<Location> locations = getLocationsByQuadindex(quadindex);
        if (locations.size() > 0)
            for (Location location : locations)
                if (location.getAreNotificationsEnabled()) {
                    return true;
                }
        return false;
    }

    /**
     * Saves the whole location with put, so any other unsaved changes to the object are written
     * too.
     */
    public void updateQuadindices(Location location, Map<String, String> quadindices) {
        location.setQuadindices(quadindices);
        CupboardFactory.cupboard().withDatabase(getWritableDatabase()).put(location);
    }

    /**
     * Stamps the current time on the location and saves the whole object.
     */
    public void updateTimeOfLastPushNotification(Location location) {
        location.setTimeOfLastNotification(new Date());
        CupboardFactory.cupboard().withDatabase(getWritableDatabase()).put(location);
    }

    public static class LocationTypeException extends Exception {
        public LocationTypeException(String string) {
            super(string);
        }
    }
}
