/*
 * Starts remote config in the background when invoked. It sets the minimum fetch interval from the
 * shared configuration, fetches and activates, and logs whether values changed or why the fetch
 * failed. runCatching captures the fetch error, so the callback is notified after both success and
 * failure.
 */
package unnamed

import com.dalvatia.buienalarm.shared.SharedConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoteConfigInitializer(
    private val configuration: SharedConfiguration,
    private val fetcher: RemoteConfigFetcher,
    private val callback: Callback,
    private val scope: CoroutineScope,
    private val logger: Logger,
) : Action {
    override fun invoke() {
        logger.d { "Initialize remote config" }

        scope.launch {
            fetcher.setMinimumFetchInterval(configuration.remoteConfigFetchInterval)

            runCatching {
                fetcher.fetchAndActivate()
            }.onSuccess { remoteConfigUpdated ->
                logger.d { "Remote config " + (if (remoteConfigUpdated) "updated" else "not updated") }
            }.onFailure { exception ->
                logger.e(exception) { "Remote config fetch failed" }
            }

            callback.onInitialized()
        }
    }
}
