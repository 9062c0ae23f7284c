/*
 * Drives MainActivity under Robolectric to the third pager page, the weather tab, for a location
 * saved in the database, and checks what it shows against a forecast fetched from the same local
 * forecast server. setUp starts that server with a radar area response and applies the in-app
 * remote config defaults. tearDown stops the server, re-enables banners and stops Koin. weatherTab
 * and dayListBanner poll the main looper with short sleeps, because the forecast and the banner
 * arrive asynchronously; each fails with a named AssertionError after about five seconds.
 */
package org.altaren.android.buienalarm.screens.weather

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldavia.android.mpbannerview.MPBannerOptions
import com.jaldavia.api.android.ApiManager
import com.revenuecat.purchases.kmp.Purchases
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.FragmentPagerAdapter
import org.altaren.android.buienalarm.ads.BottomBannerAd
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.serveForecast
import org.altaren.android.buienalarm.stopServing
import server.ForecastServer
import kotlin.math.roundToLong

/** The weather tab of a saved location, fed by the stand-in forecast server. */
@RunWith(RobolectricTestRunner::class)
class WeatherTabTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: ForecastServer

    @Before
    fun setUp() {
        // The server answers with a radar area in JSON and must be running before any MainActivity
        // is built.
        server = serveForecast("""{"radar": {"north": 56, "west": 0, "south": 49, "east": 10}}""")
        // The in-app remote config defaults (the banners' configuration), as the start-up applies them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @After
    fun tearDown() {
        runCatching { server.stopServing() } // the test may have stopped it already
        MPBannerOptions.enabled = true // the ad library's banners are process-wide
        stopKoin()
    }

    private fun save(title: String): Long {
        // The location starts with id -1; returning location.id after putStaticLocation relies on
        // the database writing the stored row's id back into this object.
        val location = StaticLocation().apply { id = -1L; this.title = title; latitude = 52.0; longitude = 5.0 }
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        return location.id
    }

    /** Opens the main screen on the location, goes to the weather tab and waits until it shows [shown]. */
    private fun weatherTab(locationId: Long, shown: Int): View {
        // setup() takes the activity through create, start and resume; the location_id extra picks
        // the saved location the screen opens on.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("location_id", locationId)).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Page 2 is the weather tab; getItem(2) below must use the same index.
        pager.currentItem = 2
        // The loop reads this fragment's view, so it has to be the page instance the pager is
        // showing.
        val page = (pager.adapter as FragmentPagerAdapter).getItem(2)
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds, for
        // background work to post back; it returns as soon as [shown] is VISIBLE.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.view?.findViewById<View>(shown)?.visibility == View.VISIBLE) return page.requireView()
            Thread.sleep(50)
        }
        // getResourceEntryName turns the id into its name, e.g. "weather_content", so the failure
        // says which view never appeared.
        throw AssertionError("the weather tab did not show ${context.resources.getResourceEntryName(shown)}")
    }

    @Test
    fun showsTheWeatherNowAndTheComingDaysOrNoForecast() {
        val locationId = save("Utrecht")
        // Fetches, blocking, the same forecast the tab will display, so the expected numbers come
        // from the server rather than being written into the test.
        val expected = ApiManager.getInstance().getWeather(LatLng(52.0, 5.0)).blockingGet()

        val tab = weatherTab(locationId, R.id.weather_content)

        assertEquals("Utrecht", tab.findViewById<TextView>(R.id.location_title).text.toString())
        val now = tab.findViewById<View>(R.id.weather_now_container)
        // The shown temperature is the first hourly value rounded to a whole number plus a degree
        // sign; e.g. 12.5 gives "13°", since roundToLong rounds halves up.
        assertEquals("${expected.hourlyData[0].temperature.roundToLong()}°", now.findViewById<TextView>(R.id.tvTemperature).text.toString())
        assertEquals("${expected.hourlyData[0].windSpeedBeaufort} Bft", now.findViewById<TextView>(R.id.tvWind).text.toString())
        val days = tab.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(14, days.adapter!!.itemCount)
        val today = expected.dailyData[0]
        // Row 0 is today, shown as low/high with both rounded; e.g. 3.4 and 8.6 give "3°/9°".
        assertEquals("${today.temperatureLow.roundToLong()}°/${today.temperatureHigh.roundToLong()}°",
            days.getChildAt(0).findViewById<TextView>(R.id.tvTemperature).text.toString())

        // Without an answer from the forecast server the location has no forecast.
        server.stop()
        // A fresh MainActivity on the same location waits for the no-forecast container instead of
        // weather_content, and the content view must then be GONE.
        val noForecast = weatherTab(locationId, R.id.no_weather_forecast_container)
        assertEquals(View.GONE, noForecast.findViewById<View>(R.id.weather_content).visibility)
        assertEquals(context.getString(R.string.weather_no_forecast),
            noForecast.findViewById<TextView>(R.id.no_weather_forecast_text).text.toString())
    }

    /** The banner between the coming days of the weather tab [tab], once it is there. */
    private fun dayListBanner(tab: View): View {
        // findFragment climbs from the tab's view to the fragment that owns it; the long-term
        // forecast is a child fragment of that one, and !! fails the test if it is absent.
        val longTerm = FragmentManager.findFragment<Fragment>(tab).childFragmentManager.findFragmentById(R.id.weather_long_term_container)!!
        repeat(100) {
            // The lookup comes before idling, so a banner already present returns at once;
            // otherwise the loop allows about five seconds.
            longTerm.childFragmentManager.findFragmentByTag("banner2_fragment")?.view?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("the weather tab loaded no banner")
    }

    @Test
    fun aPaidUserSeesNoBannerOnTheMainScreenNorBetweenTheComingDays() {
        val locationId = save("Utrecht")
        // Before any purchase the banner between the coming days is VISIBLE.
        assertEquals(View.VISIBLE, dayListBanner(weatherTab(locationId, R.id.weather_content)).visibility)

        // The test's own purchase makes the user paid.
        val status = GlobalContext.get().get<IAPStatus>()
        Purchases.sharedInstance.recordPurchaseForTest("ad-free", "premium_1_year:yearly")
        // Waits at most 50 × 20 ms, one second, for adFree to turn true; the wait itself never
        // fails, leaving that to the assertions below.
        repeat(50) { if (!status.adFree().value) Thread.sleep(20) }

        val tab = weatherTab(locationId, R.id.weather_content)
        // The bottom banner is looked up by its TAG on the activity's fragment manager; for a paid
        // user none is there.
        assertNull(FragmentManager.findFragment<Fragment>(tab).requireActivity().supportFragmentManager.findFragmentByTag(BottomBannerAd.TAG))
        // The banner fragment between the days still exists but is GONE, which is why
        // dayListBanner can still find it.
        assertEquals(View.GONE, dayListBanner(tab).visibility)
    }
}
