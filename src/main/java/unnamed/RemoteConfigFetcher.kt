/*
 * Puts remote-config fetching behind an interface so the initializer can run without Firebase. The
 * Firebase implementation turns each Task into a suspending call with await, which waits for the
 * task to complete and rethrows the task's failure.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await

/**
 * Fetches remote config and activates what was fetched (used by [RemoteConfigInitializer]).
 */
interface RemoteConfigFetcher {
    /** Throttles fetches to at most one per [seconds]; suspends until the setting is applied. */
    suspend fun setMinimumFetchInterval(seconds: Long)

    /** Fetches and activates; true when fetched values were activated. Throws when the fetch fails. */
    suspend fun fetchAndActivate(): Boolean
}

/**
 * The fetcher backed by the Firebase Remote Config default instance.
 */
class FirebaseRemoteConfigFetcher(
    private val firebaseRemoteConfig: () -> FirebaseRemoteConfig = FirebaseRemoteConfig::getInstance,
) : RemoteConfigFetcher {
    /**
     * The instance is taken from the provider on each call, not stored at construction, so the
     * default getInstance runs only when a method is used.
     */
    override suspend fun setMinimumFetchInterval(seconds: Long) {
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(seconds)
            .build()
        firebaseRemoteConfig().setConfigSettingsAsync(settings).await()
    }

    override suspend fun fetchAndActivate(): Boolean = firebaseRemoteConfig().fetchAndActivate().await()
}
