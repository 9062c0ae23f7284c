/*
 * One manager over one sink; each call goes through with no buffering or filtering.
 */
package unnamed

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

/**
 * Builds the app's AnalyticsManager over a sink.
 */
object AnalyticsManagerFactory {
    @JvmStatic
    fun create(sink: AnalyticsSink): AnalyticsManager = SinkAnalyticsManager(sink)
}

/**
 * Passes events (setConfig and logEvent), user properties and the user id straight to the sink.
 */
class SinkAnalyticsManager(private val sink: AnalyticsSink) : AnalyticsManager {

    override fun setConfig(config: AnalyticsConfig) {
        // Only toEventProperties is read, so an event's override or default chain in
        // AnalyticsConfig decides its parameters.
        sink.logEvent(config.getName(), config.toEventProperties())
    }

    override fun setProperty(key: String, value: String?) {
        sink.setUserProperty(key, value)
    }

    override fun logEvent(name: String, builder: Function1<in EventProperties, Unit>) {
        // A new properties object is made for each call; if the builder throws, nothing reaches
        // the sink.
        val properties = EventProperties()
        builder(properties)
        sink.logEvent(name, properties)
    }

    override fun setUserId(userId: String?) {
        sink.setUserId(userId)
    }
}
