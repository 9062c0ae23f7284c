/*
 * Drives the app under Robolectric from its launch intent through each activity it starts, up to
 * ten, printing where it gets. On FirstRunActivity it walks the pages: it clicks next, grants each
 * permission request, delivers the phone's position once monitoring is registered, and accepts the
 * consent dialog. It draws the last activity to a PNG, and for the main screen each pager tab as
 * well. The main looper, the Koin database and the geocoding shadow's address list are shared
 * throughout.
 */
package org.altaren.android.buienalarm

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.startup.InitializationProvider
import androidx.viewpager.widget.ViewPager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationResult
import org.junit.Test
import server.ForecastServer
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.altaren.android.buienalarm.activity.FirstRunActivity
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.location.DynamicLocationTest
import org.altaren.android.buienalarm.location.LocationUpdatesBroadcastReceiver
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.util.Locale

/**
 * The start command (README): starts the app in Robolectric as the launcher would, follows each
 * activity that is started, prints each screen reached and saves a screenshot of the last one.
 * On the first run it walks the pages as a user would: it clicks next on each page, allows each
 * permission asked for and agrees to the consent form.
 * -Dstart.returning=true starts it as a returning user with one saved location, named by a
 * location_id extra.
 * The phone is in Haarlem: once the app follows the phone's location, the position is delivered as
 * the fused location provider does, and the geocoding service knows its place.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The screen of the screenshots (1080 x 1920 pixels), so pages are laid out at that size as they load.
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = [DynamicLocationTest.GeocodingService::class])
class StartApp {

    @Test
    fun start() {
        // The stand-in forecast and alert server, at the address the app's settings name.
        val server = ForecastServer.start(8089, File("stubs/server/forecast-data.json"))
        // The finally block stops the server even when run throws.
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // At process start androidx.startup lets ProcessLifecycleOwner follow the activities.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Adds one address at the phone's coordinates to the shadow's shared list, so reverse
        // geocoding of the delivered position finds a place.
        DynamicLocationTest.GeocodingService.addresses.add(Address(Locale.getDefault()).apply {
            latitude = PHONE_LATITUDE; longitude = PHONE_LONGITUDE; locality = "Haarlem"; countryCode = "NL"; countryName = "Netherlands"
        })
        // Any value other than the exact text true starts a first run.
        val returning = System.getProperty("start.returning") == "true"
        if (returning) {
            // commit writes synchronously, so the flag is stored before the first activity is
            // built.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("is_first_launch", false).commit()
        }
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        if (returning) {
            // A returning user has a saved location; the launch names it, as a notification does.
            val location = StaticLocation().apply {
                id = -1L
                title = "Amsterdam"
                city = "Amsterdam"
                countryCode = "NL"
                latitude = 52.3676
                longitude = 4.9041
            }
            GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
            launcher.putExtra("location_id", location.id)
        }
        var intent: Intent? = launcher
        var last: Activity? = null
        var steps = 0
        // steps++ < 10 allows at most ten activities to be built, so screens that keep starting
        // screens cannot loop forever.
        while (intent != null && steps++ < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            // setup takes the activity through create, start and resume until it is visible; the
            // idle then runs the work posted to the main thread.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Screen reached: ${type.name}")
            if (activity is FirstRunActivity) walkFirstRun(activity)
            last = activity
            // Only the first app screen this activity started is followed; any later starts stay
            // in its queue.
            intent = nextScreen(activity)
        }
        last?.let { screenshot(it, "target/screenshot.png") }
        (last as? MainActivity)?.let { screenshotTabs(it) }
        stopKoin()
    }

    /**
     * The next of the app's own screens [activity] started; intents for other apps (the system's
     * permission prompt, a browser) are printed and passed over.
     */
    private fun nextScreen(activity: Activity): Intent? {
        // Takes started intents off the activity's queue in order. Intents without a component are
        // printed and dropped, and it returns null once the queue is empty.
        while (true) {
            val started = shadowOf(activity).nextStartedActivity ?: return null
            if (started.component != null) return started
            println("  Started outside the app: ${started.action}")
        }
    }

    /** Clicks through the first-run pages, answering permission requests and the consent form. */
    private fun walkFirstRun(activity: FirstRunActivity) {
        val looper = shadowOf(Looper.getMainLooper())
        val pager = activity.findViewById<ViewPager>(R.id.first_run_pager)
        val adapter = pager.adapter as FragmentStatePagerAdapter
        val next = activity.findViewById<Button>(R.id.first_run_next)
        var answered: Any? = null
        var steps = 0
        // Allows at most 30 clicks, and the loop also ends as soon as the activity is finishing.
        while (!activity.isFinishing && steps++ < 30) {
            val page = adapter.getItem(pager.currentItem)
            println("  First-run page ${pager.currentItem + 1}/${adapter.count}: " +
                "${page.view?.let { firstText(it) }} [${page.javaClass.simpleName}]")
            next.performClick()
            // Idles the main looper so the work the click posted, such as a permission request,
            // runs before the checks below.
            looper.idle()
            // Each permission asked for is allowed, as a user would.
            while (true) {
                val request = shadowOf(activity).lastRequestedPermission
                // Requests are compared by identity, so each request object is answered only once
                // and the loop stops when no new one has arrived.
                if (request == null || request === answered) break
                answered = request
                val permissions = request.requestedPermissions
                println("  Permission asked: ${permissions.joinToString()} -> allowed")
                // Grants the permissions in the shadow application, then calls the activity's
                // result callback directly, because no prompt answers the request under
                // Robolectric.
                shadowOf(activity.application).grantPermissions(*permissions)
                activity.onRequestPermissionsResult(request.requestCode, permissions,
                    IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
                looper.idle()
                // The phone's position is offered after each grant, in case that grant led the app
                // to register for location updates.
                deliverPhonePosition(activity)
            }
            // The latest dialog may be one that was already answered, so isShowing decides whether
            // to click.
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
            if (dialog != null && dialog.isShowing) {
                val title = shadowOf(dialog).title
                val agree = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                println("  Consent form: $title -> ${agree.text}")
                agree.performClick()
                looper.idle()
            }
        }
    }

    /**
     * What the fused location provider does once the app follows the phone: it sends the phone's
     * position to the PendingIntent monitoring registered. Waits for it to be stored with its place.
     */
    private fun deliverPhonePosition(activity: Activity) {
        val database = GlobalContext.get().get<BuienalarmDatabase>()
        // Returns at once when the phone's position is already stored, so repeated grants deliver
        // it only once.
        if (database.getDynamicLocation()?.latitude == PHONE_LATITUDE) return
        // The intent must match the app's registration in action, class and request code 0 for the
        // lookup below to find its PendingIntent; extras do not count in that match.
        val updates = Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .setClass(activity, LocationUpdatesBroadcastReceiver::class.java)
        // FLAG_NO_CREATE only looks up an existing PendingIntent. It gives null when none is
        // registered yet, and the method then returns without delivering anything.
        val registered = PendingIntent.getBroadcast(activity, 0, updates,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE) ?: return
        val position = android.location.Location("fused").apply {
            latitude = PHONE_LATITUDE; longitude = PHONE_LONGITUDE; time = System.currentTimeMillis()
        }
        // The fill-in intent adds the LocationResult under the key the location library reads it
        // from.
        registered.send(activity, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
            LocationResult.create(listOf(position))))
        var waited = 0
        // Waits up to 250 rounds of idling and 20 ms sleeps, about five seconds, for the
        // receiver's work to store the position. It then prints whatever title is stored.
        while (database.getDynamicLocation()?.latitude != PHONE_LATITUDE && waited++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("  Phone's position delivered: ${database.getDynamicLocation()?.title}")
    }

    /**
     * Searches depth-first: the first TextView found in child order supplies the text, and the
     * result is null when there is none.
     */
    private fun firstText(view: View): CharSequence? = when (view) {
        is TextView -> view.text
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Shows each tab of the main screen in turn, gives its page a few seconds to load from the
     * stand-in server, and saves target/screenshot-tab<N>.png.
     */
    private fun screenshotTabs(activity: MainActivity) {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val count = pager.adapter?.count ?: 0
        for (tab in 0 until count) {
            pager.currentItem = tab
            // Thirty rounds of idling and 100 ms sleeps give each page about three seconds to load
            // before its screenshot.
            repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            println("Tab ${tab + 1}: ${pager.adapter!!.getPageTitle(tab)}")
            screenshot(activity, "target/screenshot-tab${tab + 1}.png")
        }
    }

    /**
     * The decor view is measured and laid out at exactly 1080 x 1920 before drawing, whatever size
     * it had. It is then drawn into an ARGB bitmap and saved as a PNG.
     */
    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val width = 1080
        val height = 1920
        root.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(name)
        // Creates the target folder when it is missing; the path is relative to the working
        // directory.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private companion object {
        /**
         * The phone's position is shared by the geocoding address and the delivered fix, and
         * deliverPhonePosition compares the stored latitude with it exactly.
         */
        const val PHONE_LATITUDE = 52.3874
        const val PHONE_LONGITUDE = 4.6462
    }
}
