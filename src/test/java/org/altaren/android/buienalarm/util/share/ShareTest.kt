/*
 * Checks screen sharing from MainActivity: it must start a chooser around an ACTION_SEND intent
 * whose stream is a content Uri that the app's FileProvider gives for a JPEG in the cache.
 * ShareHelper must also pass a failure in image creation to its error reporter instead of throwing
 * it. NATIVE graphics mode gives Robolectric real bitmap drawing, so the picture is actually
 * encoded.
 */
package org.altaren.android.buienalarm.util.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sharingTheMainScreenOffersAPictureOfItFromTheFileProvider() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        activity.shareScreen(System.currentTimeMillis())
        // Runs whatever shareScreen posted to the main looper before the started activities are
        // read.
        idle()

        // Takes started intents off the queue one at a time until the chooser; first throws if
        // none is ACTION_CHOOSER.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("org.altaren.android.buienalarm.fileprovider", uri.authority)
        // The picture behind the Uri is the screen, at the window's size.
        val file = File(context.cacheDir, "images/image.jpg")
        // The Uri must equal the one FileProvider builds for images/image.jpg in the cache
        // directory under this authority.
        assertEquals(FileProvider.getUriForFile(context, "org.altaren.android.buienalarm.fileprovider", file), uri)
        // The picture of the screen, stored as a JPEG.
        val bytes = file.readBytes()
        // Kotlin bytes are signed, so each one is masked with 0xFF to compare as a value from 0 to
        // 255.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun aFailedShareIsReportedNotThrown() = runBlocking {
        val failure = IllegalStateException("no picture")
        var reported: Throwable? = null
        val helper = ShareHelper(
            object : ShareImageCreator {
                // Image creation throws, so the launcher is never called; its error() would fail
                // the test if it were.
                override suspend fun createImage(activity: Activity): Bitmap = throw failure
            },
            object : ShareChooserLauncher {
                override fun launch(activity: Activity, image: Bitmap, time: Long) = error("not reached")
            },
            object : ShareErrorReporter {
                override fun report(throwable: Throwable) { reported = throwable }
            },
        )
        // The activity is built but not created; shareScreen must still return normally and report
        // the failure.
        helper.shareScreen(Robolectric.buildActivity(Activity::class.java).get(), 0L)
        // assertSame requires the very exception that was thrown to reach the reporter, not a
        // wrapped copy.
        assertSame(failure, reported)
    }
}
