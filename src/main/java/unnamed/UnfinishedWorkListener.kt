/*
 * Watches the database's unfinished-work flow and switches RescheduleReceiver's enabled state to
 * match, collecting in the caller's scope. Database errors are logged and retried after growing
 * delays. conflate keeps only the latest value, and distinctUntilChanged means the component is
 * toggled only when that value differs from the previous one.
 */
package unnamed

import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

private val tag: String = Logger.tagWithPrefix("UnfinishedWorkListener")

private val INTERVAL_MILLIS = 60L * 60 * 1000 // 1 hour

// Keeps RescheduleReceiver enabled only while there is unfinished work.
fun observeUnfinishedWork(
    scope: CoroutineScope,
    context: Context,
    configuration: Configuration,
    database: WorkDatabase
) {
    if (isRescheduleNeeded(context, configuration)) {
        database.workSpecDao()
            .hasUnfinishedWorkFlow()
            .retryWhen { cause, attempt ->
                Logger.get().error(tag, "Cannot check for unfinished work", cause)
                // waits 30 seconds longer on each attempt, capped at the interval millis
                delay(min(attempt * 30_000L, INTERVAL_MILLIS))
                // Returning true retries indefinitely. With attempt counting from 0, the delays
                // run 0s, 30s and 60s, and reach the one-hour cap at attempt 120.
                true
            }
            .conflate()
            .distinctUntilChanged()
            .onEach { unfinishedWork ->
                context.setComponentEnabled(
                    component = RescheduleReceiver::class.java,
                    enabled = unfinishedWork
                )
            }
            .launchIn(scope)
    }
}
