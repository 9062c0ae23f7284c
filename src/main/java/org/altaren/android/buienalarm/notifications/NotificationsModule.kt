package org.altaren.android.buienalarm.notifications

import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Takes a Module so these definitions can be added into an existing module as well as a fresh one.
 */
fun configure(module: Module) {
    with(module) {
        factoryOf(::RegisterDeviceGenerator)

        workerOf(::RegisterDeviceWorker)
        workerOf(::ShowPushNotificationWorker)
        workerOf(::SyncNotificationsWorker)
        workerOf(::UpdateDynamicLocationWorker)
    }
}

fun notificationsModule() = module {
    configure(this)
}
