/*
 * Exercises MainActivity under Robolectric: which saved location and page it opens on, the view
 * shown without locations, the alert for a pushed message, and paging through the start-up dialog
 * until it closes. Locations go into the Koin-provided database before the activity is built.
 * open() builds the activity from an intent and runs the main looper until idle. Compose content
 * inside a dialog is reached by searching its views for a RootForTest and then flattening that
 * root's semantics tree.
 */
package org.altaren.android.buienalarm.ui.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.FragmentPagerAdapter
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    private fun save(title: String): Long {
        val location = StaticLocation().apply {
            // -1 is the id before saving; the id returned is the one the database writes back into
            // this object.
            id = -1L
            this.title = title
            latitude = 52.0
            longitude = 5.0
        }
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(location)
        return location.id
    }

    private fun open(intent: Intent): MainActivity {
        // setup() runs create, start and resume; idle() then runs whatever those steps posted to
        // the main looper.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The title shown on the pager's current page. */
    private fun shownTitle(activity: MainActivity): CharSequence {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Takes the fragment at the pager's current index; requireView throws if that page has no
        // view yet.
        val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
        return page.requireView().findViewById<TextView>(R.id.location_title).text
    }

    @Test
    fun opensOnTheGivenLocationAndSwitchesLocationAndTab() {
        save("Amsterdam")
        val utrecht = save("Utrecht")
        val activity = open(Intent(context, MainActivity::class.java).putExtra("location_id", utrecht))

        val spinner = activity.findViewById<Spinner>(R.id.location_spinner)
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Amsterdam was saved first and Utrecht second, so Utrecht is spinner position 1, selected
        // through the location_id extra.
        assertEquals(1, spinner.selectedItemPosition)
        // The pager holds three pages.
        assertEquals(3, pager.adapter!!.count)
        assertEquals("Utrecht", shownTitle(activity))

        // Picking position 0 switches the shown location to Amsterdam.
        spinner.setSelection(0)
        idle()
        assertEquals("Amsterdam", shownTitle(activity))

        // Moving to page 1 keeps the chosen location.
        pager.currentItem = 1
        idle()
        assertEquals("Amsterdam", shownTitle(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_locations_container).visibility)
    }

    @Test
    fun withoutSavedLocationsTheNoLocationsViewShows() {
        // No location is saved in this test, so the no-locations view and its button show and the
        // pager is GONE.
        val activity = open(Intent(context, MainActivity::class.java))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_locations_container).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_pager).visibility)
    }

    /** Title and message of each alert dialog shown (the consent form is one of them). */
    private fun shownAlerts(): List<Pair<String, String>> =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .map { shadowOf(it).title.toString() to shadowOf(it).message.toString() }

    @Test
    fun aPushedMessageIsShownOnlyWithContent() {
        save("Amsterdam")
        // A shortcut passes a title without content: no message.
        open(Intent(context, MainActivity::class.java).putExtra("title", "Amsterdam"))
        // Only checks that no alert is titled Amsterdam; other alerts, such as the consent form,
        // may still be shown.
        assertTrue(shownAlerts().none { it.first == "Amsterdam" })

        // A title together with content shows an alert with exactly that title and message.
        open(Intent(context, MainActivity::class.java).putExtra("title", "Rain").putExtra("content", "In 10 minutes"))
        assertTrue(shownAlerts().contains("Rain" to "In 10 minutes"))
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Text pieces are joined with ", "; a node without text gives null.
     */
    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * Depth-first search for the first view that is a compose root, whether the view itself or a
     * descendant; null when there is none.
     */
    private fun rootOf(view: View): RootForTest? = view as? RootForTest
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }

    @Test
    fun theStartUpDialogPagesThroughToItsClose() {
        open(Intent(context, MainActivity::class.java))
        // The start-up dialog is the showing dialog whose window holds compose content; single
        // fails if none or several match.
        val dialog = ShadowDialog.getShownDialogs().single { it.isShowing && rootOf(it.window!!.decorView) != null }
        val app = context.getString(R.string.app_name)
        // Each page pairs its title, formatted with the app name, with the label of the button
        // that moves on.
        val pages = listOf(R.string.view1_title to R.string.view1_button_text,
            R.string.view2_title to R.string.view2_button_text, R.string.view3_title to R.string.view3_button_text)

        for ((title, button) in pages) {
            // The pager may keep a page it has left composed, at zero size: only pages in view count.
            val nodes = rootOf(dialog.window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
                .filter { it.boundsInRoot.width > 0 }
            assertTrue(nodes.any { it.text() == context.getString(title, app) })
            // The clickable node whose subtree holds the button label, since the label may sit on
            // a child of the clickable node.
            val next = nodes.single { node ->
                SemanticsActions.OnClick in node.config && node.all().any { it.text() == context.getString(button) }
            }
            next.config[SemanticsActions.OnClick].action!!.invoke()
            // One second of looper time lets the page change settle before the next page is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // After the third page's button the dialog is no longer showing.
        assertFalse(dialog.isShowing)
    }
}
