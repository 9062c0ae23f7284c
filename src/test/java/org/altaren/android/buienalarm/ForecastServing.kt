/*
 * Provides helpers that start the local test forecast server and point the forecast client at it
 * through a system property, undo that again, and build the JSON for a single shower.
 */
package org.altaren.android.buienalarm

import com.jaldavia.api.android.JaldaviaApi
import server.ForecastData
import server.ForecastServer

/** The stand-in forecast server on a free local port, serving [json], with the forecast client pointed at it. */
fun serveForecast(json: String): ForecastServer =
    ForecastServer.start(0, ForecastData.parse(json)).also { System.setProperty(JaldaviaApi.SERVER_URL_PROPERTY, it.baseUrl) }

/** Stops the server and points the forecast client back at its own setting. */
fun ForecastServer.stopServing() {
    // The property is cleared before stopping, so the client falls back to its own setting even if
    // stop throws.
    System.clearProperty(JaldaviaApi.SERVER_URL_PROPERTY)
    stop()
}

/** One stationary shower over (52, 5) of [peak] mm/h, from [start] to [end] minutes from now, in two hours of 5-minute steps. */
fun showerOver52N5E(peak: Double = 1.0, start: Int = -60, end: Int = 60) =
    """{"stepMinutes": 5, "hours": 2, "radar": {"north": 56, "west": 0, "south": 49, "east": 10},
        "showers": [{"latitude": 52.0, "longitude": 5.0, "radiusKm": 20, "peakMmPerHour": $peak,
                     "startMinutes": $start, "endMinutes": $end}]}"""
