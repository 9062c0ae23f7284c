/*
 * Registers the device's push token with the alert server in the background. enqueue puts the
 * token, or nothing, into the input data and chains this job before SyncNotificationsWorker under
 * the unique name register_device. doWork takes the current Firebase token when none was given,
 * builds the payload with RegisterDeviceGenerator, calls RegisterDeviceUseCase, and asks
 * WorkManager to retry on any error.
 */
package org.altaren.android.buienalarm.notifications

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import com.dalvatia.buienalarm.shared.notifications.RegisterDeviceUseCase
import kotlinx.coroutines.tasks.await
import unnamed.Logger
import java.util.concurrent.TimeUnit

class RegisterDeviceWorker(
        context: Context,
        params: WorkerParameters,
        private val generator: RegisterDeviceGenerator,
        private val registerDevice: RegisterDeviceUseCase
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so runs 0 through 3 may retry and the fifth run returns
        // failure.
        if (runAttemptCount > 3) return Result.failure()

        val token = inputData.getString(KEY_TOKEN) ?: FirebaseMessaging.getInstance().token.await()

        return try {
            val device = generator.generate(token)
            val id = registerDevice(device)
            Logger.shared.info("RegisterDevice success; id $id")
            Result.success()
        } catch (e: Throwable) {
            Logger.shared.error(e, "RegisterDevice failed; will retry")
            Result.retry()
        }
    }

    companion object {
        const val KEY_TOKEN = "token"
        fun enqueue(context: Context, token: String?) {
            val request = OneTimeWorkRequestBuilder<RegisterDeviceWorker>()
                    .setInputData(if (token != null) Data.Builder().putString(KEY_TOKEN, token).build() else Data.EMPTY)
                    .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                    .build()

            // REPLACE cancels any pending registration chain and starts this one, so only the
            // newest token is sent; the sync worker runs only after registration succeeds.
            WorkManager.getInstance(context)
                    .beginUniqueWork("register_device", ExistingWorkPolicy.REPLACE, request)
                    .then(SyncNotificationsWorker.buildRequest())
                    .enqueue()
        }
    }
}
