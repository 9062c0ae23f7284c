/*
 * Sends the device's latest coordinates to the dynamic-location use case as background work that
 * needs a network. enqueue packs lat and lon into the input and replaces any earlier request under
 * one unique name, so only the newest position is processed. doWork checks the attempt budget,
 * both permissions, whether dynamic location is enabled and whether coordinates are present. Any
 * failed check ends the work permanently. Otherwise it runs the update on the IO dispatcher and
 * retries if that throws.
 */
package org.altaren.android.buienalarm.notifications

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalvatia.buienalarm.shared.notifications.IsDynamicLocationEnabledUseCase
import com.dalvatia.buienalarm.shared.notifications.UpdateDynamicLocationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.altaren.android.buienalarm.util.hasLocationPermission
import org.altaren.android.buienalarm.util.hasNotificationPermission
import unnamed.AppLog
import java.util.concurrent.TimeUnit

class UpdateDynamicLocationWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val updateDynamicLocation: UpdateDynamicLocationUseCase,
    private val isDynamicLocationEnabled: IsDynamicLocationEnabledUseCase
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * enqueue and doWork share these keys, and if one side uses a different key doWork reads
         * NaN and fails.
         */
        const val KEY_LAT = "lat"
        const val KEY_LON = "lon"

        fun enqueue(context: Context, lat: Double, lon: Double) {
            val request = OneTimeWorkRequestBuilder<UpdateDynamicLocationWorker>()
                .setInputData(
                    workDataOf(
                        KEY_LAT to lat,
                        KEY_LON to lon
                    )
                )
                .setConstraints(
                    Constraints(requiredNetworkType = NetworkType.CONNECTED)
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30, TimeUnit.SECONDS
                )
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "update_dynamic_location",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }
    }

    override suspend fun doWork(): Result {
        // The NaN default marks an absent key. It is only acted on after the permission and
        // enabled checks below.
        val lat = inputData.getDouble(KEY_LAT, Double.NaN)
        val lon = inputData.getDouble(KEY_LON, Double.NaN)

        // runAttemptCount starts at 0, so four runs are allowed before this returns failure.
        if (runAttemptCount > 3) {
            AppLog.warn("UpdateDynamicLocationWorker exhausted attempts; failing")
            return Result.failure()
        }

        // Guard 1 notifications permission
        if (!applicationContext.hasNotificationPermission()) {
            AppLog.info("UpdateDynamicLocationWorker missing notification permission; failing")
            return Result.failure()
        }

        // Guard 2 location permission
        if (!applicationContext.hasLocationPermission()) {
            AppLog.info("UpdateDynamicLocationWorker missing location permission; failing")
            return Result.failure()
        }

        val hasDynamicLocation = isDynamicLocationEnabled()
        // A false result ends the work permanently, like the permission checks, even when lat and
        // lon are valid.
        if (!hasDynamicLocation) {
            AppLog.info("UpdateDynamicLocationWorker: no dynamic location enabled in DB; failing")
            return Result.failure()
        }

        if (lat.isNaN() || lon.isNaN()) {
            AppLog.warn("UpdateDynamicLocationWorker missing lat/lon input; failing")
            return Result.failure()
        }

        return runCatching {
            // Only the update itself moves to the IO dispatcher. An exception from it becomes a
            // retry, while the checks above never lead to one.
            withContext(Dispatchers.IO) {
                updateDynamicLocation.updateLocation(lat, lon)
            }
        }.fold(
            onSuccess = {
                Result.success()
            },
            onFailure = {
                AppLog.error(it, "UpdateDynamicLocation failed; will retry")
                Result.retry()
            }
        )
    }

}
