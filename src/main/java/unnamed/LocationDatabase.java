/*
 * Wraps a SQL driver as a database that exposes one LocationQueries built on that same driver, and
 * defines its schema at version 1. Creating the schema runs three statements in order: the
 * Location table first, then the two indexes that depend on it. Migration runs no SQL, and both
 * create and migrate pass their inner result to SchemaResult.builder.
 */
package unnamed;

public final class LocationDatabase extends DatabaseBase implements DatabaseProvider {
    public final LocationQueries locationDao;

    @Override // unnamed.DatabaseProvider
    public LocationQueries getLocationDao() {
        return this.locationDao;
    }

    public LocationDatabase(SqlDriver driver) {
        super(driver);
        // locationDao and the base class share the driver this database was built with.
        this.locationDao = new LocationQueries(driver);
    }

    public static final class LocationSchema implements SchemaDefinition {
        public static final LocationSchema SCHEMA = new LocationSchema();

        @Override // unnamed.SchemaDefinition
        public long getVersion() {
            // Version 1 is fixed here; since migrateTables runs no SQL, raising this number alone
            // changes no existing table.
            return 1L;
        }

        @Override // unnamed.SchemaDefinition
        public SchemaResult create(SqlDriver sqlDriver) {
            return SchemaResult.builder.build(createTables(sqlDriver));
        }

        @Override // unnamed.SchemaDefinition
        public SchemaResult migrate(SqlDriver sqlDriver, long oldVersion, long newVersion, SchemaArgument[] callbacks) {
            return SchemaResult.builder.build(migrateTables(sqlDriver, oldVersion, newVersion, callbacks));
        }

        public Object createTables(SqlDriver driver) {
            // The INTEGER flag columns store booleans as 0 or 1 and default to 0; subtitle,
            // timezone and title are NOT NULL with no default, so every insert must supply all
            // three.
            driver.execute(null, "CREATE TABLE Location (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,                                 -- Primary key, autoincrementing\n    adminArea TEXT DEFAULT NULL,                                          -- Administrative area\n    country TEXT DEFAULT NULL,                                            -- Country name\n    countryCode TEXT DEFAULT NULL,                                        -- Country code\n    fullDayNotificationsEnabled INTEGER NOT NULL DEFAULT 0,    -- Boolean for full-day notifications (1 = true, 0 = false)\n    isDynamic INTEGER NOT NULL DEFAULT 0,                      -- Boolean for dynamic location (1 = true, 0 = false)\n    lastUpdated TEXT DEFAULT NULL,                                        -- Last updated timestamp, stored as ISO 8601 string\n    latitude REAL NOT NULL DEFAULT 0,                                     -- Latitude, default value 0\n    longitude REAL NOT NULL DEFAULT 0,                                    -- Longitude, default value 0\n    notificationsEnabled INTEGER NOT NULL DEFAULT 0,           -- Boolean for notifications (1 = true, 0 = false)\n    notificationsEndTime TEXT DEFAULT NULL,                               -- End time in HH:mm format (e.g. \"21:00\")\n    notificationsStartTime TEXT DEFAULT NULL,                             -- Start time in HH:mm format (e.g. \"05:30\")\n    notificationsPrecipitationLevel INTEGER DEFAULT 0,                    -- Precipitation level for when to receive notifications (0 = light, 1 = moderate, 2 = heavy)\n    quadindex TEXT DEFAULT NULL,                                          -- Quadindex of the location\n    subtitle TEXT NOT NULL,                                               -- Subtitle of the location\n    timezone TEXT NOT NULL,                                               -- Timezone of the location\n    title TEXT NOT NULL                                                   -- Title of the location\n)", 0, null);
            // A partial unique index: any number of rows may have isDynamic = 0, but inserting a
            // second row with isDynamic = 1 fails the constraint.
            driver.execute(null, "CREATE UNIQUE INDEX unique_dynamic_index ON Location (isDynamic) WHERE isDynamic = 1", 0, null);
            driver.execute(null, "CREATE INDEX id_index ON Location(id)", 0, null);
            return SchemaResult.factory.create();
        }

        public Object migrateTables(SqlDriver driver, long oldVersion, long newVersion, SchemaArgument... callbacks) {
            // Ignores both versions and the callbacks and returns a fresh factory result, the same
            // as createTables returns.
            return SchemaResult.factory.create();
        }
    }
}
