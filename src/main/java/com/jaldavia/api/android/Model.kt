package com.jaldavia.api.android

import android.graphics.Rect
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.Serializable
import java.util.Date
import kotlin.math.roundToInt
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.gson.annotations.SerializedName

object Model {

    data class BoundingBox(
        @SerializedName("north") val north: Double,
        @SerializedName("west") val west: Double,
        @SerializedName("east") val east: Double,
        @SerializedName("south") val south: Double,
        @SerializedName("zoomlevel") val zoomLevel: Int=-1) {

        companion object {
            /**
             * The box takes its north and east edges from the northeast corner and its south and
             * west edges from the southwest corner.
             */
            fun fromLatLngBounds(latLngBounds: LatLngBounds, zoomLevel: Int): BoundingBox {
                return BoundingBox(
                    north =  latLngBounds.northeast.latitude,
                    west = latLngBounds.southwest.longitude,
                    east = latLngBounds.northeast.longitude,
                    south = latLngBounds.southwest.latitude,
                    zoomLevel = zoomLevel
                )
            }
        }

        fun containsLatLng(latlng: LatLng): Boolean {
            // LatLngBounds takes the southwest corner first and the northeast corner second;
            // swapping them breaks the containment check.
            val latLngBounds = LatLngBounds(LatLng(south,west),LatLng(north,east))
            return latLngBounds.contains(latlng)
        }

        /**
         * Containment also requires equal zoom levels, so a box cached at another zoom never
         * counts as covering this one, even if it is larger.
         */
        fun containsBoundingBox (boundingbox: BoundingBox): Boolean {
            val sourceRect = Rect()
            val target=Rect()

            // coordinates are scaled by 1000 so they fit into integer rectangles;
            // south is the smaller value, so it is used as the rectangle's top

            // this bounding box
            sourceRect.set((west*1000).toInt(),(south*1000).toInt(),(east*1000).toInt(), (north*1000).toInt())
            // the bounding box to check
            target[(boundingbox.west*1000).toInt(),(boundingbox.south*1000).toInt(),(boundingbox.east*1000).toInt()] = (boundingbox.north*1000).toInt()

            return sourceRect.contains(target) && this.zoomLevel==boundingbox.zoomLevel
        }

    }

    data class DataHolder<T>(@SerializedName("data") val data: ArrayList<T>) : Serializable


    data class CompactWeather(
        @SerializedName("Name") val name: String,
        @SerializedName("Data") val data: List<CompactWeatherDatapoint>?
    ) {
        fun findDatapoint(timestamp: Long): CompactWeatherDatapoint? {
            data?.let {
                if (it.isNotEmpty()) {
                    // A single datapoint gives a zero interval; the interval assumes evenly
                    // spaced datapoints,
                    // e.g. 1000 and 4600 give 3600.
                    val intervalSeconds = if (it.size > 1) (it[1].timestamp - it[0].timestamp) else 0L
                    // The first datapoint within half an interval wins, so a query exactly between
                    // two datapoints matches the earlier one; with a zero interval only an exact
                    // second matches.
                    data.forEach { d ->
                        // check if the timestamp (in milliseconds) lies within half a forecast interval
                        // of this datapoint (in seconds)
                        if (kotlin.math.abs(d.timestamp-(timestamp/1000))
                                <= (intervalSeconds/2))
                            return d
                    }
                }
            }

            return null

        }

        /**
         * Returns null when no datapoint lies within half an interval of the given millisecond
         * timestamp.
         */
        fun getTemperatureAt(timestamp: Long): Int? {
            val compactWeatherDatapoint=findDatapoint(timestamp)
            if (compactWeatherDatapoint == null) return null else return compactWeatherDatapoint.temperature


        } // null if forecast doesn't exist, returns the temperature
    }

    data class CompactWeatherDatapoint(
        @SerializedName("Timestamp") val timestamp: Long,
        @SerializedName("Temperature") val temperature: Int,
        @SerializedName("WindSpeed") val windspeed: Double,
        @SerializedName("WindDirection") val windbearing: Double,
        @SerializedName("FeelsLike") val feelsLike: Int
    )

    data class TimeseriesSummary(
        @SerializedName("available") val status: Boolean

    )

    data class Datapoint(
        @SerializedName("precipitationrate") val precipitationRate: Float,
        @SerializedName("precipitationtype") val precipitationType: String,
        @SerializedName("timestamp") @JvmField val timestamp: Long
    )


    data class Weather(
        @SerializedName("currently") val currently: WeatherCurrently,
        @SerializedName("hourly") private val hourlyDataHolder: DataHolder<WeatherHourly>,
        @SerializedName("daily") private val dailyDataHolder: DataHolder<WeatherDaily>
    ):Serializable{
        /**
         * Both lists expose the holders' own lists, so changes made through them show in this
         * Weather.
         */
        val hourlyData: ArrayList<WeatherHourly>
            get() = hourlyDataHolder.data
        val dailyData: ArrayList<WeatherDaily>
            get() = dailyDataHolder.data

    }

