/*
 * Keeps a context and the Application for code that runs outside an Activity. The setters store
 * them, and the getters fail fast with IllegalStateException when read before the setters ran.
 */
package unnamed

import android.app.Application
import android.content.Context

/**
 * Holds the application context and the [Application] for the maker's network library (consent,
 * remote config, billing, ads). Filled at process start by
 * `dalvatia.network.android.ContextInitializer`; reading before that throws.
 */
object SdkSetup {
    /**
     * Volatile, so a value set on one thread is seen by readers on any other thread without
     * locking.
     */
    @Volatile
    private var context: Context? = null

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun setContext(context: Context) {
        // Stores the application context so that an Activity context is not held, and falls back
        // to the given context when it has none.
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setApplication(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getContext(): Context =
        checkNotNull(context) { "SdkSetup has no context yet: ContextInitializer has not run." }

    @JvmStatic
    fun getApplication(): Application =
        checkNotNull(application) { "SdkSetup has no application yet: ContextInitializer has not run." }

    /** True once [ContextInitializer][dalvatia.network.android.ContextInitializer] has run. */
    @JvmStatic
    fun isInitialized(): Boolean = context != null
}
