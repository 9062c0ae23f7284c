package org.altaren.android.buienalarm.db

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.AndroidSqlDriver
import unnamed.DatabaseProvider
import unnamed.LocationDatabase as SharedLocationDatabase
import unnamed.SqlDriver

/**
 * The shared location database that SharedLocationRepository, SharedLocationStore and the
 * notification use cases resolve: one driver on the file [SharedDatabaseName], one database on it.
 */
fun sharedDatabaseModule() = module {
    single<SqlDriver> {
        AndroidSqlDriver(SharedLocationDatabase.LocationSchema.SCHEMA, androidContext(), SharedDatabaseName)
    }
    single<DatabaseProvider> { SharedLocationDatabase(get()) }
}

/**
 * Apart from the legacy Cupboard file (buienalarm.db), which the migration reads and then deletes.
 */
const val SharedDatabaseName = "locations.db"
