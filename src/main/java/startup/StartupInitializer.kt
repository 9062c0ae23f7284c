/*
 * Runs three steps in order through Koin's global container, so Koin must already be started,
 * because GlobalContext.get() throws otherwise. The language step is taken from Koin, the theme
 * step is built with one dependency resolved from Koin, and the migrator is created fresh for the
 * given context.
 */
package startup

import android.content.Context
import org.koin.core.context.GlobalContext
import org.altaren.android.buienalarm.appcore.AppLanguageInitializer
import org.altaren.android.buienalarm.appcore.AppThemeInitializer
import org.altaren.android.buienalarm.db.SavedLocationsMigrator

/**
 * Start-up work that must be done before the first screen does anything: the app language is
 * stored on first run and applied, the chosen theme is applied, and the locations of the older database are moved to the
 * current one (once; it does nothing when the current one holds locations).
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        GlobalContext.get().get<AppLanguageInitializer>().invoke()
        AppThemeInitializer(GlobalContext.get().get()).invoke()
        SavedLocationsMigrator().cupboardToSqlDelight(context)
    }
}
