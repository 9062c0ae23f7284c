/*
 * Turns process start and stop into OnForeground and OnBackground events on a shared flow,
 * listening to the lifecycle only while that flow has subscribers. The subscriber count drives
 * foregroundState, whose collector in init adds or removes one observer, and each lifecycle
 * callback launches an emit in scope.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppLifecycleEvents(
    private val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    private val scope: CoroutineScope,
    private val logger: Logger,
) : EntitlementsRepo {
    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the event,
     * and an event emitted with no subscriber is lost.
     */
    private val eventFlow = MutableSharedFlow<AppEvent>()
    override val events: SharedFlow<AppEvent> = eventFlow

    private val observer = LifecycleEventObserver { _, event ->
        scope.launch {
            emitForegroundEvent(event)
        }
    }

    // True while anyone is subscribed to the event flow.
    private val foregroundState = eventFlow.subscriptionCount
        .map { it > 0 }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, false)

    init {
        // Only changes from 0 to 1 subscribers and back get through, so the observer is added or
        // removed once per change; a newly added observer is brought up to the current state, so
        // subscribing while started yields OnForeground.
        foregroundState
            .onEach { isActive ->
                if (isActive) {
                    registerObserver()
                } else {
                    unregisterObserver()
                }
            }
            .launchIn(scope)
    }

    private fun registerObserver() {
        logger.d { "AppLifecycleEvent has active observer" }
        lifecycle.addObserver(observer)
    }

    private fun unregisterObserver() {
        logger.d { "AppLifecycleEvent has no active observer" }
        lifecycle.removeObserver(observer)
    }

    private suspend fun emitForegroundEvent(event: Lifecycle.Event) {
        // Every event other than start and stop is ignored.
        when (event) {
            Lifecycle.Event.ON_START -> {
                logger.d { "AppLifecycle onForeground" }
                eventFlow.emit(AppEvent.OnForeground)
            }
            Lifecycle.Event.ON_STOP -> {
                logger.d { "AppLifecycle onBackground" }
                eventFlow.emit(AppEvent.OnBackground)
            }
            else -> Unit
        }
    }
}
