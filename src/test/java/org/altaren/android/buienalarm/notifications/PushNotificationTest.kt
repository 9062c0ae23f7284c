package org.altaren.android.buienalarm.notifications

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import java.util.concurrent.Executors
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.runBlocking
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.activity.LaunchActivity

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPushMessageShowsANotificationThatOpensTheAppOnItsLocation() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("message", "Rain in 10 minutes")
            putString("location", "Amsterdam")
            putString("id", "42")
        }
        service.onMessageReceived(RemoteMessage(data))

        // The message is queued as work; Robolectric runs no job scheduler, so the test runs the
        // queued work itself, with the worker made by the app's worker factory.
        val workManager = WorkManager.getInstance(context) as WorkManagerImpl
        val info = workManager.getWorkInfosByTag(ShowPushNotificationWorker::class.java.name).get().single()
        val executor = Executors.newSingleThreadExecutor()
        val spec = executor.submit<WorkSpec> { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()
        val parameters = WorkerParameters(
            info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        val worker = KoinWorkerFactory().createWorker(context, spec.workerClassName, parameters) as CoroutineWorker
        runBlocking { worker.doWork() }

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = notifications.allNotifications.single()
        assertEquals("Amsterdam", shadowOf(notification).contentTitle)
        assertEquals("Rain in 10 minutes", shadowOf(notification).contentText)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opened.component!!.className)
        assertEquals(42L, opened.getLongExtra("location_id", -1))
    }
}
