/*
 * Starts LaunchActivity under Robolectric with chosen values in the default shared preferences and
 * checks which screen it opens next. An empty store leads to the first run, while is_first_launch
 * set to false or a stored version_code leads to the main screen. The launch helper builds the
 * activity, drains the main looper and returns the first intent it started. A last test moves
 * last_location_sync_time back by hand to check that a launch renews it only after two days.
 */
package org.altaren.android.buienalarm.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.ui.main.MainActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The store the launch logic reads; Robolectric resets application state between tests, so
     * each test starts with it empty.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    @After
    fun tearDown() = stopKoin()

    /**
     * Returns only the first intent started, or null when nothing was started.
     */
    private fun launch(intent: Intent = Intent(context, LaunchActivity::class.java)): Intent? {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun freshInstallOpensTheFirstRun() {
        assertEquals(FirstRunActivity::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun returningUserOpensTheMainScreenWithTheExtras() {
        // commit() writes synchronously, so the value is in place before the launch reads it.
        preferences.edit().putBoolean("is_first_launch", false).commit()
        val intent = Intent(context, LaunchActivity::class.java)
            .putExtra("location_id", 7L).putExtra("title", "Rain").putExtra("content", "In 10 minutes")
        val next = launch(intent)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The -1 default would show that the extra was not carried over.
        assertEquals(7L, next.getLongExtra("location_id", -1))
        assertEquals("Rain", next.getStringExtra("title"))
        assertEquals("In 10 minutes", next.getStringExtra("content"))
        // The main screen is created from that intent with what Koin provides.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    @Test
    fun anUpgradeSkipsTheFirstRunThenAndLater() {
        // A stored version_code without is_first_launch marks an earlier install.
        preferences.edit().putInt("version_code", 3000).commit()
        val next = launch()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main screen stores the new version, so the second start is no longer an upgrade.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertEquals(MainActivity::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun topicsAreResubscribedAtMostEveryTwoDays() {
        // The first start only records the time.
        launch()
        // The 0 default would mean the time was never recorded.
        val first = preferences.getLong("last_location_sync_time", 0)
        assertTrue(first > 0)

        // A day later nothing changes.
        val oneDayAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        preferences.edit().putLong("last_location_sync_time", oneDayAgo).commit()
        launch()
        assertEquals(oneDayAgo, preferences.getLong("last_location_sync_time", 0))

        // Two days later the time is renewed.
        val twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        preferences.edit().putLong("last_location_sync_time", twoDaysAgo).commit()
        launch()
        assertTrue(preferences.getLong("last_location_sync_time", 0) > twoDaysAgo)
    }
}
