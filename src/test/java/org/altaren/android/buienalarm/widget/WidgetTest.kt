/*
 * Robolectric tests of the graph widget from adding it on a home screen to tapping it. setUp
 * serves a forecast with a shower before each test, and tearDown stops the server and Koin
 * afterwards. addWidgetFor saves a location, binds a widget through Robolectric's AppWidgetManager
 * shadow and picks the location in the configuration activity. The widget then loads its forecast
 * off the main thread, so the tests poll the main looper until the widget's views change.
 * HostingAppWidgetManager applies partial updates to the one inflated view the tests hold, so
 * later updates show up on that same view.
 */
package org.altaren.android.buienalarm.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.LaunchActivity
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.altaren.android.buienalarm.serveForecast
import org.altaren.android.buienalarm.showerOver52N5E
import org.altaren.android.buienalarm.stopServing
import server.ForecastServer

/** The home-screen widget hosted by Robolectric's AppWidgetManager, fed by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WidgetTest.HostingAppWidgetManager::class])
class WidgetTest {

    /** Robolectric's host without partial updates; a home screen applies them to the widget's views. */
    @Implements(AppWidgetManager::class)
    class HostingAppWidgetManager : ShadowAppWidgetManager() {
        @Implementation
        protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
            // reapply runs the recorded actions on the view already inflated for this widget id,
            // so the View that getViewFor returned earlier changes in place; inflating a fresh
            // view would leave the test's view unchanged.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
        }
    }

    /**
     * This is the Application Robolectric created for the running test; WorkManager,
     * AppWidgetManager and the started-activity check all go through it.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: ForecastServer

    @Before
    fun setUp() {
        // A shower of 1 mm/h over (52, 5) for the first of the two hours.
        server = serveForecast(showerOver52N5E())
    }

    @After
    fun tearDown() {
        // The server is created in setUp before every test, so it is always set here, even after
        // the second test has already stopped it.
        server.stopServing()
        // Clears Koin's global context so that it does not carry into the next test.
        stopKoin()
    }

    /** Runs the main looper until the widget's graph has been drawn from a forecast answer. */
    private fun awaitGraph(widget: View): ImageView {
        val graph = widget.findViewById<ImageView>(R.id.graph_imageView)
        // Polls at most 100 rounds with a 50 ms sleep in each, so about 5 s at most. idle() alone
        // is not enough because the forecast answer comes from another thread, and the sleep gives
        // that thread time to post its result.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Both checks must pass: the view has to be visible and hold a bitmap. A drawable of
            // another kind, or none, does not count.
            if (graph.visibility == View.VISIBLE && graph.drawable is BitmapDrawable) break
            Thread.sleep(50)
        }
        // The graph is returned even if the rounds ran out; the callers' checks are what then
        // fail.
        return graph
    }

    /** Saves [location]; the home screen adds a widget and opens its configuration, where the location is picked. */
    private fun addWidgetFor(location: StaticLocation): View {
        // The location goes into the database that Koin provides before the configuration activity
        // lists locations. Position 0 is picked below, so the test relies on this location being
        // listed first.
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        val host = shadowOf(AppWidgetManager.getInstance(context))
        // Gives a new widget id for the provider, with the layout inflated by the shadow host;
        // getViewFor later returns that inflated view.
        val widgetId = host.createWidget(GraphAppWidgetProvider::class.java, R.layout.appwidget_graph)
        // The intent carries EXTRA_APPWIDGET_ID as a home screen would send it. setup() takes the
        // activity through create, start and resume before the click.
        val configure = Robolectric.buildActivity(WidgetConfigurationActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        // A null view with position 0 and the adapter's id for that position reach the item click
        // listener as a real tap would.
        configure.findViewById<ListView>(R.id.widget_locations).run { performItemClick(null, 0, adapter.getItemId(0)) }
        // RESULT_OK shows that the configuration accepted the pick for this widget id.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        return host.getViewFor(widgetId)
    }

    @Test
    fun theWidgetDrawsTheRainGraphOfItsLocationRefreshesAndOpensTheApp() {
        val location = StaticLocation().apply {
            // The coordinates (52.0, 5.0) match the shower served in setUp. The id -1L is what the
            // tap intent is checked against at the end.
            id = -1L; title = "Utrecht"; city = "Utrecht"; countryCode = "NL"; latitude = 52.0; longitude = 5.0
        }
        val widget = addWidgetFor(location)
        // If awaitGraph ran out of rounds, this cast fails before any assertion runs.
        val bitmap = (awaitGraph(widget).drawable as BitmapDrawable).bitmap
        assertEquals("Utrecht", widget.findViewById<TextView>(R.id.location_title).text.toString())
        // The temperature comes from the forecast answer, so only its unit suffix is checked.
        assertTrue(widget.findViewById<TextView>(R.id.tvTemperature).text.endsWith("\u00B0C"))
        // Rain in the first hour, dry in the second: filled on the left, background on the right.
        val y = bitmap.height * 3 / 5
        // For a 400x200 bitmap the row is y = 120, and the probes sit at x = 40 in the rainy hour
        // and x = 360 in the dry hour.
        assertNotEquals(Color.WHITE, bitmap.getPixel(bitmap.width / 10, y))
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.width * 9 / 10, y))

        // Adding the first widget scheduled the 30-minute refresh; a run of it draws the graph anew.
        widget.findViewById<ImageView>(R.id.graph_imageView).setImageDrawable(null)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(GraphAppWidgetProvider.WidgetUpdateWorker.TAG).get()
        // single() also requires that exactly one unique work exists under the tag. ENQUEUED is
        // the state periodic work holds between runs.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        val executor = Executors.newSingleThreadExecutor()
        // The worker is built and run by hand instead of through WorkManager's scheduler. It gets
        // a random id, empty input, no tags, a run attempt count and generation of 0, and one
        // single-thread executor, used both directly and as the task executor. The progress and
        // foreground updaters return futures that are never completed.
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        // get() blocks the test thread until the worker's future completes. The main-thread part
        // of the redraw then runs in awaitGraph.
        val result = GraphAppWidgetProvider.WidgetUpdateWorker(context, parameters).startWork().get()
        assertEquals(ListenableWorker.Result.success(), result)
        // This check proves a redraw only because the drawable was cleared before the run.
        assertTrue(awaitGraph(widget).drawable is BitmapDrawable)

        // Tapping the widget opens the app on its location.
        widget.findViewById<View>(R.id.relativeBackground).performClick()
        // nextStartedActivity takes the earliest recorded start from the application's shadow. If
        // nothing was started it is null, and the !! below fails.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        assertEquals(location.id, started.getLongExtra("location_id", -1))
    }

    @Test
    fun withoutAnAnswerTheWidgetOffersARefreshInsteadOfTheSpinner() {
        // The server is stopped before the widget is added, so the widget's first forecast request
        // gets no answer.
        server.stop()
        val widget = addWidgetFor(StaticLocation().apply { id = -1L; title = "Utrecht"; latitude = 52.0; longitude = 5.0 })

        val refresh = widget.findViewById<View>(R.id.refresh_button_centered)
        // This uses the same bounded polling as awaitGraph, up to 100 rounds of 50 ms, waiting for
        // the refresh button instead of the graph.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (refresh.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, refresh.visibility)
        // Exactly INVISIBLE is required, so a hidden spinner set to GONE would fail this check.
        assertEquals(View.INVISIBLE, widget.findViewById<View>(R.id.progress_bar).visibility)
    }
}
