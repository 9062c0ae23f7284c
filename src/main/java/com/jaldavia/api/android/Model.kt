package com.jaldavia.api.android

import android.graphics.Rect
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.Serializable
import java.util.Date
import unnamed.ia0
import unnamed.sh8

object Model {

    data class BoundingBox(
        @sh8("north") val north: Double,
        @sh8("west") val west: Double,
        @sh8("east") val east: Double,
        @sh8("south") val south: Double,
        @sh8("zoomlevel") val zoomLevel: Int=-1) {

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

    data class DataHolder<T>(@sh8("data") val data: ArrayList<T>)


    data class CompactWeather(
        @sh8("Name") val name: String,
        @sh8("Data") val data: List<CompactWeatherDatapoint>?
    ) {
        fun findDatapoint(timestamp: Long): CompactWeatherDatapoint? {
            data?.let {
                if (it.isNotEmpty()) {
                    // it[1] is read whenever the list is non-empty, so a single datapoint throws
                    // IndexOutOfBoundsException; the interval assumes evenly spaced datapoints,
                    // e.g. 1000 and 4600 give 3600.
                    val forecastTimeminutes = (it[1].timestamp - it[0].timestamp)
                    // The first datapoint within half an interval wins, so a query exactly between
                    // two datapoints matches the earlier one; with a zero interval only an exact
                    // second matches.
                    data.forEach { d ->
                        // check if the timestamp (in milliseconds) lies within half a forecast interval
                        // of this datapoint (in seconds)
                        if (kotlin.math.abs(d.timestamp-(timestamp/1000))
                                <= (forecastTimeminutes/2))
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
        @sh8("Timestamp") val timestamp: Long,
        @sh8("Temperature") val temperature: Int,
        @sh8("WindSpeed") val windspeed: Double,
        @sh8("WindDirection") val windbearing: Double,
        @sh8("FeelsLike") val feelsLike: Int
    )

    data class TimeseriesSummary(
        @sh8("available") val status: Boolean

    )

    data class Datapoint(
        @sh8("precipitationrate") val precipitationRate: Float,
        @sh8("precipitationtype") val precipitationType: String,
        @sh8("timestamp") @JvmField val timestamp: Long
    )


    data class Weather(
        @sh8("currently") val currently: WeatherCurrently,
        @sh8("hourly") private val hourlyDataHolder: DataHolder<WeatherHourly>,
        @sh8("daily") private val dailyDataHolder: DataHolder<WeatherDaily>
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
        @sh8("temperature") val temperature: Double,
        @sh8("cloudCover") val cloudCover: Double,
        @sh8("windSpeed") val windSpeed: Double,
        @sh8("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @sh8("windBearing") val windBearing: Double,
        @sh8("precip") val precipitation: Double, // NL: neerslag

        @sh8("sunRise") val sunrise: Long, // NL: opkomst
        @sh8("sunSet") val sunset: Long, // NL: ondergang
        @sh8("precipType") val precipType: String
    ):Serializable

    data class WeatherHourly(
        @sh8("timestamp") val timestamp: Long,
        private var timestampTo: Long,
        @sh8("temperature") val temperature: Double,
        @sh8("cloudCover") val cloudCover: Double,
        @sh8("windSpeed") val windSpeed: Double,
        @sh8("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @sh8("windBearing") val windBearing: Double,
        @sh8("precip") val precip: Double, // NL: neerslag
        @sh8("precipSolid") val precipSolid: Double,
        @sh8("icon") val icon: String,
        @sh8("iconExtended") val iconExtended: String,
        @sh8("precipType") val precipType: String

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
        @sh8("timestamp") val timestamp: Long,
        @sh8("temperature") val temperature: Double,
        @sh8("temperatureLow") val temperatureLow: Double,
        @sh8("temperatureHigh") val temperatureHigh: Double,
        @sh8("cloudCover") val cloudCover: Double,
        @sh8("windSpeed") val windSpeed: Double,
        @sh8("windSpeedBeaufort") val windSpeedBeaufort: Int,
        @sh8("windBearing") val windBearing: Double,
        @sh8("precip") val precipitation: Double, // NL: neerslag
        @sh8("precipSolid") val precipitationSolid: Double, // NL: neerslag
        @sh8("precipProb") val precipitationProbability: Double,
        @sh8("summaryText") val summaryText: String,
        @sh8("summaryShort") val summaryShort: String,
        @sh8("icon") val icon: String,
        @sh8("iconExtended") val iconExtended: String,
        @sh8("precipType") val precipType: String

    ):Serializable {

        val precipitationCategory: Int
            get() = classifyPrecipitation((precipitation + precipitationSolid))

    }

    data class Timeseries(
        @sh8("data") val series : List<Datapoint>,
        @sh8("summary") val summary: TimeseriesSummary,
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
    }

    data class Tile(val bitmapDescriptor: ia0, val timestamp: Date)

    data class ApiSource(val boundingBox: BoundingBox, val baseUrl: String, val isZoomable: Boolean, val intersectionThreshold: Double=0.0)

    data class Layer(@sh8("url") val url: String, private var boundingBox: BoundingBox, @sh8("timestamp")val timestamp: Long, @sh8("imagesize")val imageSize: Int)

    data class Tiles(@sh8("layers") val layers: List<Layer>, @sh8("boundingbox")val boundingbox: BoundingBox)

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
