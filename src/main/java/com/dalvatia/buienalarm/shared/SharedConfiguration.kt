/*
 * Holds the fixed settings the shared module starts with; every value is given once at
 * construction and read through a property, except the variant, which is read only through
 * appVariant().
 */
package com.dalvatia.buienalarm.shared

/**
 * Settings the shared module is started with: which app it runs in, whether its logging is on,
 * how often remote config may be fetched, and where the alert (subscriber) server is.
 */
class SharedConfiguration(
    private val variant: AppVariant,
    /** Read from Java as isLoggingEnabled(). */
    val isLoggingEnabled: Boolean,
    /** Minimum seconds between two remote-config fetches. */
    val remoteConfigFetchInterval: Long,
    /**
     * Base URL of the alert server, ending in "/" because the endpoints are appended to it as is
     * (see unnamed.SubscriberService).
     */
    val notificationServerUrl: String,
) {
    /** The app this build is; its lower-cased name is the bundle id sent at device registration. */
    fun appVariant(): AppVariant = variant

    enum class AppVariant {
        /**
         * The only variant, so lower-casing its name always gives the bundle id "buienalarm".
         */
        Buienalarm,
    }
}
