package org.altaren.android.buienalarm.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.location.LocationResult
import java.util.Locale
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.notifications.UpdateDynamicLocationWorker

@RunWith(RobolectricTestRunner::class)
class DynamicLocationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun tearDown() = stopKoin()

    // Not yet passing: ShadowGeocoder's addresses are per Geocoder instance, and GeocoderTask makes
    // its own, so the test cannot give it an address yet (see the hH report).
    @Test
    fun inTheBackgroundOnlyTheCoordinatesChange() {
        BuienalarmDatabase.getInstance().putDynamicLocation(DynamicLocation().apply {
            title = "Amsterdam"
            city = "Amsterdam"
            latitude = 52.37
            longitude = 4.89
            areNotificationsEnabled = true
        })

        deliver(51.92, 4.48, address("Rotterdam", "NL", "Netherlands", "Zuid-Holland"))
        waitUntil { BuienalarmDatabase.getInstance().getDynamicLocation()!!.latitude == 51.92 }

        val stored = BuienalarmDatabase.getInstance().getDynamicLocation()!!
        assertEquals(4.48, stored.longitude, 1e-9)
        assertEquals("Amsterdam", stored.city)
        assertEquals(listOf(51.92, 4.48), queuedUpdate())
    }

    @Test
    fun otherActionsAreIgnored() {
        BuienalarmDatabase.getInstance().putDynamicLocation(DynamicLocation().apply { latitude = 52.37; longitude = 4.89 })
        val intent = positionIntent(51.92, 4.48).setAction("something.else")
        LocationUpdatesBroadcastReceiver().onReceive(context, intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(52.37, BuienalarmDatabase.getInstance().getDynamicLocation()!!.latitude, 1e-9)
    }

    private fun address(city: String, code: String, country: String, area: String) = Address(Locale.getDefault()).apply {
        locality = city
        countryCode = code
        countryName = country
        adminArea = area
    }

    /**
     * What the fused location provider sends the receiver's PendingIntent.
     */
    private fun positionIntent(lat: Double, lon: Double): Intent {
        val location = android.location.Location("fused").apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() }
        return Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .setClass(context, LocationUpdatesBroadcastReceiver::class.java)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))
    }

    private fun deliver(lat: Double, lon: Double, at: Address) {
        shadowOf(Geocoder(context)).setFromLocation(listOf(at))
        context.sendBroadcast(positionIntent(lat, lon))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Geocoding runs on its own thread and storing on the main one.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met; visible=" + org.altaren.android.buienalarm.util.LifecycleHandler.isApplicationVisible() + " stored=" + BuienalarmDatabase.getInstance().getDynamicLocation())
    }

    /**
     * The coordinates the queued UpdateDynamicLocationWorker will send.
     */
    private fun queuedUpdate(): List<Double> {
        val workManager = WorkManager.getInstance(context) as WorkManagerImpl
        val info = workManager.getWorkInfosForUniqueWork(UNIQUE_WORK).get().single()
        val spec = Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec> {
            workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString())
        }.get()
        assertEquals(UpdateDynamicLocationWorker::class.java.name, spec.workerClassName)
        return listOf(spec.input.getDouble(UpdateDynamicLocationWorker.KEY_LAT, 0.0), spec.input.getDouble(UpdateDynamicLocationWorker.KEY_LON, 0.0))
    }

    private companion object {
        const val UNIQUE_WORK = "update_dynamic_location"
    }
}
