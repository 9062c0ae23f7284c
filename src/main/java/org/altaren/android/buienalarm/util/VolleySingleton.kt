/*
 * Holds one started RequestQueue per application context. getInstance hands it out, or, when
 * called with another application context, stops it and builds a replacement.
 */
package org.altaren.android.buienalarm.util

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

/**
 * The app's one Volley request queue (with its disk cache), made for the application context.
 */
class VolleySingleton private constructor(val context: Context) {

    // Built as Volley.newRequestQueue does on current Android, without its path to the old Apache client.
    val requestQueue: RequestQueue =
        RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }

    /**
     * Only queues the request; Volley's default delivery hands results to the request's listeners
     * on the main thread.
     */
    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: VolleySingleton? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): VolleySingleton {
            val application = context.applicationContext ?: context
            // The same application context, by identity, reuses the existing queue and its cache.
            instance?.takeIf { it.context === application }?.let { return it }
            // Stops the old queue's dispatchers before a queue is built for the new context;
            // requests still waiting in the old queue are not moved over.
            instance?.requestQueue?.stop()
            return VolleySingleton(application).also { instance = it }
        }
    }
}
