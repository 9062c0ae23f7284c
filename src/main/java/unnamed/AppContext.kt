/*
 * Tries SdkSetup first, then Koin; getContext turns a null result of that lookup into an
 * exception.
 */
package unnamed

import android.app.Application
import org.koin.core.context.GlobalContext

/**
 * The application for SDKs that need it. Taken from [SdkSetup] once its initializer has run,
 * otherwise from the Application that Koin was started with.
 */
object AppContext {
    @JvmStatic
    fun getContext(): Application = getContextOrNull()
        ?: throw IllegalStateException("No application yet: neither SdkSetup nor Koin has one")

    @JvmStatic
    fun getContextOrNull(): Application? {
        if (SdkSetup.isInitialized()) {
            // Any exception from getApplication is swallowed, and the Koin lookup is tried
            // instead.
            runCatching { SdkSetup.getApplication() }.getOrNull()?.let { return it }
        }
        return GlobalContext.getOrNull()?.getOrNull<Application>()
    }
}
