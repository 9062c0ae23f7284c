/*
 * Runs a store callback for an id after a delay and keeps one pending job per id so it can be
 * cancelled. scheduleJob records a DelayedJob in the map and hands it to the dispatcher as a
 * Runnable. When run, it starts a coroutine in the scope that waits and then calls onJobDue.
 * cancelJob removes the entry and stops the job, whether or not it has started.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class JobScheduler(private val dispatcher: CoroutineDispatcher, private val scope: CoroutineScope, private val store: JobStore) {
    private val jobs = mutableMapOf<Int, DelayedJob>()

    fun cancelJob(jobId: Int) {
        jobs.remove(jobId)?.cancel()
    }

    fun scheduleJob(jobId: Int, delayInMillis: Int) {
        val job = DelayedJob(jobId, delayInMillis)

        jobs[jobId] = job

        dispatcher.dispatch(scope.coroutineContext, job)
    }

    inner class DelayedJob(val id: Int, val delayInMillis: Int): Runnable {
        /**
         * Set by cancel so that a run arriving later returns before launching anything.
         */
        private var cancelled = false
        private var job: Job? = null

        override fun run() {
            if (cancelled) {
                return
            }

            job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                delay(delayInMillis.toLong())
                scope.ensureActive()
                store.onJobDue(id)
                // Drops the entry only if a later scheduleJob for the same id has not replaced it.
                if (jobs[id] === this@DelayedJob) {
                    jobs.remove(id)
                }
            }
        }

        fun cancel() {
            cancelled = true
            job?.cancel(cancellationCause())
        }
    }
}
