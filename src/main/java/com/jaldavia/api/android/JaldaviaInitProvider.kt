/*
 * Sets the forecast server address once, before any client is built.
 */
package com.jaldavia.api.android

import org.altaren.android.buienalarm.R

/**
 * Started by the system before the Application (manifest <provider>): reads the forecast server's
 * address from the `forecast_server_url` string resource into [JaldaviaApi.serverUrl], so the
 * clients, which have no Context, use the configured server.
 */
class JaldaviaInitProvider : InitProvider() {
    override fun onCreate(): Boolean {
        // A missing or blank resource leaves serverUrl as it was.
        context?.getString(R.string.forecast_server_url)?.takeIf { it.isNotBlank() }?.let {
            // A trailing slash is added when missing, since Retrofit needs a base URL to end in
            // one.
            JaldaviaApi.serverUrl = if (it.endsWith("/")) it else "$it/"
        }
        return true
    }
}
