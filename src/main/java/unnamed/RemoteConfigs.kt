/*
 * Adapts the `RemoteConfig` interface onto the default Firebase Remote Config instance. Every
 * member looks up that instance anew, and the suspend members wait for the Firebase task to finish
 * before returning.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dalvatia.network.remoteconfig.FetchSettings
import dalvatia.network.remoteconfig.RemoteConfig
import dalvatia.network.remoteconfig.ValueSource
import kotlinx.coroutines.tasks.await

val remoteConfig = object : RemoteConfig {
    override suspend fun setSettings(settings: FetchSettings) {
        // Only the minimum fetch interval and the fetch timeout are carried over from
        // `FetchSettings`.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply {
            setMinimumFetchIntervalInSeconds(settings.minimumFetchIntervalInSeconds)
            setFetchTimeoutInSeconds(settings.fetchTimeoutInSeconds)
        }.build()

        getFirebaseConfig().setConfigSettingsAsync(remoteConfigSettings).await()
    }

    override fun getBoolean(key: String) = getFirebaseConfig().getBoolean(key)

    override suspend fun setDefaults(resourceId: Int) {
        getFirebaseConfig().setDefaultsAsync(resourceId).await()
    }

    // Firebase's integer source constants are mapped to `ValueSource`, and any unrecognised
    // constant is reported as Static.
    override fun getSource(key: String) = when (getFirebaseConfig().getValue(key).source) {
        FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> ValueSource.Static
        FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> ValueSource.Default
        FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> ValueSource.Remote
        else -> ValueSource.Static
    }

    // Returns the Boolean result of the Firebase activation task.
    override suspend fun activate() = getFirebaseConfig().activate().await()

    override fun getLong(key: String) = getFirebaseConfig().getLong(key)

    override fun getString(key: String) = getFirebaseConfig().getString(key)
}

/**
 * The receiver is ignored, so every `RemoteConfig` gets the same default Firebase instance.
 */
fun RemoteConfig.getFirebaseConfig() = FirebaseRemoteConfig.getInstance()
