/*
 * Fills the default request headers once, at construction, so a later change of device locale does
 * not reach an existing instance.
 */
package unnamed

import android.os.Build
import java.util.Locale

/**
 * The headers every request of util/ApiManager.java sends: the app and platform it comes from, and
 * the language of the device.
 */
class DefaultHeaders : HashMap<String, String>() {
    init {
        put("User-Agent", "RainAlarm Android/${Build.VERSION.RELEASE}")
        put("Accept-Language", Locale.getDefault().toLanguageTag())
    }
}
