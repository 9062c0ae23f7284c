/*
 * Both checks read one process-wide lifecycle owner and differ only in the state they require;
 * nothing is cached, so each call reflects the state at that moment.
 */
package org.altaren.android.buienalarm.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether the app is on screen, from the process lifecycle (which follows all activities): location
 * updates are geocoded and followed closely only while the user can see the app.
 */
object LifecycleHandler {

    /**
     * True while at least one activity is started.
     */
    @JvmStatic
    fun isApplicationVisible(): Boolean = isAtLeast(Lifecycle.State.STARTED)

    /**
     * True while at least one activity is resumed.
     */
    @JvmStatic
    fun isApplicationInForeground(): Boolean = isAtLeast(Lifecycle.State.RESUMED)

    /**
     * States are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so a resumed app
     * also passes the STARTED check.
     */
    private fun isAtLeast(state: Lifecycle.State): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(state)
}
