/*
 * Wraps Crashlytics behind one eagerly created instance, reachable through both getInstance() and
 * get(); each call looks up the FirebaseCrashlytics instance anew.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sends non-fatal errors and breadcrumbs to Crashlytics. */
class CrashReporter private constructor() {

    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance

        @JvmStatic
        fun get(): CrashReporter = instance
    }
}
