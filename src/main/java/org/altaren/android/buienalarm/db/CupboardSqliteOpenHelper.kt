/*
 * Opens the old buienalarm.db through SQLiteOpenHelper, with Cupboard building and upgrading
 * tables for the two location entity classes. getAllLocationsForMigration reads the one dynamic
 * row and all static rows. deleteAllLocations then removes the whole database file.
 */
package org.altaren.android.buienalarm.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import nl.qbusict.cupboard.CupboardFactory
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.model.StaticLocation

/**
 * Legacy Cupboard database, read when migrating saved locations to SQLDelight
 */
internal class CupboardSqliteOpenHelper(context: Context) :
    SQLiteOpenHelper(context, DatabaseName, null, DatabaseVersion) {

    /**
     * Entities must be registered before onCreate or onUpgrade run createTables or upgradeTables,
     * since Cupboard only knows registered classes.
     */
    init {
        CupboardFactory.cupboard().register(DynamicLocation::class.java)
        CupboardFactory.cupboard().register(StaticLocation::class.java)
    }

    fun deleteAllLocations(context: Context) {
        // Deletes the whole database file, not just its rows, so any later open starts again from
        // onCreate.
        context.deleteDatabase(DatabaseName)
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        CupboardFactory.cupboard()
            .withDatabase(sqLiteDatabase)
            .createTables()
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        CupboardFactory.cupboard()
            .withDatabase(sqLiteDatabase)
            .upgradeTables()
    }

    /**
     * Errors are swallowed, such as a missing table: a failed dynamic query adds nothing and a
     * failed static query adds an empty list. The dynamic query's get() gives the first row or
     * null.
     */
    fun getAllLocationsForMigration(): List<Location> = buildList {
        runCatching {
            CupboardFactory.cupboard()
                .withDatabase(readableDatabase)
                .query(DynamicLocation::class.java)
                .get()
        }.getOrNull()?.let { add(it) }
        addAll(
            runCatching {
                CupboardFactory.cupboard()
                    .withDatabase(readableDatabase)
                    .query(StaticLocation::class.java)
                    .list()
            }.getOrElse { emptyList() },
        )
    }

    companion object {
        /**
         * When the stored schema version is lower than this, SQLiteOpenHelper calls onUpgrade.
         */
        private const val DatabaseVersion: Int = 19
        private const val DatabaseName = "buienalarm.db"
    }
}
