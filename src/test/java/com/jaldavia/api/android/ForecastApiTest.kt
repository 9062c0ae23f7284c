/*
 * Runs both forecast clients, the newer ApiManager and JaldaviaApi and the older Volley client,
 * against a local test server that serves one shower over (52, 5). Each test starts its own server
 * in setUp. tearDown stops it, clears the server property and stops Koin. Results are read
 * synchronously: RxJava results through blockingGet, and Volley answers by idling the main looper
 * until a callback fires.
 */
package com.jaldavia.api.android

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.listener.PrecipitationForecastListener
import org.altaren.android.buienalarm.model.StaticLocation
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.ArrayList
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import org.altaren.android.buienalarm.serveForecast
import org.altaren.android.buienalarm.showerOver52N5E
import org.altaren.android.buienalarm.stopServing
import server.ForecastServer

/** The app's forecast client against the stand-in server on a free local port. */
@RunWith(RobolectricTestRunner::class)
class ForecastApiTest {

    private lateinit var server: ForecastServer

    @Before
    fun setUp() {
        // One stationary shower over (52, 5): 1 mm/h at its centre for the first hour from now.
        server = serveForecast(showerOver52N5E())
    }

    @After
    fun tearDown() {
        server.stopServing()
        // Stops the global Koin context, so the next test finds none running.
        stopKoin()
    }

    @Test
    fun theTimeseriesIsParsedIntoTheGraphValues() {
        val timeseries = ApiManager.getInstance().getTimeseries(LatLng(52.0, 5.0)).blockingGet()

        assertTrue(timeseries.summary.status)
        // Two hours in 5-minute steps, starting on a step.
        assertEquals(25, timeseries.series.size)
        // 300,000 ms is 5 minutes, so the start falls on a step; 25 points are 24 steps of 5
        // minutes plus the closing point.
        assertEquals(0L, timeseries.startTime.time % 300_000)
        // Series timestamps are in seconds and startTime is in milliseconds, which is why the
        // timestamp is multiplied by 1000.
        assertEquals(timeseries.series[0].timestamp * 1000, timeseries.startTime.time)
        // 1 mm/h is 109 on the graph's scale; after the shower has passed it is dry (0).
        assertEquals(109, timeseries.values.first())
        assertEquals(0, timeseries.values.last())
    }

    @Test
    fun aPlaceOutsideTheRadarHasNoData() {
        // Latitude 40 lies south of the server's radar box, whose southern edge is 49.
        val timeseries = ApiManager.getInstance().getTimeseries(LatLng(40.0, 5.0)).blockingGet()

        assertFalse(timeseries.summary.status)
        assertTrue(timeseries.values.isEmpty())
    }

    @Test
    fun anErrorAnswerFailsTheRequest() {
        val error = runCatching {
            // A NaN latitude makes the server answer 400. blockingGet rethrows the resulting
            // HttpException, and runCatching captures it.
            JaldaviaApi.create(JaldaviaApi.ApiType.BUIENALARM).getTimeseries(Double.NaN, 5.0).blockingGet()
        }.exceptionOrNull()

        assertEquals(400, (error as HttpException).code())
    }

    @Test
    fun theTemperatureIsReadAtTheStartOfTheSeries() {
        val weather = ApiManager.getInstance().getCompactWeather(LatLng(52.0, 5.0)).blockingGet()
        val first = weather.data!![0]

        // Within half an hour of a point it is that point's temperature; far beyond the data, none.
        assertEquals(first.temperature, weather.getTemperatureAt(first.timestamp * 1000 + 29 * 60_000))
        // 3 × 86,400,000 ms is three days, well past the two hours of data.
        assertEquals(null, weather.getTemperatureAt(first.timestamp * 1000 + 3 * 86_400_000L))
    }

    /** Saves a location and asks the older Volley client (util/ApiManager) for its rain forecast. */
    private fun oldClientForecast(latitude: Double, longitude: Double): Any? {
        val location = StaticLocation().apply { id = -1L; title = "Here"; this.latitude = latitude; this.longitude = longitude }
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        // Clearing the singleton makes getInstance build a new client with this test's Context,
        // instead of reusing one from an earlier test.
        org.altaren.android.buienalarm.util.ApiManager.instance = null
        var answer: Any? = null
        org.altaren.android.buienalarm.util.ApiManager.getInstance(ApplicationProvider.getApplicationContext())
            .getPrecipitationForecastForLocation(location.id, object : PrecipitationForecastListener() {
                override fun onPrecipitationForecastResponse(startDate: Date, values: ArrayList<Float>, intervalSeconds: Int, temperature: Int) {
                    // Collects four values in a list; the last is read back from the database
                    // after the response, so the test can check what was stored.
                    answer = listOf(startDate, values, intervalSeconds, BuienalarmDatabase.getInstance().getLocation(location.id)?.precipitationForecast?.values)
                }
            }) { error: VolleyError? -> answer = error }
        // Runs up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds,
        // until either callback sets answer. On timeout it returns null.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer != null) break
            Thread.sleep(50)
        }
        return answer
    }

    @Test
    fun theOldClientReadsTheRainOfASavedLocation() {
        // This cast fails if the error callback fired instead of the success callback.
        val (start, values, interval, kept) = oldClientForecast(52.0, 5.0) as List<*>

        // Two hours in 5-minute steps from a step; 1 mm/h at the shower's centre is 109, then dry.
        assertEquals(300, interval)
        assertEquals(0L, (start as Date).time % 300_000)
        assertEquals(25, (values as List<*>).size)
        assertEquals(109f, values.first() as Float, 1f)
        assertEquals(0f, values.last())
        // The location keeps that rain, for the widget to draw again.
        assertEquals(values.map { Math.round(it as Float) }, kept)
    }

    @Test
    fun theOldClientGetsAnErrorOutsideTheRadar() {
        // Outside the radar the older client gets a 404 through its error callback, whereas the
        // newer client returns an answer with status false.
        val error = oldClientForecast(40.0, 5.0) as VolleyError

        assertEquals(404, error.networkResponse.statusCode)
    }
}
