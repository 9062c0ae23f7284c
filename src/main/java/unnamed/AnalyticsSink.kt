/*
 * The interface keeps the managers apart from Firebase. PROVIDER.create returns the Firebase
 * implementation built on the application context, falling back to the given context only when
 * applicationContext is null. Each of the three methods reads the lazily created instance and
 * either forwards the data or logs that it was dropped.
 */
package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Where AnalyticsManager delivers events, user properties and the user id.
 */
interface AnalyticsSink {
    fun logEvent(name: String, properties: EventProperties)

    fun setUserProperty(key: String, value: String?)

    fun setUserId(userId: String?)

    companion object PROVIDER {
        /**
         * The app's sink: Firebase Analytics.
         */
        fun create(context: Context): AnalyticsSink = FirebaseAnalyticsSink(context.applicationContext ?: context)
    }
}

/**
 * Sends everything to Firebase Analytics. The Firebase instance is looked up on first use; if
 * Firebase cannot be reached (not initialised), the failure is logged and the data is dropped
 * rather than crashing the caller.
 */
class FirebaseAnalyticsSink(private val context: Context) : AnalyticsSink {

    /**
     * lazy caches the null from a failed lookup too, so the lookup runs at most once and a failure
     * is never retried; every later call goes straight to dropped.
     */
    private val firebaseAnalytics: FirebaseAnalytics? by lazy {
        try {
            FirebaseAnalytics.getInstance(context)
        } catch (e: RuntimeException) {
            Logger.error(e, "Firebase Analytics unavailable; analytics are not sent")
            null
        }
    }

    override fun logEvent(name: String, properties: EventProperties) {
        // dropped returns Unit, so a missing instance ends the call after one debug line.
        val analytics = firebaseAnalytics ?: return dropped("event $name")
        analytics.logEvent(name, properties.toBundle())
    }

    override fun setUserProperty(key: String, value: String?) {
        val analytics = firebaseAnalytics ?: return dropped("user property $key")
        analytics.setUserProperty(key, value)
    }

    override fun setUserId(userId: String?) {
        val analytics = firebaseAnalytics ?: return dropped("user id")
        analytics.setUserId(userId)
    }

    private fun dropped(what: String) {
        Logger.debug("analytics %s dropped: Firebase Analytics unavailable", what)
    }
}
