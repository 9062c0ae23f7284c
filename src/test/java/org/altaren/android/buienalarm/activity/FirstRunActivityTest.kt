/*
 * Drives FirstRunActivity under Robolectric from a fresh install through the onboarding pager, the
 * location and notification permission requests and the consent form to the main screen. Every
 * helper drains the main looper after acting, because clicks, permission results, dialogs and
 * broadcasts only take effect once the work they post has run. Permission requests are read from
 * the activity's shadow and answered by calling onRequestPermissionsResult directly. The a_ and b_
 * prefixes together with NAME_ASCENDING fix the order, and agreeToConsentIfAsked works whether or
 * not the form still appears.
 */
package org.altaren.android.buienalarm.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.LocationResult
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.SpinnerAdapter
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.location.LocationUpdatesBroadcastReceiver
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.altaren.android.buienalarm.ui.onboarding.LocationSetupFragment
import org.altaren.android.buienalarm.util.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The fresh install first: it should meet the consent form before any test has answered it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class FirstRunActivityTest {

    /**
     * The application context, used both to grant permissions and to read the first-launch flag.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Koin's global context outlives a test, so it is stopped here to let the next test's
     * application start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task now queued on the main looper, so the work posted by a click, dialog or
     * receiver finishes before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume; idle then runs what those steps
     * posted.
     */
    private fun start(): FirstRunActivity =
        Robolectric.buildActivity(FirstRunActivity::class.java).setup().get().also { idle() }

    /**
     * Clicking next on the last page is what starts the permission requests, as the first test
     * shows.
     */
    private fun next(activity: FirstRunActivity) {
        activity.findViewById<Button>(R.id.first_run_next).performClick()
        idle()
    }

    /** The next of the app's screens started; the system's permission prompts are passed over. */
    private fun nextScreen(activity: FirstRunActivity): Intent? {
        while (true) {
            // Each call removes one intent from the queue, so skipped intents with no component
            // are consumed; null means the queue is empty.
            val started = shadowOf(activity).nextStartedActivity ?: return null
            if (started.component != null) return started
        }
    }

    /** Answers the permission request now open as the user would, and returns what was asked. */
    private fun answer(activity: FirstRunActivity, granted: Boolean): List<String> {
        // The shadow keeps the request code and permission array of the most recent
        // requestPermissions call.
        val request = shadowOf(activity).lastRequestedPermission
        val permissions = request.requestedPermissions
        // Granting in the shadow app keeps later permission checks consistent with the results
        // passed below.
        if (granted) shadowOf(app).grantPermissions(*permissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, all the same: two permissions granted give [0, 0],
        // because PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        idle()
        return permissions.toList()
    }

    /** Walks the pages up to the location page. */
    private fun walkToLocationPage(activity: FirstRunActivity) {
        val pager = activity.findViewById<ViewPager>(R.id.first_run_pager)
        val pages = pager.adapter!!.count
        // Each click moves one page, so count - 1 clicks go from index 0 to the last index; with 4
        // pages, 3 clicks land on index 3.
        repeat(pages - 1) { next(activity) }
        assertEquals(pages - 1, pager.currentItem)
        assertTrue((pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(pager.currentItem) is LocationSetupFragment)
    }

    /**
     * Agrees on the consent form when one is asked for, checking that onboarding waits for it.
     * The consent SDK keeps the user's choice for the whole process, so after an earlier test in
     * this JVM has answered it no form is asked and onboarding goes straight on.
     */
    private fun agreeToConsentIfAsked(activity: FirstRunActivity) {
        // No alert dialog at all, or one already dismissed, means consent was settled earlier in
        // this process.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? ?: return
        if (!dialog.isShowing) return
        // While the form is open, no screen may have started and the first-launch flag must still
        // be set.
        assertNull(nextScreen(activity))
        assertTrue(PreferencesHelper.getInstance(app).isFirstLaunch)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** What the fused location provider does with the phone's position: it sends the PendingIntent monitoring registered. */
    private fun deliver(latitude: Double, longitude: Double) {
        // FLAG_NO_CREATE only finds a PendingIntent that already matches this action and class, so
        // the !! fails the test when monitoring never registered one.
        val updates = Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .setClass(app, LocationUpdatesBroadcastReceiver::class.java)
        val position = android.location.Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        // The fill-in intent carries the LocationResult under the extra key the fused provider
        // uses.
        PendingIntent.getBroadcast(app, 0, updates, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.send(app, 0,
            Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(position))))
    }

    @Test
    fun a_freshInstallWalksThePagesAndTheConsentToTheMainScreenFollowingThePhone() {
        val activity = start()
        walkToLocationPage(activity)
        // Reaching the location page alone starts no screen.
        assertNull(nextScreen(activity))

        next(activity)
        // The request can hold more than fine location, so only membership is checked.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in answer(activity, granted = true))
        // Location allowed: the phone is followed. (Its place is looked up only while the process
        // lifecycle says the app is on screen, as in DynamicLocationTest and the start command.)
        deliver(51.92, 4.48)
        // Polls at most 250 rounds of 20 ms, about five seconds; it sleeps between idles because
        // part of the handling runs off the main thread.
        var waited = 0
        while (BuienalarmDatabase.getInstance().getDynamicLocation()?.latitude != 51.92 && waited++ < 250) { idle(); Thread.sleep(20) }
        // Once location is answered, the only request left is for notifications.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answer(activity, granted = true))
        // Consent comes before onboarding ends.
        agreeToConsentIfAsked(activity)

        // A started intent with a component is the main screen, and the first-run activity
        // finishes and clears the first-launch flag.
        val main = nextScreen(activity)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(activity.isFinishing)
        assertFalse(PreferencesHelper.getInstance(app).isFirstLaunch)
        // The main screen opens on the phone's location.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get().also { idle() }
        val spinner = mainScreen.findViewById<Spinner>(R.id.location_spinner)
        val shown = (spinner.adapter as SpinnerAdapter).locations[spinner.selectedItemPosition]
        // The selected entry is expected to have id 0 and the coordinates delivered above.
        assertEquals(listOf(0L, 51.92, 4.48), listOf(shown.id, shown.latitude, shown.longitude))

        // A second start goes straight to the main screen.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity!!.component!!.className)
    }

    @Test
    fun b_refusedPermissionsKeepOnboardingGoing() {
        val activity = start()
        walkToLocationPage(activity)
        next(activity)
        // Denied results are passed without granting anything in the shadow app.
        answer(activity, granted = false)
        // Refusing location goes on to the notification permission, and refusing that to consent.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answer(activity, granted = false))
        agreeToConsentIfAsked(activity)
        // Even with both permissions refused, onboarding still ends on the main screen.
        assertEquals(MainActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        assertFalse(PreferencesHelper.getInstance(app).isFirstLaunch)
    }
}
