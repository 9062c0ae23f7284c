package startup

import android.content.Context
import org.koin.core.context.GlobalContext
import org.altaren.android.buienalarm.appcore.AppLanguageInitializer

/**
 * Start-up work that must be done before the first screen does anything: the app language is
 * stored on first run and applied.
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        GlobalContext.get().get<AppLanguageInitializer>().invoke()
    }
}
