/*
 * Declares the setup calls (settings, defaults, activate), which suspend until done, and the typed
 * reads of single keys. A read returns the value currently active, which is not changed by a fetch
 * until activate runs.
 */
package dalvatia.network.remoteconfig

/**
 * The library's view of remote config: typed getters for keys, the fetch settings, the in-app
 * defaults and activation. The app's implementation is `unnamed.remoteConfig` (RemoteConfigs.kt),
 * backed by Firebase Remote Config.
 */
interface RemoteConfig {
    /** Applies the fetch throttling and timeout; suspends until they are applied. */
    suspend fun setSettings(settings: FetchSettings)

    /** Sets the in-app defaults from an XML resource (`<defaultsMap>`); suspends until set. */
    suspend fun setDefaults(resourceId: Int)

    /** Activates the last fetched values; true when new values were activated. */
    suspend fun activate(): Boolean

    /**
     * Reads the active value; getSource tells whether it came from remote, a default or the static
     * fallback.
     */
    fun getBoolean(key: String): Boolean

    fun getString(key: String): String

    /**
     * With Firebase behind it, a key with neither a default nor a remote value reads 0 here, which
     * InterstitialAdVisibility treats as a trigger turned off.
     */
    fun getLong(key: String): Long

    /** Where the value of [key] currently comes from. */
    fun getSource(key: String): ValueSource
}

/**
 * How often remote config may be fetched and how long a fetch may take, both in seconds.
 */
data class FetchSettings(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
)

/**
 * The source of a remote-config value: a static fallback (no default and no remote value), an
 * in-app default, or a fetched and activated remote value.
 */
enum class ValueSource {
    Static,
    Default,
    Remote,
}
