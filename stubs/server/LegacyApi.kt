/*
 * Stand-in for the older forecast API (api/3.4/forecast.php and v2/ads/targetting, called by
 * util/ApiManager.java through Volley), which cannot be reached from here. Part of ForecastServer:
 * every answer is computed from the request and the ForecastData the server was started with.
 */
package server

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.math.sinh

internal class LegacyApi(private val data: ForecastData) {

    /** The answer to api/{version}/{name}.php or ads/targetting; null for a path it does not know. */
    fun route(method: String, p: List<String>, query: Map<String, String>): Any? = when {
        method != "GET" -> null
        p == listOf("ads", "targetting") -> adParameters()
        p.size != 3 || p[0] != "api" -> null
        p[2] == "forecast.php" -> forecast(cell(query["x"]), cell(query["y"]))
        else -> null
    }

    /** Rain on the 8-bit scale (32 * log10(mm/h) + 109, 0 = dry) from now, on a cell of the zoom-10 Web Mercator grid. */
    private fun forecast(x: Int, y: Int): Any {
        val lon = (x + 0.5) / GRID * 360 - 180
        val lat = Math.toDegrees(atan(sinh(PI * (1 - 2 * (y + 0.5) / GRID))))
        if (!data.radar.contains(lat, lon)) throw ForecastServer.HttpError(404, "no forecast outside the radar area")
        val step = data.stepMinutes * 60L
        val now = System.currentTimeMillis() / 1000
        val from = now - Math.floorMod(now, step)
        val precip = (0..data.hours * 3600L / step).map { i ->
            val rate = data.precipitationAt(lat, lon, from + i * step).first
            if (rate <= 0) 0 else (32 * log10(rate) + 109).roundToInt().coerceIn(0, 255)
        }
        return mapOf(
            "success" to true, "start" to from, "delta" to step, "temp" to data.temperatureAt(lat, lon, now).roundToInt(),
            "precip" to precip, "grid" to mapOf("x" to x, "y" to y), "latitude" to lat, "longitude" to lon,
        )
    }

    /** Targeting by the weather now at the centre of the radar area (the server knows no more of the device). */
    private fun adParameters(): Any {
        val lat = (data.radar.north + data.radar.south) / 2
        val lon = (data.radar.west + data.radar.east) / 2
        val now = System.currentTimeMillis() / 1000
        val (rate, type) = data.precipitationAt(lat, lon, now)
        return mapOf(
            "weather" to if (rate >= 0.1) type else "dry",
            "temperature" to data.temperatureAt(lat, lon, now).roundToInt().toString(),
            "wind_bft" to data.beaufort(data.wind.speed).toString(),
        )
    }

    private fun cell(value: String?): Int =
        value?.toIntOrNull()?.takeIf { it in 0 until GRID.toInt() } ?: throw ForecastServer.HttpError(400, "bad grid cell $value")

    companion object {
        /** Cells across the zoom-10 Web Mercator grid (256-pixel tiles), as util/ProjectionHelper projects. */
        private const val GRID = 256.0 * 1024
    }
}
