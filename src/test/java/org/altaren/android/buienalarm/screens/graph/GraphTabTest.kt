/*
 * Tests GraphFragment for a saved location against ForecastServer, and also the text helpers
 * behind the graph tab. serve starts a server whose forecast has one shower over 52N 5E; openTab
 * saves Utrecht at that point and attaches the fragment to a plain FragmentActivity; awaitForecast
 * then polls until the fragment holds a forecast with the wanted interval. The last two tests call
 * PrecipitationTextBuilder, TemperatureFormatter, WindHelper and the weather bar functions
 * directly and need no server. tearDown stops the server if one was started, and stops Koin.
 */
package org.altaren.android.buienalarm.screens.graph

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dalvatia.buienalarm.shared.models.WindUnit
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.fragment.GraphFragment
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.ui.weatherbar.PrecipitationType
import org.altaren.android.buienalarm.ui.weatherbar.getPrecipitationDescription
import org.altaren.android.buienalarm.ui.weatherbar.windUnitMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.altaren.android.buienalarm.serveForecast
import org.altaren.android.buienalarm.showerOver52N5E
import org.altaren.android.buienalarm.stopServing
import server.ForecastServer
import unnamed.PrecipitationTextBuilder
import unnamed.TemperatureFormatter
import unnamed.WindHelper

/** The graph tab of a saved location against the stand-in server, and the text rules it shows. */
@RunWith(RobolectricTestRunner::class)
class GraphTabTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This stays null until serve runs, so tests that never serve still tear down without error.
     */
    private var server: ForecastServer? = null

    @After
    fun tearDown() {
        server?.stopServing()
        stopKoin()
    }

    /** Starts the server with one shower over (52, 5) of [peak] mm/h, from [start] to [end] minutes from now. */
    private fun serve(peak: Double, start: Int, end: Int) {
        // Start and end are minutes from now, so a negative start such as -30 means it is already
        // raining when the forecast is fetched.
        server = serveForecast(showerOver52N5E(peak, start, end))
    }

    private fun openTab(): GraphFragment {
        // The location sits at (52.0, 5.0), right under the shower that serve places.
        val location = StaticLocation().apply { id = -1L; title = "Utrecht"; latitude = 52.0; longitude = 5.0 }
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = GraphFragment.newInstance(location.id)
        // commitNow attaches the fragment at once, so its view exists when openTab returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    /** Lets the forecast requests (on RxJava's io threads) answer and their results reach the view. */
    private fun awaitForecast(tab: GraphFragment, intervalSeconds: Int) {
        // The deadline is 10 seconds; on timeout the loop simply ends, and the assertions that
        // follow report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        // The wait is on the interval rather than on any forecast, so after the 24-hour button it
        // holds out for the 3600-second forecast instead of accepting the 300-second one already
        // present.
        while (tab.forecast?.intervalSeconds != intervalSeconds && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Idling the main looper delivers the results that the io threads posted there.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
     */
    private fun GraphFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theTabShowsTheForecastGraphAndSwitchesTo24Hours() {
        serve(peak = 2.0, start = -30, end = 60)
        val tab = openTab()
        awaitForecast(tab, 300)

        // Two hours in 5-minute steps; it rains now (2 mm/h is 119 on the graph's scale).
        assertEquals(25, tab.forecast!!.values.size)
        assertTrue(tab.forecast!!.values.first() > 109)
        assertTrue(tab.shown(R.id.graph_view))
        assertTrue(!tab.shown(R.id.no_precipitation_view))
        assertEquals("Utrecht", tab.requireView().findViewById<TextView>(R.id.location_title).text)
        assertTrue(tab.requireView().findViewById<TextView>(R.id.txt_forecast_description).text.startsWith("Precipitation now: "))

        tab.requireView().findViewById<View>(R.id.btn_24h_graph).performClick()
        // 3600 seconds gives hourly steps for the 24-hour view.
        awaitForecast(tab, 3600)
        assertEquals(3600, tab.forecast!!.intervalSeconds)
        assertTrue(tab.shown(R.id.graph_view))
    }

    @Test
    fun aDryForecastShowsTheNoPrecipitationView() {
        // The shower runs from 600 to 700 minutes ahead, well past the 120-minute window, so the
        // 5-minute forecast holds no rain.
        serve(peak = 1.0, start = 600, end = 700)
        val tab = openTab()
        awaitForecast(tab, 300)

        assertTrue(tab.forecast!!.isDry)
        assertTrue(tab.shown(R.id.no_precipitation_view))
        assertTrue(!tab.shown(R.id.graph_view))
        assertEquals(
            "No precipitation expected in the next 2 hours.",
            tab.requireView().findViewById<TextView>(R.id.txt_forecast_description).text.toString()
        )
    }

    @Test
    fun precipitationAndTemperatureTexts() {
        val builder = PrecipitationTextBuilder()
        // A true third argument gives a rate ("mm/h") and false gives an amount ("mm"); 0.04 shows
        // as "< 0.1 mm", and snow of 1.46 rounds to one decimal as "1.5 cm/h".
        assertEquals("0 mm/h", builder.build(0.0, "rain", true).getText(context))
        assertEquals("< 0.1 mm", builder.build(0.04, "rain", false).getText(context))
        assertEquals("1.5 cm/h", builder.build(1.46, "snow", true).getText(context))
        assertEquals("No precipitation", context.getPrecipitationDescription(PrecipitationType.Rain, 0f))
        assertEquals("Moderate Snow, 1.8 cm/h", context.getPrecipitationDescription(PrecipitationType.Snow, 1.8f))
        assertEquals("Heavy Rain, 2.5 mm/h", context.getPrecipitationDescription(PrecipitationType.Rain, 2.5f))

        val temperature = TemperatureFormatter()
        // fahrenheit(12, false) gives "54°" because 12 °C is 53.6 °F, which rounds to 54, and the
        // false flag drops the unit letter; -40 is the same in both scales.
        assertEquals("12°C", temperature.celsius(12, true).toText(context))
        assertEquals("-40°F", temperature.fahrenheit(-40, true).toText(context))
        assertEquals("54°", temperature.fahrenheit(12, false).toText(context))
    }

    @Test
    fun windUnitsAndDirections() {
        val wind = WindHelper()
        // The setting's "km/h" reaches the bar without its slash.
        assertEquals(WindUnit.KilometersPerHour, windUnitMapper("kmh"))
        assertEquals(WindUnit.Beaufort, windUnitMapper("unknown"))
        // The speed is taken in m/s: 5.5 × 3.6 = 19.8 km/h, and 5.5 m/s falls in Beaufort force 4.
        assertEquals("4 Bft", wind.formatWindSpeed(5.5, WindUnit.Beaufort).toText(context))
        assertEquals("19.8 km/h", wind.formatWindSpeed(5.5, WindUnit.KilometersPerHour).toText(context))
        // 225 degrees is halfway between south (180) and west (270), so the label is "SW".
        assertEquals("SW", wind.getCompassLabel(225.0))
        assertEquals("north-west", wind.windDirectionResource("NW").toText(context))
    }
}
