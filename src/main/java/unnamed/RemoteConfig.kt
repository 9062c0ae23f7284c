/*
 * Gives named access to the remote-config switches; get returns the object itself, so callers can
 * write RemoteConfig.get().isInAppReviewEnabled().
 */
package unnamed

/**
 * The app's remote-config switches by name, read from the app's remote config ([remoteConfig],
 * Firebase Remote Config with the in-app defaults of res/xml/remote_config_defaults.xml).
 */
object RemoteConfig {
    private const val IN_APP_REVIEW_ENABLED = "in_app_review_enabled"

    @JvmStatic
    fun get(): RemoteConfig = this

    /** Whether the weather tab may ask for a Play in-app review; false when the key is not set. */
    fun isInAppReviewEnabled(): Boolean = remoteConfig.getBoolean(IN_APP_REVIEW_ENABLED)
}
