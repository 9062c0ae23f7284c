/*
 * Reads the active network from ConnectivityManager. getInstance builds a new helper on every
 * call, around the application context, or around the given context when that is null.
 */
package org.altaren.android.buienalarm.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the phone has a network connection, so requests are only made when they can succeed.
 */
class ConnectionHelper private constructor(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        // A missing service counts as offline, and so does having no active network (null).
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConnectionHelper = ConnectionHelper(context.applicationContext ?: context)
    }
}
