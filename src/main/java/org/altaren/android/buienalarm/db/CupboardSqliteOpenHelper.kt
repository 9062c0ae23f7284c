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
     * Registers both location classes with Cupboard before any table is created or read.
     */
    init {
        CupboardFactory.a().g(DynamicLocation::class.java)
        CupboardFactory.a().g(StaticLocation::class.java)
    }

    fun deleteAllLocations(context: Context) {
        // Removes the whole legacy file, not only the location rows.
        context.deleteDatabase(DatabaseName)
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        CupboardFactory.a()
            .h(sqLiteDatabase)
            .d()
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        CupboardFactory.a()
            .h(sqLiteDatabase)
            .k()
    }

    /**
     * Collects the single dynamic location and all static ones; read failures are swallowed so a
     * broken table yields fewer locations instead of an exception.
     */
    fun getAllLocationsForMigration(): List<Location> = buildList {
        runCatching {
            CupboardFactory.a()
                .h(readableDatabase)
                .f(DynamicLocation::class.java)
                .a()
        }.getOrNull()?.let { add(it) }
        addAll(
            runCatching {
                CupboardFactory.a()
                    .h(readableDatabase)
                    .f(StaticLocation::class.java)
                    .b()
            }.getOrElse { emptyList() },
        )
    }

    companion object {
        /**
         * Bumping this version runs onUpgrade against existing databases.
         */
        private const val DatabaseVersion: Int = 19
        private const val DatabaseName = "buienalarm.db"
    }
}
