/*
 * Koin module with two singletons: an Android SQL driver built with the shared location schema on
 * the file named by SharedDatabaseName, and a database built on that driver through get(). Both
 * are created on first request, and onClose closes the driver when Koin drops its single.
 */
package org.altaren.android.buienalarm.db

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.onClose
import org.koin.dsl.module
import unnamed.AndroidSqlDriver
import unnamed.DatabaseProvider
import unnamed.LocationDatabase as SharedLocationDatabase
import unnamed.SqlDriver

/**
 * The shared location database that SharedLocationRepository and SharedLocationStore resolve (and
 * the DatabaseProvider asked for by unnamed/NotificationsModule.java): one driver on the file
 * [SharedDatabaseName], one database on it.
 */
fun sharedDatabaseModule() = module {
    // Closed when Koin stops.
    single<SqlDriver> {
        AndroidSqlDriver(SharedLocationDatabase.LocationSchema.SCHEMA, androidContext(), SharedDatabaseName)
    } onClose { it?.close() }
    single<DatabaseProvider> { SharedLocationDatabase(get()) }
}

/**
 * Apart from the legacy Cupboard file (buienalarm.db), which the migration reads and then deletes.
 */
const val SharedDatabaseName = "locations.db"
