/*
 * Runs every unfinished WorkManager job tagged with a worker class name, directly on the test
 * thread through runBlocking, and returns their results in order. Work state in the database is
 * left unchanged, so a second call runs the same jobs again.
 */
package org.altaren.android.buienalarm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.koin.androidx.workmanager.factory.KoinWorkerFactory

/** Robolectric runs no job scheduler: queued work of a worker class runs here, made by the app's worker factory. */
fun runQueuedWork(context: Context, type: Class<*>): List<ListenableWorker.Result> {
    // The cast gives access to WorkManagerImpl's database, which holds each job's input and worker
    // class.
    val workManager = WorkManager.getInstance(context) as WorkManagerImpl
    val executor = Executors.newSingleThreadExecutor()
    // WorkManager tags each request with its worker class's name, and type.name matches that tag.
    return workManager.getWorkInfosByTag(type.name).get().filter { !it.state.isFinished }.map { info ->
        val spec = executor.submit<WorkSpec> { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()
        // The run attempt and generation are both 0, and progress and foreground updates each get
        // a fresh future.
        val parameters = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        // Only CoroutineWorker subclasses can run here; any other worker fails the cast.
        runBlocking { (KoinWorkerFactory().createWorker(context, spec.workerClassName, parameters) as CoroutineWorker).doWork() }
    }
}
