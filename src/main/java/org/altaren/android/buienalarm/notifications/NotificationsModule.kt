/*
 * Builds the Koin definitions for push notifications. configure adds the device-registration
 * generator and the four workers to a given module, and notificationsModule combines those with
 * the shared definitions below. workerOf lets Koin construct each worker and resolve its
 * constructor arguments from the graph, so RegisterDeviceWorker gets RegisterDeviceGenerator and
 * RegisterDeviceUseCase from these same definitions. The configuration single must be resolvable
 * before the API single, because the server URL is read from it.
 */
package org.altaren.android.buienalarm.notifications

import android.content.pm.ApplicationInfo
import com.dalvatia.buienalarm.shared.SharedConfiguration
import com.dalvatia.buienalarm.shared.features.notifications.analytics.NotificationStatusTracker
import com.dalvatia.buienalarm.shared.features.notifications.analytics.PushNotificationAnalytics
import com.dalvatia.buienalarm.shared.notifications.IsDynamicLocationEnabledUseCase
import com.dalvatia.buienalarm.shared.notifications.RegisterDeviceUseCase
import com.dalvatia.buienalarm.shared.notifications.SendTestNotificationUseCase
import com.dalvatia.buienalarm.shared.notifications.SubscribeNotificationsUseCase
import com.dalvatia.buienalarm.shared.notifications.UnsubscribeNotificationsUseCase
import com.dalvatia.buienalarm.shared.notifications.UpdateDynamicLocationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.altaren.android.buienalarm.R
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import unnamed.AndroidNotificationPermissionChecker
import unnamed.AndroidNotificationPermissionRequester
import unnamed.DynamicLocationReader
import unnamed.DynamicLocationStore
import unnamed.Logger
import unnamed.NetworkClient
import unnamed.NotificationPermissionManager
import unnamed.NotificationRepository
import unnamed.NotificationRepositoryImpl
import unnamed.NotificationSettings
import unnamed.NotificationSettingsStore
import unnamed.PermissionChecker
import unnamed.PermissionRequester
import unnamed.RequestExecutor
import unnamed.SubscriberApi
import unnamed.SubscriberService

fun configure(module: Module) {
    with(module) {
        // A factory, so each worker run gets a new generator; its IAPStatus and
        // UserSettingsDataSource arguments must come from another loaded Koin module.
        factoryOf(::RegisterDeviceGenerator)

        // Only workers declared here can have their constructor dependencies injected by Koin when
        // WorkManager creates them.
        workerOf(::RegisterDeviceWorker)
        workerOf(::ShowPushNotificationWorker)
        workerOf(::SyncNotificationsWorker)
        workerOf(::UpdateDynamicLocationWorker)
    }
}

fun notificationsModule() = module {
    configure(this)
    // includes merges the shared definitions into this module, so loading notificationsModule
    // alone brings in both sets.
    includes(sharedNotificationsModule())
}

/**
 * The shared module's notification definitions (the Kotlin form of unnamed/NotificationsModule.java):
 * the alert server's API, the repository over it, the use cases the workers and screens take, and
 * the notification-permission tracking. Singles: configuration, settings, API, repository and
 * tracker; the rest are factories.
 */
fun sharedNotificationsModule() = module {
    single {
        val context = androidContext()
        // Logging follows the debuggable flag, so a debug build logs and a release build does not;
        // the server URL comes from the notification_server_url string resource.
        SharedConfiguration(
            variant = SharedConfiguration.AppVariant.Buienalarm,
            isLoggingEnabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
            remoteConfigFetchInterval = 21600L,
            notificationServerUrl = context.getString(R.string.notification_server_url),
        )
    }
    // Bound to the NotificationSettings interface, so consumers must request that type, and the
    // store is built only once.
    single<NotificationSettings> { NotificationSettingsStore(get()) }
    single<SubscriberApi> {
        // The base URL is taken from the configuration single, so changing the server means
        // changing the string resource read there.
        SubscriberService(get<SharedConfiguration>().notificationServerUrl, NetworkClient(), RequestExecutor())
    }
    // One repository, so every use case sees the same last-sent subscriptions.
    single<NotificationRepository> { NotificationRepositoryImpl(get(), get()) }
    // A factory, so each request gets a new reader over the same injected dependency.
    factory<DynamicLocationReader> { DynamicLocationStore(get()) }

    // Logger is passed as the object itself rather than resolved with get(); each get() is matched
    // by the constructor's parameter type.
    factory { RegisterDeviceUseCase(get(), get(), Logger) }
    factory { SubscribeNotificationsUseCase(get(), Logger, get()) }
    factory { UnsubscribeNotificationsUseCase(get(), Logger) }
    factory { UpdateDynamicLocationUseCase(get(), Logger) }
    factory { SendTestNotificationUseCase(get(), get(), Logger) }
    factory { IsDynamicLocationEnabledUseCase(get()) }

    // Both receive the context from androidContext(), so neither holds a reference to a screen.
    factory<PermissionRequester> { AndroidNotificationPermissionRequester(androidContext(), get()) }
    factory<PermissionChecker> { AndroidNotificationPermissionChecker(androidContext()) }
    // A single, so its mutex orders all status updates; its scope outlives any screen.
    single<NotificationStatusTracker> {
        // The four get() calls are resolved by NotificationPermissionManager's parameter types,
        // and SupervisorJob keeps one failed child coroutine from cancelling the others in this
        // scope.
        NotificationPermissionManager(
            get(), get(), get(), get(), CoroutineScope(SupervisorJob() + Dispatchers.Default), Logger,
        )
    }
    // A new instance each time it is requested; its one dependency is resolved by type.
    factory { PushNotificationAnalytics(get()) }
}
