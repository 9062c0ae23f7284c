/*
 * Opens the old on-device SQLite database and reads its saved locations. A single shared instance
 * is handed out by getInstance. A static ReentrantLock serialises getLocations with table creation
 * in onCreate. onCreate builds six tables inside one transaction. Only the locations table is read
 * back here, sorted by locality, into a list of BuienAlarmStaticLocation objects. destroyDatabase
 * removes the whole database file by name.
 */
package org.altaren.android.buienalarm.model.legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

// just everything needed to manage the legacy stuff
public class BuienalarmDatabaseLegacy extends SQLiteOpenHelper {
    // Tag for debugging
    private static final String TAG = "BuienAlarmDatabase";

    // Tables
    private static final String DB_RAINVALUES = "rain_values";
    private static final String DB_LOCATIONS = "locations";
    private static final String DB_CONDITIONS = "conditions";
    private static final String DB_VALUESTORE = "value_store";
    private static final String DB_CACHE = "cache";
    private static final String DB_MAPLOCATIONS = "map_locations";

    private static final String DATABASE_NAME = "Buienalarm";
    private static final int DATABASE_VERSION = 30;

    /**
     * Static, so every instance of this helper shares one lock and the reading and creating code
     * never run at the same time.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private Context mContext = null;

    public BuienalarmDatabaseLegacy(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    private static BuienalarmDatabaseLegacy _this = null;

    /**
     * The application context is stored, so the singleton does not keep a short-lived context such
     * as an Activity alive; later calls ignore their argument.
     */
    public static synchronized BuienalarmDatabaseLegacy getInstance(Context context){
        if (_this == null){
            _this = new BuienalarmDatabaseLegacy(context.getApplicationContext());
        }
        return _this;
    }

    // will delete the database: use carefully!
    public void destroyDatabase() {
        // Removes the entire database file, including tables this class never reads.
        mContext.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Returns one object per row in the locations table, ordered by locality; if the table is
     * empty the list is empty.
     */
    public ArrayList<BuienAlarmLocation> getLocations()
    {
        ArrayList<BuienAlarmLocation> locationList = new ArrayList<>();

        // The lock is taken before opening the database, because opening can trigger onCreate,
        // which takes the same reentrant lock on this thread.
        lock.lock();
        SQLiteDatabase db = getReadableDatabase();

        try
        {
            // The cursor reads by position, so the order of this column array fixes the indexes
            // used below: 0 and 1 are coordinates, 2 to 5 are text, 6 and 7 are x and y, and 8 is
            // _id.
            String query = SQLiteQueryBuilder.buildQueryString(false, DB_LOCATIONS, new String[]{"latitude", "longitude", "thoroughfare", "locality", "custom_name", "guid", "x", "y", "_id"}, null, null, null, "locality", null);
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();

            // moveToFirst on an empty result leaves the cursor after the last row, so the loop
            // body never runs.
            while (cursor.isAfterLast() == false)
            {
                String dbThorougfare = cursor.getString(2);
                String dbLocality = cursor.getString(3);
                String dbCustomName = cursor.getString(4);
                String dbGuid = cursor.getString(5);

                double dbLatitude = cursor.getDouble(0);
                double dbLongitude = cursor.getDouble(1);

                int dbX = cursor.getInt(6);
                int dbY = cursor.getInt(7);

                // Column 8 is the row's _id, which other tables reference through their
                // location_id columns.
                int dbLocationId = cursor.getInt(8);

                BuienAlarmStaticLocation location = new BuienAlarmStaticLocation(dbLatitude, dbLongitude, dbThorougfare, dbLocality, dbCustomName, dbGuid, dbX, dbY, dbLocationId);
                locationList.add(location);

                cursor.moveToNext();
            }

            cursor.close();
        }
        catch (SQLException ex)
        {
        }
        finally
        {
            lock.unlock();
        }

        // If an SQLException stops the loop, the list holds only the rows read before it.
        return locationList;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        lock.lock();

        try
        {
            // All six tables are created in one transaction, so a failure part-way rolls back
            // every one of them.
            database.beginTransaction();
            database.execSQL("CREATE TABLE " + DB_RAINVALUES+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rain_value INTEGER, timestamp DATETIME, notification_issued BOOLEAN, location_id INTEGER)");
            database.execSQL("CREATE TABLE " + DB_LOCATIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude DOUBLE, longitude DOUBLE, thoroughfare VARCHAR(255), locality VARCHAR(255), custom_name VARCHAR(255), guid VARCHAR(255), x INTEGER, y INTEGER, warning_active BOOLEAN, silence_until DATETIME)");
            database.execSQL("CREATE TABLE " + DB_CONDITIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, location_id INTEGER, temperature INTEGER)");
            database.execSQL("CREATE TABLE " + DB_VALUESTORE + " (key VARCHAR(255) PRIMARY KEY, value VARCHAR(2048) NOT NULL)");
            database.execSQL("CREATE TABLE " + DB_CACHE + " (location_id INTEGER NOT NULL, timestamp DATETIME NOT NULL)");
            database.execSQL("CREATE TABLE " + DB_MAPLOCATIONS + " (lat DOUBLE NOT NULL, lon DOUBLE NOT NULL, temp INTEGER NOT NULL)");
            database.setTransactionSuccessful();
        }
        catch (SQLException ex) {}
        finally
        {
            database.endTransaction();
            lock.unlock();
        }
    }

    /**
     * At DATABASE_VERSION 30, an older database is opened without any schema change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
