/*
 * Fetches the FirebaseAnalytics instance in onCreate and keeps it in a protected field for
 * subclasses; the field is null until super.onCreate has run.
 */
package org.altaren.android.buienalarm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Base of the app's screens: an AppCompat activity that keeps the Firebase Analytics instance
 * its screens log to.
 */
open class BaseActivity : AppCompatActivity() {

    @JvmField
    protected var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }
}
