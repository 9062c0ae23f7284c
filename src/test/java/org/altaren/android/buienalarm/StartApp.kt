package org.altaren.android.buienalarm

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app in Robolectric as the launcher would, follows each
 * activity that is started, prints each screen reached and saves a screenshot of the last one.
 * -Dstart.returning=true starts it as a returning user with one saved location, named by a
 * location_id extra.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val returning = System.getProperty("start.returning") == "true"
        if (returning) {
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
        while (intent != null && steps++ < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Screen reached: ${type.name}")
            last = activity
            intent = shadowOf(activity).nextStartedActivity
        }
        last?.let { screenshot(it) }
        stopKoin()
    }

    private fun screenshot(activity: Activity) {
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
        val file = File(System.getProperty("start.screenshot", "target/screenshot.png"))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
