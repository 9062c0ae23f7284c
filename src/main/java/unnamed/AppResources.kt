/*
 * strings is one shared instance, exposed as a field for Java callers; windSpeedFormat wraps the
 * resource id in a new StringResourceId on each call.
 */
package unnamed

import org.altaren.android.buienalarm.R

/** The app's string resources that shared formatting code (unnamed/WindHelper.java) uses. */
object AppResources {
    @JvmField
    val strings = Strings()

    class Strings {
        /** "%1$s %2$s": a formatted number and its unit. */
        fun windSpeedFormat() = StringResourceId(R.string.wind_speed_format)
    }
}
