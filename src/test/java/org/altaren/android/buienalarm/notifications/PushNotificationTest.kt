/*
 * Tests the push path under Robolectric. A new messaging token or an incoming message only queues
 * WorkManager jobs, and runQueuedWork then runs those jobs by hand, with each worker built by
 * KoinWorkerFactory, so their effects can be checked. The token tests save locations in the
 * database from the Koin graph, run RegisterDeviceWorker before SyncNotificationsWorker, and read
 * the requests that ForecastServer recorded on port 8089. The message test checks the posted
 * notification and the intent it opens. Queued work is cleared before each test and Koin is
 * stopped after it, so no jobs or graph pass between tests.
 */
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
import org.junit.Before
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
import androidx.work.ListenableWorker
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
import server.ForecastServer
import java.io.File
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.activity.LaunchActivity

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Stopping Koin lets the next test's application start a fresh graph instead of reusing this
     * test's database and services.
     */
    @After
    fun tearDown() = stopKoin()

    /** WorkManager is one per test process: work queued by earlier tests (a location saved) is not this test's. */
    @Before
    fun clearQueuedWork() {
        // The result futures are awaited so the cancel is done before pruneWork removes the
        // finished and cancelled rows; after that, getWorkInfosByTag in runQueuedWork sees only
        // this test's jobs.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManager.getInstance(context).pruneWork().result.get()
    }

    /**
     * Robolectric runs no job scheduler, so the test runs the queued work of a worker class itself,
     * with the worker made by the app's worker factory.
     */
    private fun runQueuedWork(type: Class<*>): List<ListenableWorker.Result> {
        // The cast gives access to workDatabase, where each job's WorkSpec keeps its input Data
        // and its worker class name.
        val workManager = WorkManager.getInstance(context) as WorkManagerImpl
        // This one thread reads the database, runs as the worker's background executor and backs
        // its task executor.
        val executor = Executors.newSingleThreadExecutor()
        // WorkManager tags each request with its worker class's name, so type.name selects that
        // worker's jobs; the result has one Result per job, or is empty if none was queued, which
        // the tests' one-element list assertions then catch.
        return workManager.getWorkInfosByTag(type.name).get().map { info ->
            val spec = executor.submit<WorkSpec> { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()
            // The parameters carry the job's real id, input and tags; the two updater lambdas
            // return futures that are never set.
            val parameters = WorkerParameters(
                info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
                WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
                { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
            )
            // The worker is made by class name, with its dependencies taken from the Koin graph;
            // the cast requires every worker run here to be a CoroutineWorker.
            val worker = KoinWorkerFactory().createWorker(context, spec.workerClassName, parameters) as CoroutineWorker
            // doWork is called directly and runBlocking waits for it, so the Result is known on
            // return; WorkManager does no retrying or chaining here.
            runBlocking { worker.doWork() }
        }
    }

    @Test
    fun aNewTokenRegistersTheDeviceAndSubscribesTheLocationsWithAlertsOn() {
        // Grants POST_NOTIFICATIONS on the shadow application, so code that checks for it finds it
        // granted.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The server records each request in received and is stopped in finally, so a failed
        // assertion does not leave port 8089 taken.
        val server = ForecastServer.start(8089, File("stubs/server/forecast-data.json"))
        try {
            val database = GlobalContext.get().get<BuienalarmDatabase>()
            // Both places share latitude 52.09 and differ only in longitude, so the longitude text
            // in a request body tells them apart: 5.12 for Utrecht, 5.23 for Zeist.
            fun save(name: String, longitude: Double, alerts: Boolean) = StaticLocation().apply {
                id = -1L; title = name; city = name; countryCode = "NL"
                latitude = 52.09; this.longitude = longitude; areNotificationsEnabled = alerts
                database.putStaticLocation(this)
            }
            save("Utrecht", 5.12, true)
            save("Zeist", 5.23, false)

            val service = Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get()
            // onNewToken only queues work; nothing reaches the server until the workers below run.
            service.onNewToken("device-token")
            // Registration runs before the sync, so the first recorded request is the registration
            // POST that is checked below.
            assertEquals(listOf(ListenableWorker.Result.success()), runQueuedWork(RegisterDeviceWorker::class.java))
            assertEquals(listOf(ListenableWorker.Result.success()), runQueuedWork(SyncNotificationsWorker::class.java))

            val calls = server.received.map { "${it.method} ${it.path}" }
            assertTrue(calls.toString(), calls.first().startsWith("POST") && calls.first().endsWith("subscriber"))
            assertTrue(server.received.first().body.contains("device-token"))
            // last picks the newest request to /subscriptions, which holds the body sent by the
            // most recent sync.
            val subscriptions = server.received.last { it.path.endsWith("/subscriptions") }.body
            // Only the location with alerts on is subscribed.
            assertTrue(subscriptions, subscriptions.contains("5.12"))
            assertTrue(subscriptions, !subscriptions.contains("5.23"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun withNotificationsOffTheSyncUnsubscribesEverything() {
        // Notifications are off for the whole app, and no permission is granted, so even a
        // location with alerts on must be left out of the subscriptions.
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val server = ForecastServer.start(8089, File("stubs/server/forecast-data.json"))
        try {
            StaticLocation().apply {
                id = -1L; title = "Utrecht"; city = "Utrecht"; countryCode = "NL"
                latitude = 52.09; longitude = 5.12; areNotificationsEnabled = true
                GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(this)
            }
            Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get()
                .onNewToken("device-token")
            // Results are not asserted here; only the body of the final sync counts.
            runQueuedWork(RegisterDeviceWorker::class.java)
            runQueuedWork(SyncNotificationsWorker::class.java)

            val subscriptions = server.received.last { it.path.endsWith("/subscriptions") }.body
            assertTrue(subscriptions, !subscriptions.contains("5.12"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensTheAppOnItsLocation() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("message", "Rain in 10 minutes")
            putString("location", "Amsterdam")
            putString("id", "42")
        }
        // The message is built straight from a Bundle; onMessageReceived only queues the work, and
        // the notification appears once ShowPushNotificationWorker runs below.
        service.onMessageReceived(RemoteMessage(data))

        runQueuedWork(ShowPushNotificationWorker::class.java)

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // single() fails unless exactly one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("Amsterdam", shadowOf(notification).contentTitle)
        assertEquals("Rain in 10 minutes", shadowOf(notification).contentText)
        // savedIntent is the Intent inside the PendingIntent; the string "42" from the message
        // data must arrive as the long extra 42, and the default -1 makes a missing extra fail.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opened.component!!.className)
        assertEquals(42L, opened.getLongExtra("location_id", -1))
    }
}
