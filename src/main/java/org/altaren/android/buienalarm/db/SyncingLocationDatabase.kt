/*
 * Wraps another LocationDatabase and forwards every call to it. After each put, create or delete
 * it enqueues SyncNotificationsWorker. getLocation is delegated as is and triggers no sync. The
 * sync is enqueued only after the delegate returns, so a write that throws schedules none.
 */
package org.altaren.android.buienalarm.db

import android.app.Activity
import android.content.Context
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.notifications.SyncNotificationsWorker

/**
 * Delegates storage and schedules a notification sync after every write and delete.
 */
class SyncingLocationDatabase(
    private val delegate: LocationDatabase,
    private val context: Context,
) : LocationDatabase by delegate {

    override fun putDynamicLocation(location: Location?) {
        delegate.putDynamicLocation(location)
        SyncNotificationsWorker.enqueue(context)
    }

    override fun putStaticLocation(location: Location) {
        delegate.putStaticLocation(location)
        SyncNotificationsWorker.enqueue(context)
    }

    /**
     * The delegate may return an existing dynamic location, and a sync is enqueued even then.
     */
    override fun createDynamicLocation(activity: Activity): DynamicLocation =
        delegate.createDynamicLocation(activity).also { SyncNotificationsWorker.enqueue(context) }

    override fun deleteDynamicLocation() {
        delegate.deleteDynamicLocation()
        SyncNotificationsWorker.enqueue(context)
    }

    override fun deleteStaticLocation(id: Long) {
        delegate.deleteStaticLocation(id)
        SyncNotificationsWorker.enqueue(context)
    }
}
