/*
 * Stores a raw location fix as the dynamic location without any address data. execute posts the
 * store to the main looper and returns a Task completed with the stored model location, or failed
 * with an IOException. then() lets the same logic run as a task continuation, storing the fix and
 * passing it through unchanged.
 */
package org.altaren.android.buienalarm.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import unnamed.CrashReporter

class StoreDynamicLocationTask : Continuation<Location, Location> {

    fun execute(location: Location): Task<org.altaren.android.buienalarm.model.Location> {
        val completionSource = TaskCompletionSource<org.altaren.android.buienalarm.model.Location>()
        // The store runs later on the main thread; the caller gets the pending task immediately.
        Handler(Looper.getMainLooper()).post{storeLocationAndReport(location, completionSource)}
        return completionSource.task
    }

    override fun then(task: Task<Location>): Location {
        val location = task.result
        storeDynamicLocation(LocationHolder(location.latitude, location.longitude, null))
        return location
    }

    companion object Exec {
        private fun storeLocationAndReport(location: Location, completionSource: TaskCompletionSource<org.altaren.android.buienalarm.model.Location>) {
            try {
                // A null address means only coordinates change; existing address fields on the
                // record stay.
                completionSource.setResult(storeDynamicLocation(LocationHolder(location.latitude, location.longitude, null)))
            } catch (e : IOException) {
                completionSource.setException(e)
                CrashReporter.get().recordException(e)
            }
        }
    }
}
