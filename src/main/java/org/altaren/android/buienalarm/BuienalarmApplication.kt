/*
 * Starts the process-wide services in order: the static context, then Firebase, then Koin with
 * five modules. WorkManager gets its workers from Koin through the configuration below.
 */
package org.altaren.android.buienalarm

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.startKoin
import org.altaren.android.buienalarm.db.sharedDatabaseModule
import org.altaren.android.buienalarm.di.appModule
import org.altaren.android.buienalarm.subscription.subscriptionModule
import unnamed.ConsentKoinModule
import unnamed.sharedAnalyticsModule

/**
 * The application: sets up Firebase and starts Koin with the app's modules. Older code reaches
 * the application context through [getContext].
 */
class BuienalarmApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that runs while Firebase or Koin start can already call getContext.
        context = applicationContext
        FirebaseApp.initializeApp(this)
        // Koin can be started only once per process; a second startKoin throws.
        startKoin {
            androidContext(this@BuienalarmApplication)
            modules(appModule(), sharedAnalyticsModule(), sharedDatabaseModule(), ConsentKoinModule.createModule(), subscriptionModule())
        }
    }

    // WorkManager is initialized on demand from this configuration; Koin creates the workers.
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build()

    companion object {
        // Calling getContext before onCreate throws, since the lateinit is still unset.
        private lateinit var context: Context

        // JvmStatic, so Java can call BuienalarmApplication.getContext().
        @JvmStatic
        fun getContext(): Context = context
    }
}
