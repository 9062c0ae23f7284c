/*
 * Stand-in for the forecast data behind the weather, radar and alert servers (api.jaldavia.com
 * buienalarm/v1, imn-api.jaldavia.com v4/nowcast), which cannot be reached from here: rain showers,
 * temperature and wind given at start (stubs/server/forecast-data.json or a test's own JSON), from
 * which ForecastServer computes every answer.
 */
package server

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The weather the server forecasts. Times of showers are minutes from [reference] (epoch seconds;
 * absent = the moment the data is loaded).
 */
class ForecastData(
    @SerializedName("reference") var reference: Long? = null,
    /** Step of the rain time series, in minutes. */
    @SerializedName("stepMinutes") val stepMinutes: Int = 5,
    /** Length of the rain time series, in hours. */
    @SerializedName("hours") val hours: Int = 2,
    @SerializedName("temperature") val temperature: TemperatureModel = TemperatureModel(),
    @SerializedName("wind") val wind: Wind = Wind(),
    @SerializedName("showers") val showers: List<Shower> = emptyList(),
    /** The area the radar covers; rain is only forecast inside it. */
    @SerializedName("radar") val radar: Area = Area(),
) {
    class TemperatureModel(
        /** Daily mean at [referenceLatitude], °C. */
        @SerializedName("meanCelsius") val meanCelsius: Double = 10.0,
        /** Difference between the warmest (15:00 UTC) and coldest (03:00 UTC) hour. */
        @SerializedName("dailyRange") val dailyRange: Double = 8.0,
        /** Change of the mean per degree of latitude north of [referenceLatitude]. */
        @SerializedName("perDegreeNorth") val perDegreeNorth: Double = -0.7,
        @SerializedName("referenceLatitude") val referenceLatitude: Double = 52.0,
    )

    class Wind(
        /** m/s */
        @SerializedName("speed") val speed: Double = 4.0,
        /** Degrees, where the wind comes from. */
        @SerializedName("bearing") val bearing: Double = 240.0,
    )

    /** A round area of rain that moves at a constant speed while it lasts (every field has a default,
     * so Gson builds it through the no-argument constructor and keeps the defaults). */
    class Shower(
        @SerializedName("latitude") val latitude: Double = 0.0,
        @SerializedName("longitude") val longitude: Double = 0.0,
        @SerializedName("radiusKm") val radiusKm: Double = 30.0,
        /** Rate at the centre, mm/h; it falls linearly to 0 at the edge. */
        @SerializedName("peakMmPerHour") val peakMmPerHour: Double = 2.0,
        @SerializedName("startMinutes") val startMinutes: Int = 0,
        @SerializedName("endMinutes") val endMinutes: Int = 120,
        @SerializedName("moveEastKmh") val moveEastKmh: Double = 0.0,
        @SerializedName("moveNorthKmh") val moveNorthKmh: Double = 0.0,
        /** "rain", "snow" or "hail". */
        @SerializedName("type") val type: String = "rain",
    )

    class Area(
        @SerializedName("north") val north: Double = 56.0,
        @SerializedName("west") val west: Double = 0.0,
        @SerializedName("south") val south: Double = 49.0,
        @SerializedName("east") val east: Double = 10.0,
    ) {
        fun contains(lat: Double, lon: Double) = lat in south..north && lon in west..east
    }

    /** Reference time in epoch seconds, fixed at the first use when the data gave none. */
    fun referenceSeconds(): Long = reference ?: (System.currentTimeMillis() / 1000).also { reference = it }

    /** Rain at a place and time (epoch seconds): rate in mm/h and the type of the strongest shower. */
    fun precipitationAt(lat: Double, lon: Double, time: Long): Pair<Double, String> {
        if (!radar.contains(lat, lon)) return 0.0 to "rain"
        val minutes = (time - referenceSeconds()) / 60.0
        var total = 0.0
        var strongest = 0.0
        var type = "rain"
        for (shower in showers) {
            if (minutes < shower.startMinutes || minutes > shower.endMinutes) continue
            val hours = minutes / 60.0
            val centreLat = shower.latitude + shower.moveNorthKmh * hours / KM_PER_DEGREE
            val centreLon = shower.longitude +
                shower.moveEastKmh * hours / (KM_PER_DEGREE * cos(Math.toRadians(centreLat)))
            val d = distanceKm(lat, lon, centreLat, centreLon)
            if (d >= shower.radiusKm) continue
            val rate = shower.peakMmPerHour * (1 - d / shower.radiusKm)
            total += rate
            if (rate > strongest) {
                strongest = rate
                type = shower.type
            }
        }
        return total to type
    }

    /** Mean rain rate (mm/h) over [from, from + seconds), sampled every 5 minutes. */
    fun meanPrecipitation(lat: Double, lon: Double, from: Long, seconds: Long): Double {
        val samples = max(1L, seconds / 300)
        return (0 until samples).sumOf { precipitationAt(lat, lon, from + it * 300).first } / samples
    }

    /** Air temperature (°C): a daily cycle, warmest at 15:00 UTC shifted by longitude, cooler north. */
    fun temperatureAt(lat: Double, lon: Double, time: Long): Double {
        val t = temperature
        val solarHour = ((time % DAY) / 3600.0 + lon / 15.0 + 24) % 24
        val cycle = cos((solarHour - 15) / 24 * 2 * PI)
        val mean = t.meanCelsius + t.perDegreeNorth * (lat - t.referenceLatitude)
        // Rain cools the air by up to 3 degrees.
        val rain = precipitationAt(lat, lon, time).first
        return mean + t.dailyRange / 2 * cycle - minOf(3.0, rain)
    }

    /** Felt temperature: wind chill below 10 °C. */
    fun feelsLike(temperature: Double): Double {
        if (temperature >= 10) return temperature
        val v = Math.pow(wind.speed * 3.6, 0.16)
        return 13.12 + 0.6215 * temperature - 11.37 * v + 0.3965 * temperature * v
    }

    fun beaufort(speed: Double): Int =
        BEAUFORT_LIMITS.indexOfFirst { speed < it }.let { if (it < 0) 12 else it }

    /** Sunrise and sunset (epoch seconds) of the UTC day that holds [time], by the solar declination. */
    fun sunTimes(lat: Double, lon: Double, time: Long): Pair<Long, Long> {
        val dayStart = time - time % DAY
        val dayOfYear = ((dayStart / DAY) % 365.25).toDouble()
        val declination = -23.44 * cos(2 * PI / 365 * (dayOfYear + 10))
        val x = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination))
        val halfDayHours = Math.toDegrees(Math.acos(x.coerceIn(-1.0, 1.0))) / 15
        val noon = dayStart + ((12 - lon / 15) * 3600).roundToInt()
        return (noon - (halfDayHours * 3600).toLong()) to (noon + (halfDayHours * 3600).toLong())
    }

    companion object {
        const val DAY = 86_400L
        private const val KM_PER_DEGREE = 111.2
        private val BEAUFORT_LIMITS = doubleArrayOf(0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7)

        @JvmStatic
        fun parse(json: String): ForecastData = Gson().fromJson(json, ForecastData::class.java)

        @JvmStatic
        fun load(file: File): ForecastData = parse(file.readText())

        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * 6371.0 * asin(sqrt(abs(a)))
        }
    }
}
