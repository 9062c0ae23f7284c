/*
 * Exercises following the phone's position under Robolectric. Tapping the first entry on
 * LocationsActivity starts monitoring, which registers a broadcast PendingIntent for
 * LocationUpdatesBroadcastReceiver. deliver sends that PendingIntent with a fused LocationResult;
 * the receiver looks the position up through the shadowed Geocoder and stores it in
 * BuienalarmDatabase, and waitUntil polls until the stored value shows up. The first test also
 * registers the device with a local ForecastServer, runs the queued WorkManager jobs to check the
 * PUT to dynamicLocation, and checks that a boot broadcast restarts monitoring.
 */
package org.altaren.android.buienalarm.location

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.location.*
import android.os.Looper
import android.widget.ListView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.*
import com.google.android.gms.location.LocationResult
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.runQueuedWork
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.notifications.BuienalarmFirebaseMessagingService
import org.altaren.android.buienalarm.notifications.RegisterDeviceWorker
import org.altaren.android.buienalarm.notifications.UpdateDynamicLocationWorker
import org.altaren.android.buienalarm.screens.location.LocationsActivity
import server.ForecastServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DynamicLocationTest.GeocodingService::class])
class DynamicLocationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use asks for the database singleton again.
     */
    private val database get() = BuienalarmDatabase.getInstance()

    /**
     * The shadow application starts with no permissions, so both are granted before every test.
     */
    @Before
    fun setUp() = shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun tearDown() {
        // addresses is static and shared by every test, so it is emptied to keep one test's
        // addresses out of the next.
        GeocodingService.addresses.clear()
        stopKoin()
    }

    @Test
    fun turnedOnTheDynamicLocationFollowsThePhoneAndTheAlertServerIsTold() {
        // The server is stopped in finally, even when an assertion fails.
        val server = ForecastServer.start(8089, File("stubs/server/forecast-data.json"))
        try {
            // Registering a token queues RegisterDeviceWorker, which is run at once so the device
            // is known before any location is sent.
            Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get().onNewToken("device-token")
            runQueuedWork(context, RegisterDeviceWorker::class.java)

            // At process start androidx.startup lets ProcessLifecycleOwner follow the activities
            // (Robolectric starts no providers); the location screen turns it on while on screen.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            val screen = Robolectric.buildActivity(LocationsActivity::class.java).setup()
            // Item 0 is the current-location entry; the second test shows that tapping it again
            // turns following off.
            screen.get().findViewById<ListView>(R.id.locations_list).performItemClick(null, 0, 0L)

            deliver(51.92, 4.48, address(51.92, 4.48, "Rotterdam"))
            // Waiting for Rotterdam before sending Utrecht keeps the two updates in order.
            waitUntil { database.getDynamicLocation()!!.city == "Rotterdam" }
            deliver(52.09, 5.12, address(52.09, 5.12, "Utrecht"))
            waitUntil { database.getDynamicLocation()!!.city == "Utrecht" }

            val stored = database.getDynamicLocation()!!
            // The title comes from the geocoded city and the country code from the address.
            assertEquals(listOf(52.09, 5.12, "Utrecht", "NL"), listOf(stored.latitude, stored.longitude, stored.title, stored.countryCode))
            // The newer position replaced the queued one.
            assertEquals(listOf(ListenableWorker.Result.success()), runQueuedWork(context, UpdateDynamicLocationWorker::class.java))
            // single() fails when the server received no dynamicLocation request, or more than
            // one.
            val sent = server.received.single { it.path.endsWith("/dynamicLocation") }
            assertTrue(sent.body, sent.method == "PUT" && sent.body.contains("52.09") && sent.body.contains("5.12"))
            // After a reboot monitoring starts again.
            updatesIntent(PendingIntent.FLAG_NO_CREATE)!!.cancel()
            context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull("monitoring not restarted", updatesIntent(PendingIntent.FLAG_NO_CREATE))
            screen.pause().stop().destroy()
            // Closing the screen and idling a second of main-looper time lets delayed work run
            // before the server stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            server.stop()
        }
    }

    @Test
    fun theCurrentLocationTappedAgainStopsFollowingThePhone() {
        val screen = Robolectric.buildActivity(LocationsActivity::class.java).setup()
        val list = screen.get().findViewById<ListView>(R.id.locations_list)
        list.performItemClick(null, 0, 0L)
        deliver(51.92, 4.48, address(51.92, 4.48, "Rotterdam"))
        waitUntil { database.getDynamicLocation()!!.latitude == 51.92 }

        // The second tap removes the stored location and cancels the registered PendingIntent.
        list.performItemClick(null, 0, 0L)
        assertNull(database.getDynamicLocation())
        // Monitoring stopped: no intent is left for the fused provider to send a later position to.
        assertNull(updatesIntent(PendingIntent.FLAG_NO_CREATE))
        screen.pause().stop().destroy()
    }

    @Test
    fun inTheBackgroundOnlyTheCoordinatesChange() {
        database.putDynamicLocation(DynamicLocation().apply { title = "Amsterdam"; city = "Amsterdam"; latitude = 52.37; longitude = 4.89 })
        GeocodingService.addresses.add(address(51.92, 4.48, "Rotterdam"))

        // An explicit broadcast reaches the receiver directly, with no screen open and no
        // monitoring registered.
        context.sendBroadcast(positionIntent(51.92, 4.48))
        waitUntil { database.getDynamicLocation()!!.latitude == 51.92 }

        // The geocoder knows Rotterdam, yet the city stays Amsterdam.
        assertEquals("Amsterdam", database.getDynamicLocation()!!.city)
    }

    private fun address(lat: Double, lon: Double, city: String) = Address(Locale.getDefault()).apply {
        latitude = lat; longitude = lon; locality = city; countryCode = "NL"; countryName = "Netherlands"
    }

    private fun positionIntent(lat: Double, lon: Double): Intent {
        val location = android.location.Location("fused").apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() }
        return Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .setClass(context, LocationUpdatesBroadcastReceiver::class.java)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))
    }

    /** What the fused location provider does with a new position: it sends the PendingIntent monitoring registered. */
    private fun deliver(lat: Double, lon: Double, at: Address) {
        GeocodingService.addresses.add(at)
        val registered = updatesIntent(PendingIntent.FLAG_NO_CREATE)
        assertNotNull("monitoring not started", registered)
        // Component and action are cleared so that the fill-in contributes only the LocationResult
        // extra.
        registered!!.send(context, 0, positionIntent(lat, lon).setComponent(null).setAction(null))
    }

    private fun updatesIntent(flags: Int): PendingIntent? =
        PendingIntent.getBroadcast(context, 0, positionIntent(0.0, 0.0), flags or PendingIntent.FLAG_MUTABLE)

    /** Geocoding runs on its own thread and storing on the main one. */
    private fun waitUntil(condition: () -> Boolean) {
        // At most 250 rounds of 20 ms, about five seconds, and then the test fails with the stored
        // location in the message.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met; stored=" + database.getDynamicLocation())
    }

    /** The geocoding service behind android.location.Geocoder: the addresses it knows, by position. */
    @Implements(Geocoder::class)
    class GeocodingService {
        /**
         * Matches within 0.01 degrees on both axes, so a query at 51.921, 4.479 finds Rotterdam at
         * 51.92, 4.48; take caps the list at maxResults.
         */
        @Implementation fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            addresses.filter { abs(it.latitude - latitude) < 0.01 && abs(it.longitude - longitude) < 0.01 }.take(maxResults)

        companion object {
            // Copy-on-write, because the geocoding thread reads the list while the test thread
            // adds to it.
            val addresses = CopyOnWriteArrayList<Address>()
            // Reports a geocoder as present, so lookups go through getFromLocation above.
            @JvmStatic @Implementation fun isPresent(): Boolean = true
        }
    }
}
