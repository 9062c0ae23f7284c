/*
 * Stores a LocationHolder, possibly carrying a geocoded address, as the dynamic location. It
 * mirrors StoreDynamicLocationTask but passes the holder through instead of a platform Location.
 */
package org.altaren.android.buienalarm.location

import android.os.Handler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.altaren.android.buienalarm.model.Location

class StoreDynamicLocationWithAddressTask : Continuation<LocationHolder, LocationHolder> {

    fun execute(holder: LocationHolder): Task<Location> {
        val completionSource = TaskCompletionSource<Location>()
        // The no-argument Handler binds to the calling thread's Looper, so execute must be called
        // from a thread that has one.
        Handler().post {storeHolderAndReport(holder, completionSource)}
        return completionSource.task
    }

    override fun then(task: Task<LocationHolder>): LocationHolder {
        // task.result throws if the geocode task failed, which makes this continuation fail too
        // and skips storing.
        val holder = task.result
        storeDynamicLocation(holder)
        return holder
    }

    companion object Exec {
        private fun storeHolderAndReport(holder: LocationHolder, completionSource: TaskCompletionSource<Location>) {
            completionSource.setResult(storeDynamicLocation(holder))
        }
    }
}
