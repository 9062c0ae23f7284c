/*
 * Implements ShareErrorReporter for ShareHelper: the exception is recorded as a non-fatal in
 * Crashlytics, then a short toast tells the user.
 */
package org.altaren.android.buienalarm.util.share

import android.content.Context
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.altaren.android.buienalarm.R

/** Records the failure in Crashlytics and tells the user the share did not work. */
class CrashlyticsShareErrorReporter(private val context: Context) : ShareErrorReporter {

    override fun report(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show()
    }
}
