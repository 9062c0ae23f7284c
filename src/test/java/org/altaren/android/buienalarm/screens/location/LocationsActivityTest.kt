/*
 * Robolectric tests drive the locations screen end to end. Each test builds the activity through
 * open() and acts on its views with helpers that flush the main looper after every action. It then
 * checks the titles listed, the database fetched from Koin, or the requests a local forecast
 * server received. Background work runs only when a test calls runQueuedWork. Every opened
 * controller is kept in a shared list, and tearDown destroys them and stops Koin so no test
 * inherits another's screens or Koin context.
 */
package org.altaren.android.buienalarm.screens.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.Switch
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import java.io.File
import nl.qbusict.cupboard.CupboardFactory.cupboard
import org.altaren.android.buienalarm.BuienalarmApplication
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.runQueuedWork
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.notifications.BuienalarmFirebaseMessagingService
import org.altaren.android.buienalarm.notifications.RegisterDeviceWorker
import org.altaren.android.buienalarm.notifications.SyncNotificationsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import server.ForecastServer
import startup.StartupInitializer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocationsActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The screens opened; each is closed after its test, so a later test's theme change recreates none of them. */
    private val opened = mutableListOf<ActivityController<LocationsActivity>>()

    @After
    fun tearDown() {
        // Tears each screen down in reverse lifecycle order, matching the create, start and resume
        // that setup() performed.
        opened.forEach { it.pause().stop().destroy() }
        // Koin refuses to start while a context is already running, so it must be stopped before
        // the next test's application starts it again.
        stopKoin()
    }

    /**
     * Runs every task already posted to the main looper, so that clicks and results handed on
     * through it take effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(intent: Intent = Intent(context, LocationsActivity::class.java)): LocationsActivity {
        // The controller is recorded before get(), so tearDown still destroys the screen if a
        // later assertion fails.
        val activity = Robolectric.buildActivity(LocationsActivity::class.java, intent).setup().also { opened += it }.get()
        idle()
        return activity
    }

    private fun LocationsActivity.shownTitles(): List<String?> {
        val list = findViewById<ListView>(R.id.locations_list)
        // Rows of any other type are dropped, so an index in this list need not match the adapter
        // position.
        return (0 until list.adapter.count).map { list.adapter.getItem(it) }.filterIsInstance<StaticLocation>().map { it.title }
    }

    private fun LocationsActivity.editRow(title: String) {
        val list = findViewById<ListView>(R.id.locations_list)
        // Throws NoSuchElementException when no row has that title, which fails the test here
        // rather than at a later assertion.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? StaticLocation)?.title == title }, 0L)
        idle()
    }

    private fun LocationsActivity.click(id: Int) {
        findViewById<Button>(id).performClick()
        idle()
    }

    /** A tap on the picker's map: no map renderer here, so on the stand-in in the binding's map container. */
    private fun LocationsActivity.pickOnMap(latitude: Double, longitude: Double) {
        val container = findViewById<ViewGroup>(R.id.mapContainer)
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<LocationPickerMapView>().single().pick(latitude, longitude)
        idle()
    }

    /**
     * Resolved on every call, so after Koin restarts this returns the new graph's database.
     */
    private fun database() = GlobalContext.get().get<BuienalarmDatabase>()

    @Test
    fun aLocationSavedOrDeletedHereReachesTheAlertServer() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The stub server is stopped in finally, so a failed assertion does not leave the port
        // bound for later tests.
        val server = ForecastServer.start(8089, File("stubs/server/forecast-data.json"))
        try {
            // Delivers a fresh token the way the system would, and the next line runs the
            // registration work queued for it.
            Robolectric.buildService(BuienalarmFirebaseMessagingService::class.java).create().get().onNewToken("device-token")
            runQueuedWork(context, RegisterDeviceWorker::class.java)
            // The sync queued after the registration is not the one followed here.
            WorkManager.getInstance(context).cancelAllWorkByTag(SyncNotificationsWorker::class.java.name).result.get()
            // Re-reads the server log on each call, so it returns the newest subscriptions body at
            // that moment; last throws if none has arrived.
            fun subscriptions() = server.received.last { it.path.endsWith("/subscriptions") }.body

            val activity = open()
            activity.pickOnMap(52.37, 4.9)
            activity.findViewById<EditText>(R.id.location_name).setText("Amsterdam")
            activity.click(R.id.save_location)
            // Saving must queue exactly one sync, and it must succeed; its request body then
            // carries the longitude 4.9 as text.
            assertEquals(listOf(ListenableWorker.Result.success()), runQueuedWork(context, SyncNotificationsWorker::class.java))
            assertTrue(subscriptions(), subscriptions().contains("4.9"))

            activity.editRow("Amsterdam")
            activity.click(R.id.delete_location)
            // Deleting queues another sync, whose body must no longer carry that longitude.
            assertEquals(listOf(ListenableWorker.Result.success()), runQueuedWork(context, SyncNotificationsWorker::class.java))
            assertFalse(subscriptions(), subscriptions().contains("4.9"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun addsSearchedAndPickedPlacesRenamesSilencesAndDeletesAndKeepsThem() {
        val activity = open()
        // With nothing saved, the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_saved_locations).visibility)

        // By search: the geocoder finds Utrecht; choosing it saves it under its town's name.
        val utrecht = Address(Locale.US).apply {
            latitude = 52.0907; longitude = 5.1214
            locality = "Utrecht"; countryName = "Netherlands"; countryCode = "NL"; adminArea = "Utrecht"
            setAddressLine(0, "Utrecht, Netherlands")
        }
        // The shadow geocoder answers lookups with this one address.
        shadowOf(activity.geocoderHelper.getGeocoder()).setFromLocation(listOf(utrecht))
        // Passing true submits the query, which starts the search.
        activity.findViewById<SearchView>(R.id.search_field).setQuery("Utrecht", true)
        idle()
        activity.findViewById<ListView>(R.id.search_results).performItemClick(null, 0, 0L)
        idle()
        assertEquals(listOf("Utrecht"), activity.shownTitles())

        // By map: no address is known there, so the editor opens named by the coordinates.
        activity.pickOnMap(52.37, 4.9)
        val name = activity.findViewById<EditText>(R.id.location_name)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.location_editor).visibility)
        // Coordinates are written with three decimals: 52.37 gives "52.370" and 4.9 gives "4.900".
        assertEquals("52.370, 4.900", name.text.toString())
        name.setText("Amsterdam")
        activity.click(R.id.save_location)
        // Titles keep the order in which the places were saved.
        assertEquals(listOf("Utrecht", "Amsterdam"), activity.shownTitles())

        // Rename Utrecht and turn its alerts off.
        activity.editRow("Utrecht")
        // The same EditText is reused, because editing a row fills the same editor.
        name.setText("Utrecht Centrum")
        activity.findViewById<Switch>(R.id.location_notifications).isChecked = false
        activity.click(R.id.save_location)

        // Delete Amsterdam.
        activity.editRow("Amsterdam")
        activity.click(R.id.delete_location)
        assertEquals(listOf("Utrecht Centrum"), activity.shownTitles())

        // A new start of the app (Koin restarted) reads the same locations back.
        stopKoin()
        (context as BuienalarmApplication).onCreate()
        val saved = database().getStaticLocations().single()
        assertEquals("Utrecht Centrum", saved.title)
        assertFalse(saved.areNotificationsEnabled)
        // Doubles are compared within 1e-6.
        assertEquals(5.1214, saved.longitude, 1e-6)
        // A screen opened after the restart lists the same stored location.
        assertEquals(listOf("Utrecht Centrum"), open().shownTitles())
    }

    @Test
    fun refusedLocationAccessLeavesFollowingThePhoneOff() {
        val activity = open()
        // Clicking the list's first row starts the flow that asks for location access.
        activity.findViewById<ListView>(R.id.locations_list).performItemClick(null, 0, 0L)
        idle()
        // The app's explanation first, then the system's prompt, which the user refuses.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Robolectric records the last permission request, and the test answers it itself by
        // denying every requested permission.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        // After the refusal, the stored flag for following the phone stays off.
        assertFalse(database().getIsDynamicLocationEnabled())
    }

    @Test
    fun openedForOneLocationEditsItAndCloses() {
        val location = StaticLocation().apply { title = "Delft"; latitude = 52.01; longitude = 4.36 }
        database().putStaticLocation(location)

        // An intent carrying one location's id opens straight into that location's editor.
        val activity = open(LocationsActivity.getIntent(context, location.id))
        assertEquals("Delft", activity.findViewById<EditText>(R.id.location_name).text.toString())
        activity.click(R.id.delete_location)
        // In this mode, deleting the location also finishes the screen.
        assertTrue(activity.isFinishing)
        assertTrue(database().getStaticLocations().isEmpty())
    }

    @Test
    fun migratesTheOldDatabaseOnce() {
        // The older app kept its locations in buienalarm.db through Cupboard.
        cupboard().register(StaticLocation::class.java)
        // Both types are registered before createTables, so Cupboard creates tables for both in
        // the old file.
        cupboard().register(DynamicLocation::class.java)
        context.openOrCreateDatabase("buienalarm.db", Context.MODE_PRIVATE, null).use { db ->
            cupboard().withDatabase(db).createTables()
            cupboard().withDatabase(db).put(StaticLocation().apply { title = "Leiden"; latitude = 52.16; longitude = 4.49 })
            // Sets the SQLite user_version of the old file before it is closed.
            db.version = 19
        }

        // Startup must copy the old locations into the current database and delete the old file.
        StartupInitializer.initialize(context)
        assertEquals(listOf("Leiden"), database().getStaticLocations().map { it.title })
        assertFalse(context.getDatabasePath("buienalarm.db").exists())

        // Later starts do not migrate again, even when the user has removed the migrated location.
        database().deleteStaticLocation(database().getStaticLocations().single().id)
        database().putStaticLocation(StaticLocation().apply { id = -1L; title = "Haarlem"; latitude = 52.38; longitude = 4.64 })
        // A second start leaves the current data alone, so Leiden does not come back and Haarlem
        // is the only location.
        StartupInitializer.initialize(context)
        assertEquals(listOf("Haarlem"), database().getStaticLocations().map { it.title })
    }
}
