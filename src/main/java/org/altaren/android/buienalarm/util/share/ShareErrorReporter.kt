/*
 * ShareHelper calls it with any exception from capturing or launching.
 */
package org.altaren.android.buienalarm.util.share

/** Reports a share that failed. */
interface ShareErrorReporter {
    fun report(throwable: Throwable)
}
