/*
 * Keeps the app's push subscription in line with the notification permission as one unique
 * background job. enqueue replaces any pending run with a fresh request that needs a network
 * connection. doWork checks the attempt budget, then pickSyncAction chooses subscribe or
 * unsubscribe from the permission state at that moment, and doWork runs the chosen action. Any
 * exception becomes a retry with exponential backoff until the budget is used up.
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
import com.dalvatia.buienalarm.shared.notifications.SubscribeNotificationsUseCase
import com.dalvatia.buienalarm.shared.notifications.UnsubscribeNotificationsUseCase
import org.altaren.android.buienalarm.util.hasNotificationPermission
import unnamed.AppLog
import java.util.concurrent.TimeUnit

class SyncNotificationsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val subscribeUseCase: SubscribeNotificationsUseCase,
    private val unsubscribeUseCase: UnsubscribeNotificationsUseCase,
) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "sync_notifications"
        private const val MAX_ATTEMPTS = 3

        fun buildRequest() =
            OneTimeWorkRequestBuilder<SyncNotificationsWorker>()
                .setConstraints(
                    Constraints(requiredNetworkType = NetworkType.CONNECTED)
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES)
                .build()

        @JvmStatic
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                buildRequest()
            )
        }
    }

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so counts 0 to 3 run, and the fifth run (count 4) fails
        // without calling either use case.
        if (runAttemptCount > MAX_ATTEMPTS) {
            AppLog.warn("SyncNotificationsWorker exceeded max retry attempts")
            return Result.failure()
        }

        return runCatching {
            // The permission is read again on each attempt, so a retry after the user changes the
            // setting runs the opposite action.
            pickSyncAction()()
        }.fold(
            onSuccess = {
                AppLog.info("SyncNotificationsWorker success")
                Result.success()
            },
            onFailure = {
                AppLog.error(it, "SyncNotificationsWorker failed; will retry")
                Result.retry()
            }
        )
    }

    /**
     * Decide which sync action to run based on current notification permission state.
     */
    private fun pickSyncAction(): suspend () -> Unit {
        val context: Context = applicationContext
        return if (context.hasNotificationPermission()) {
            AppLog.info("Notifications allowed → subscribing")
            subscribeUseCase::invoke
        } else {
            AppLog.info("Notifications NOT allowed → unsubscribing")
            unsubscribeUseCase::invoke
        }
    }
}
