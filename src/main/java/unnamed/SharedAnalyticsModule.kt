/*
 * Registers the analytics sink and the analytics manager in Koin.
 */
package unnamed

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The shared module's analytics definitions (AppModules.analyticsModule) in Koin's Kotlin DSL:
 * one Firebase sink and one AnalyticsManager over it for the whole app. Needs androidContext at
 * Koin start.
 */
fun sharedAnalyticsModule(): Module = module {
    // single makes one instance per Koin container, created on first request; the manager's get()
    // resolves this sink, so both share it.
    single<AnalyticsSink> { AnalyticsSink.PROVIDER.create(androidContext()) }
    single<AnalyticsManager> { AnalyticsManagerFactory.create(get()) }
}