    data class WeatherCurrently(
        @SerializedName("temperature") val temperature: Double,
        @SerializedName("cloudCover") val cloudCover: Double,
        @SerializedName("windSpeed") val windSpeed: Double,
        @SerializedName("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @SerializedName("windBearing") val windBearing: Double,
        @SerializedName("precip") val precipitation: Double, // NL: neerslag

        @SerializedName("sunRise") val sunrise: Long, // NL: opkomst
        @SerializedName("sunSet") val sunset: Long, // NL: ondergang
        @SerializedName("precipType") val precipType: String
    ):Serializable

    data class WeatherHourly(
        @SerializedName("timestamp") val timestamp: Long,
        private var timestampTo: Long,
        @SerializedName("temperature") val temperature: Double,
        @SerializedName("cloudCover") val cloudCover: Double,
        @SerializedName("windSpeed") val windSpeed: Double,
        @SerializedName("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @SerializedName("windBearing") val windBearing: Double,
        @SerializedName("precip") val precip: Double, // NL: neerslag
        @SerializedName("precipSolid") val precipSolid: Double,
        @SerializedName("icon") val icon: String,
        @SerializedName("iconExtended") val iconExtended: String,
        @SerializedName("precipType") val precipType: String

    ):Serializable {

        /**
         * timestampTo is not part of the serialized names and is filled in afterwards through this
         * setter.
         */
        fun setTimestampTo(timestampTo: Long) {
            this.timestampTo = timestampTo
        }

        val precipitationCategory: Int
            get() = classifyPrecipitation(precip)

    }

    data class WeatherDaily(
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("temperature") val temperature: Double,
        @SerializedName("temperatureLow") val temperatureLow: Double,
        @SerializedName("temperatureHigh") val temperatureHigh: Double,
        @SerializedName("cloudCover") val cloudCover: Double,
        @SerializedName("windSpeed") val windSpeed: Double,
        @SerializedName("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @SerializedName("windBearing") val windBearing: Double,
        @SerializedName("precip") val precipitation: Double, // NL: neerslag
        @SerializedName("precipSolid") val precipitationSolid: Double, // NL: neerslag
        @SerializedName("precipProb") val precipitationProbability: Double,
        @SerializedName("summaryText") val summaryText: String,
        @SerializedName("summaryShort") val summaryShort: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("iconExtended") val iconExtended: String,
        @SerializedName("precipType") val precipType: String

    ):Serializable {

        val precipitationCategory: Int
            get() = classifyPrecipitation((precipitation + precipitationSolid))

    }

    data class Timeseries(
        @SerializedName("data") val series : List<Datapoint>,
        @SerializedName("summary") val summary: TimeseriesSummary,
    ) {

        fun startDate(): Date {
            return try {
                // Series timestamps are seconds; multiplying by 1000 gives the milliseconds Date
                // expects, e.g. 1700000000 becomes 1700000000000.
                Date(series[0].timestamp * 1000)
            } catch (e: Exception) {
                Date()
            }
        }

        /** The same as [startDate], under the name the widget reads (getStartTime()). */
        val startTime: Date
            get() = startDate()

        /**
         * The precipitation rates (mm/h) as the graph's 8-bit values, by the scale of
         * org/altaren/.../util/ConversionHelper (32 * log10(mm) + 109), clamped to 0..255; no
         * rain is 0.
         */
        val values: List<Int>
            get() = series.map { d ->
                if (d.precipitationRate <= 0f) 0
                else (32.0 * kotlin.math.log10(d.precipitationRate.toDouble()) + 109.0).roundToInt().coerceIn(0, 255)
            }
    }

    /** The temperature forecast (meteo/temperature); the same wire shape as [CompactWeather]. */
    data class Temperature(
        @SerializedName("Name") val name: String,
        @SerializedName("Data") val data: List<CompactWeatherDatapoint>?
    ) {
        fun toCompactWeather() = CompactWeather(name, data)
    }

    /**
     * A location the server watches for rain (timeseries/subscribe); its id names it in later
     * checks and snoozes.
     */
    data class Subscription(
        @SerializedName("id") val id: String,
        @SerializedName("lat") val latitude: Double,
        @SerializedName("lon") val longitude: Double
    )

    data class Tile(val bitmapDescriptor: BitmapDescriptor, val timestamp: Date)

    data class ApiSource(val boundingBox: BoundingBox, val baseUrl: String, val isZoomable: Boolean, val intersectionThreshold: Double=0.0) {
        /** When frames were last loaded from this source (ms), set by ApiManager.loadFrames; not part of equality. */
        @Volatile
        var loadedAt: Long = 0L

        /** The radar has a new frame every 5 minutes: frames loaded longer ago (or never) are stale. */
        fun isStale(): Boolean = System.currentTimeMillis() - loadedAt >= 5 * 60 * 1000L
    }

    /**
     * One radar frame (ApiManager.loadFrames): the rain image over the loaded box at [timestamp].
     * The map's descriptor is made on first use, as only a map renderer can make one.
     */
    data class Frame(val bitmap: android.graphics.Bitmap, val timestamp: Date) {
        val bitmapDescriptor: BitmapDescriptor by lazy { com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap) }
    }

    data class Layer(@SerializedName("url") val url: String, private var boundingBox: BoundingBox, @SerializedName("timestamp")val timestamp: Long, @SerializedName("imagesize")val imageSize: Int)

    data class Tiles(@SerializedName("layers") val layers: List<Layer>, @SerializedName("boundingbox")val boundingbox: BoundingBox)

    data class ZoomLevelWithLatLngBounds(val zoomLevel: Int, val bounds: LatLngBounds)

    // classifies a single measurement of precipitation into a category with an index
    fun classifyPrecipitation(precip: Double): Int {
        return if (precip < 0.1){
            0
        } else if (precip < 1) {
            1
        } else if (precip < 2.5) {
            2
        } else {
            3
        }
    }
}
