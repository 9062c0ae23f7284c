/*
 * Tests RadarFragment against a ForecastServer that setUp starts from the shared forecast file. A
 * tab is attached to a plain FragmentActivity for a saved location, and its RadarMapFragment child
 * is read directly for frames, bounds and the timestamp of the frame shown. Main-looper time moves
 * only when the test idles the looper, so the animation steps and the delayed view load are driven
 * with idleFor. Frames load off the main thread, so the waits also sleep in real time under a
 * 30-second deadline. The second test swaps in a server with a single shower and checks a pixel of
 * the frame under the new location.
 */
package org.altaren.android.buienalarm.screens.radar

import android.graphics.Color
import android.os.Looper
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.jaldavia.api.android.RadarMapFragment
import java.io.File
import java.time.Duration
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.fragment.RadarFragment
import org.altaren.android.buienalarm.model.StaticLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.altaren.android.buienalarm.serveForecast
import org.altaren.android.buienalarm.stopServing
import server.ForecastServer

/** The radar tab of a saved location, against the stand-in forecast server. */
@RunWith(RobolectricTestRunner::class)
class RadarTabTest {

    /**
     * setUp assigns it and the second test replaces it, so tearDown stops whichever server is
     * current.
     */
    private lateinit var server: ForecastServer
    /**
     * As a getter, it fetches the main looper's shadow anew on each use.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        server = serveForecast(File("stubs/server/forecast-data.json").readText())
    }

    @After
    fun tearDown() {
        server.stopServing()
        stopKoin()
    }

    @Test
    fun theRadarTabLoadsTheFramesAndStepsThroughThem() {
        val location = StaticLocation().apply {
            id = -1L; title = "Amsterdam"; city = "Amsterdam"; countryCode = "NL"
            latitude = 52.3676; longitude = 4.9041
        }
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = RadarFragment.newInstance(location.id)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The map fragment lives in the tab's child fragment manager under radar_map_container;
        // the cast fails if any other fragment is there.
        val map = tab.childFragmentManager.findFragmentById(R.id.radar_map_container) as RadarMapFragment

        // The pin moved the camera to the location; the view is loaded half a second later.
        looper.idleFor(Duration.ofMillis(600))
        val deadline = System.currentTimeMillis() + 30_000
        // The loop ends when frames arrive or the deadline passes; on a timeout, the size
        // assertion below fails.
        while (map.frames.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            looper.idle()
        }

        // Two hours of radar in 5-minute steps, and the animation runs through them.
        assertEquals(25, map.frames.size)
        assertTrue(map.isAnimationRunning)
        val shown = map.currentFrameTimestamp
        looper.idleFor(Duration.ofMillis(500))
        // One 500 ms idle advances exactly one frame, whose timestamp is 300,000 ms (5 minutes)
        // later.
        assertEquals(shown + 300_000, map.currentFrameTimestamp)

        // Paused, it stays on its frame.
        activity.findViewById<ImageButton>(R.id.radar_play_pause).performClick()
        val paused = map.currentFrameTimestamp
        // 2000 ms would cover four frame steps at the running rate, so an unchanged timestamp
        // shows the pause held.
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(paused, map.currentFrameTimestamp)
    }

    private fun save(title: String, latitude: Double, longitude: Double): StaticLocation = StaticLocation().apply {
        id = -1L; this.title = title; this.latitude = latitude; this.longitude = longitude
    }.also { GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(it) }

    /** Lets the frames of the pin's view load until their box covers [place]. */
    private fun awaitFramesOver(map: RadarMapFragment, place: LatLng) {
        val deadline = System.currentTimeMillis() + 30_000
        // The do-while idles at least once before checking. The condition needs frames and bounds
        // covering the place together, because frames from an earlier view can already be there
        // with other bounds.
        do {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        } while (!(map.frames.isNotEmpty() && map.bounds.contains(place)) && System.currentTimeMillis() < deadline)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anotherLocationLoadsTheFramesOfItsView() {
        // A shower over Middelburg only.
        server.stop()
        server = serveForecast(
            """{"radar": {"north": 56, "west": 0, "south": 49, "east": 10}, "showers": [{"latitude": 51.5, "longitude": 3.61,
                "radiusKm": 20, "peakMmPerHour": 3, "startMinutes": -30, "endMinutes": 200}]}""")
        val zwolle = save("Zwolle", 52.51, 6.09)
        val middelburg = save("Middelburg", 51.5, 3.61)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = RadarFragment.newInstance(zwolle.id)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val map = tab.childFragmentManager.findFragmentById(R.id.radar_map_container) as RadarMapFragment
        awaitFramesOver(map, zwolle.latLng)
        // Zwolle's view must not already reach Middelburg, so that the later change of bounds
        // comes from setLocationId.
        assertTrue(!map.bounds.contains(middelburg.latLng))

        // The chooser points the tab at Middelburg: its view loads, and it rains under its pin.
        tab.setLocationId(middelburg.id)
        awaitFramesOver(map, middelburg.latLng)
        assertTrue(map.bounds.contains(middelburg.latLng))
        val frame = map.frames.getValue(map.currentFrameTimestamp).bitmap
        val box = map.bounds
        // Longitude maps linearly across the width and latitude down from the north edge, since
        // bitmap rows count from the top; for a box from 0 to 10 east, longitude 3.61 would give x
        // = 0.361 × width.
        val x = (middelburg.longitude - box.southwest.longitude) / (box.northeast.longitude - box.southwest.longitude) * frame.width
        val y = (box.northeast.latitude - middelburg.latitude) / (box.northeast.latitude - box.southwest.latitude) * frame.height
        // A nonzero alpha means something was drawn at Middelburg's pixel, that is, it rains under
        // the pin.
        assertNotEquals(0, Color.alpha(frame.getPixel(x.toInt(), y.toInt())))
    }
}
