/*
 * Builds the Koin dependency graph for the Android app. appModule registers the default
 * SharedPreferences and pulls in feature modules for core app data, analytics, the database, view
 * models, ads, the what's-new screen, settings, notifications, billing and sharing. Each private
 * helper returns its own module, so bindings stay grouped by feature but resolve from one
 * container. Bindings declared with single keep one shared instance, and those declared with
 * factory build a new one per lookup. Each get() resolves a constructor argument by type, so every
 * requested type needs a binding somewhere in the container.
 */
package org.altaren.android.buienalarm.di

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.dalvatia.buienalarm.shared.iap.PurchaseLogger
import com.dalvatia.buienalarm.shared.settings.UserSettingsDataSource
import dalvatia.network.billing.paywall.PromotionOfferingProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.altaren.android.buienalarm.ads.bottomBannerAdModule
import org.altaren.android.buienalarm.ads.interstitialAdsModule
import org.altaren.android.buienalarm.analytics.UserPreferenceUserPropertySetter
import org.altaren.android.buienalarm.appcore.AppLanguageInitializer
import org.altaren.android.buienalarm.appcore.AppVersionDataSource
import org.altaren.android.buienalarm.appcore.SharedPreferenceAppVersionDataSource
import org.altaren.android.buienalarm.consent.AndroidFacebookSdkAdapter
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.db.LocationDatabase
import org.altaren.android.buienalarm.db.SyncingLocationDatabase
import org.altaren.android.buienalarm.location.LocationPermissionDialogViewModel
import org.altaren.android.buienalarm.notifications.notificationsModule
import org.altaren.android.buienalarm.screens.graph.GraphViewModel
import org.altaren.android.buienalarm.screens.location.LocationPreferenceViewModel
import org.altaren.android.buienalarm.screens.radar.RadarViewModel
import org.altaren.android.buienalarm.screens.settings.AppLocaleUpdater
import org.altaren.android.buienalarm.screens.settings.BuildFeedbackEmailUseCase
import org.altaren.android.buienalarm.screens.settings.BuildFeedbackEmailUseCaseImpl
import org.altaren.android.buienalarm.screens.settings.SettingsChangeAnalyticsLogger
import org.altaren.android.buienalarm.screens.settings.SettingsDataStore
import org.altaren.android.buienalarm.screens.settings.SettingsViewModel
import org.altaren.android.buienalarm.screens.weather.WeatherViewModel
import org.altaren.android.buienalarm.screens.whatsnew.WhatsNewScreenVisibilityEvaluator
import org.altaren.android.buienalarm.settings.SharedPreferenceUserSettingsDataSource
import org.altaren.android.buienalarm.subscription.FacebookPurchaseLogger
import org.altaren.android.buienalarm.subscription.PaywallViewModel
import org.altaren.android.buienalarm.ui.main.MainViewModel
import org.altaren.android.buienalarm.ui.onboarding.OnboardingViewModel
import org.altaren.android.buienalarm.util.share.CrashlyticsShareErrorReporter
import org.altaren.android.buienalarm.util.share.FileProviderShareChooserLauncher
import org.altaren.android.buienalarm.util.share.PixelCopyShareImageCreator
import org.altaren.android.buienalarm.util.share.ShareChooserLauncher
import org.altaren.android.buienalarm.util.share.ShareErrorReporter
import org.altaren.android.buienalarm.util.share.ShareHelper
import org.altaren.android.buienalarm.util.share.ShareImageCreator
import unnamed.AppVersion
import unnamed.DelegatingPurchaseLogger
import unnamed.FacebookSdkAdapter
import unnamed.PromotionOfferingProviderFactory

/**
 * Main Koin modules for the application
 */
fun appModule() = module {
    // get() resolves a Context from the container, and single keeps one SharedPreferences object
    // for every consumer.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get()) }

    // Every included module's definitions join the same container as the SharedPreferences binding
    // above.
    includes(
        appCoreModule(),
        analyticsModule(),
        databaseModule(),
        viewModelModules(),
        interstitialAdsModule(),
        bottomBannerAdModule(),
        whatsNewScreenModule(),
        settingsModule(),
        notificationsModule(),
        billingModule(),
        shareModule(),
    )
}

private fun databaseModule() = module {
    // single keeps one database object, so the LocationDatabase wrapper and any direct users share
    // it.
    single<BuienalarmDatabase> { BuienalarmDatabase(get()) }
    // The database is registered under its own class; the LocationDatabase binding below wraps it.
    single<LocationDatabase> { SyncingLocationDatabase(get<BuienalarmDatabase>(), get()) }
}

private fun viewModelModules() = module {
    // As a factory, create() runs again on every lookup, so each view model that asks gets a fresh
    // provider.
    factory<PromotionOfferingProvider> { PromotionOfferingProviderFactory.create() }
    // Each get() fills one constructor parameter by type, so the number of get() calls must match
    // the constructor's parameter list.
    viewModel{ MainViewModel(get(), get(), get(), get(), get()) }
    viewModel { GraphViewModel(get()) }
    viewModel { RadarViewModel(get()) }
    viewModel { WeatherViewModel(get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { LocationPreferenceViewModel(get(), get(), get()) }
    viewModel { LocationPermissionDialogViewModel(get(), get()) }
    viewModel { PaywallViewModel(get(), get(), get(), get(), get()) }
    viewModel { OnboardingViewModel(get(), get()) }
}

private fun whatsNewScreenModule() = module {
    // factoryOf takes the constructor reference and resolves each of its parameters by type, with
    // no get() calls written out.
    factoryOf(::WhatsNewScreenVisibilityEvaluator)
}

private fun settingsModule() = module {
    factoryOf(::SettingsDataStore)
    factory<BuildFeedbackEmailUseCase> {
        // The FirebaseMessaging instance comes from its static accessor and not from the
        // container, while the other three arguments are resolved by type.
        BuildFeedbackEmailUseCaseImpl(get(), get(), get(), FirebaseMessaging.getInstance())
    }
}

private fun appCoreModule() = module {
    // The version string is fixed here and shared as a single instance by every consumer of
    // AppVersion.
    single<AppVersion> { AppVersion("4.31.0") }
    // bind also registers the concrete class under the interface, so requests for
    // AppVersionDataSource receive this factory's output.
    factoryOf(::SharedPreferenceAppVersionDataSource) bind AppVersionDataSource::class
    factoryOf(::AppLanguageInitializer)
    factoryOf(::SharedPreferenceUserSettingsDataSource) bind UserSettingsDataSource::class
}

private fun shareModule() = module {
    factoryOf(::PixelCopyShareImageCreator) bind ShareImageCreator::class
    factoryOf(::FileProviderShareChooserLauncher) bind ShareChooserLauncher::class
    // androidContext() reads the application Context given to Koin at start and passes it directly
    // to the reporter.
    factory<ShareErrorReporter> { CrashlyticsShareErrorReporter(androidContext()) }
    factoryOf(::ShareHelper)
}

private fun analyticsModule() = module {
    factoryOf(::UserPreferenceUserPropertySetter)
    factoryOf(::SettingsChangeAnalyticsLogger)
    factoryOf(::AppLocaleUpdater)
}

private fun billingModule() = module {
    // A new adapter object is created each time a FacebookSdkAdapter is requested.
    factory<FacebookSdkAdapter>{ AndroidFacebookSdkAdapter() }
    // single means the AppEventsLogger is created once, on first lookup, and the Facebook logger
    // reaches callers only through the delegating wrapper.
    single<PurchaseLogger> { DelegatingPurchaseLogger(FacebookPurchaseLogger(AppEventsLogger.newLogger(androidContext()))) }
}
