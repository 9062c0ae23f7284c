package dalvatia.network.android

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import unnamed.SdkSetup

/**
 * Startup initializer that hands the application context and the [Application]
 * to [SdkSetup].
 */
class ContextInitializer : Initializer<Context> {
  override fun create(context: Context): Context {
    val appContext = context.applicationContext
    SdkSetup.setContext(appContext)
    // The cast assumes the application context is an Application; any other Context throws
    // ClassCastException here.
    SdkSetup.setApplication(appContext as Application)
    return appContext
  }

  /**
   * No dependencies, so this can run before any other initializer.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
