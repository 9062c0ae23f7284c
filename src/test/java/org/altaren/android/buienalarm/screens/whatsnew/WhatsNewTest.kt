/*
 * Checks when MainViewModel asks the main screen to show the what's-new sheet: never on a fresh
 * install, once after an upgrade from a stored older version code, and not again when the activity
 * returns to the foreground. The view-model tests collect showWhatsNew around a single
 * onScreenShown call, with the view model taken from Koin each time.
 */
package org.altaren.android.buienalarm.screens.whatsnew

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.altaren.android.buienalarm.appcore.AppVersionDataSource
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.altaren.android.buienalarm.ui.main.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {

    @After
    fun tearDown() = stopKoin()

    /** What the main screen is told each time it is shown (a new view model, as after a restart). */
    private fun shownOnScreenShow(): List<Boolean> {
        val viewModel = GlobalContext.get().get<MainViewModel>()
        val shown = mutableListOf<Boolean>()
        // Unconfined runs the collector on this thread at once, so values emitted during
        // onScreenShown are captured before the scope is cancelled.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.showWhatsNew.collect { shown += it } }
        viewModel.onScreenShown()
        // Idling lets work that onScreenShown posted to the main looper finish before collection
        // stops.
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        return shown
    }

    @Test
    fun aFreshInstallDoesNotSeeWhatsNew() {
        // With no stored version code both calls see false, so a second showing does not change
        // the answer.
        assertEquals(listOf(false), shownOnScreenShow())
        assertEquals(listOf(false), shownOnScreenShow())
    }

    @Test
    fun anUpgradeSeesWhatsNewOnce() {
        // An earlier version stored its version code.
        GlobalContext.get().get<AppVersionDataSource>().saveVersionCode(3600)

        // The first showing after the stored version code sees true and the next sees false, so
        // having shown the sheet once carries over to a later view model.
        assertEquals(listOf(true), shownOnScreenShow())
        assertEquals(listOf(false), shownOnScreenShow())
    }

    @Test
    fun theSheetIsNotShownAgainOnReturningToTheMainScreen() {
        GlobalContext.get().get<AppVersionDataSource>().saveVersionCode(3600)
        // Here the activity opens the sheet itself; it is found by tag and dismissed, and the cast
        // fails if it was never added.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val sheets = screen.get().supportFragmentManager
        (sheets.findFragmentByTag("WhatsNewBottomSheetFragment") as WhatsNewBottomSheetFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Away to Settings and back.
        screen.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After pause, stop, restart and resume the tag finds nothing, so coming back does not add
        // the sheet again.
        assertNull(sheets.findFragmentByTag("WhatsNewBottomSheetFragment"))
    }
}
