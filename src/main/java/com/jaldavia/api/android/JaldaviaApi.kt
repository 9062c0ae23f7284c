package com.jaldavia.api.android

import android.util.Log

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JaldaviaApi {

    companion object {
        /** System property that points the client at another forecast server (tests, the start command). */
        const val SERVER_URL_PROPERTY = "forecast.server.url"

        /**
         * Root of the forecast server, ending in "/": the system property [SERVER_URL_PROPERTY] when
         * set, else the `forecast_server_url` string resource (set at start by
         * [JaldaviaInitProvider]), else the local stand-in server.
         */
        @Volatile
        var serverUrl: String = "http://127.0.0.1:8089/"

        fun resolvedServerUrl(): String =
                System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" }
                        ?: serverUrl

        @Suppress("MemberVisibilityCanBePrivate")
        val BASE_URL_V4 get() = resolvedServerUrl() + "v4/nowcast/"

        @Suppress("MemberVisibilityCanBePrivate")
        val BASE_URL_BUIENALARM get() = resolvedServerUrl() + "buienalarm/v1/"

        fun createList(apiSources: List<Model.ApiSource>): List<JaldaviaApi> = apiSources.map { createApi(it) }

        /**
         * Each source gets its own client, with 15-second connect and read timeouts.
         */
        fun createApi(apiSource: Model.ApiSource): JaldaviaApi {
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
            return Retrofit.Builder()
                    .baseUrl(apiSource.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ZoomWithLatLngBoundsConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(JaldaviaApi::class.java)
        }

        // Log lines, skipping those that contain undecodable (binary) content
        private fun logCreateApi(s: String) = s.takeUnless { it.contains("\uFFFD") }?.let { Log.d("JaldaviaAPI", s) }
        private fun logCreate(s: String) = s.takeUnless { it.contains("\uFFFD") }?.let { Log.d("JaldaviaAPI", s) }

        /**
         * Creates a new [JaldaviaApi] for the given API type.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun create(apiType: ApiType = ApiType.JALDAVIA_V4): JaldaviaApi {
            // Unlike createApi, this client keeps OkHttp's default timeouts.
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder()
                    .baseUrl(when (apiType) {
                        ApiType.JALDAVIA_V4 -> BASE_URL_V4
                        ApiType.BUIENALARM -> BASE_URL_BUIENALARM
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ZoomWithLatLngBoundsConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
            return retrofit.create(JaldaviaApi::class.java)
        }
    }

    enum class ApiType { JALDAVIA_V4, BUIENALARM }

    /**
     * encoded = true keeps the converter's slashes as path separators instead of escaping them.
     */
    @GET("tiles/radar/forecast/{zoomlevelWithBounds}?outputtype=pngs&palette=buienalarmtraditional")
    fun getAnimation(@Path(value = "zoomlevelWithBounds", encoded = true) zoomlevelWithBounds: Model.ZoomLevelWithLatLngBounds): Single<ResponseBody>

    @GET("meteo/complete")
    fun getWeather(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Single<Model.Weather>

    @GET("meteo/temperature")
    fun getTemperature(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Single<Model.Temperature>

    @GET("timeseries24/{lat}/{lon}")
    fun getHourlyTimeseries(@Path("lat") latitude: Double, @Path("lon") longitude: Double): Single<Model.Timeseries>

    @GET("timeseries/{lat}/{lon}")
    fun getTimeseries(@Path("lat") latitude: Double, @Path("lon") longitude: Double): Single<Model.Timeseries>

    @GET("timeseries/{lat}/{lon}/radar/forecast/{zoomlevelWithBounds}")
    fun getTimeseriesForMap(@Path("lat") latitude: Double, @Path("lon") longitude: Double, @Path(value = "zoomlevelWithBounds", encoded = true) zoomlevelWithBounds: Model.ZoomLevelWithLatLngBounds): Single<Model.Timeseries>

    /**
     * Subscribe to a location. A subscription can later on be
     * checked to see if an alarm should be set for a specific location or
     * snooze if appropriate.
     */
    @GET("timeseries/subscribe/{lat}/{lon}")
    fun subscribe(@Path("lat") latitude: Double, @Path("lon") longitude: Double): Single<Model.Subscription>

    /**
     * Subscribe to one or more locations. A subscription can later on be
     * checked to see if an alarm should be set for a specific location or
     * snooze if appropriate.
     */
    @POST("timeseries/subscribe")
    fun subscribeMultiple(@Body coordinates: List<LatLng>): Single<List<Model.Subscription>>

    class ZoomWithLatLngBoundsConverterFactory : Converter.Factory() {
        // Returning null for other types leaves them to Retrofit's other or default string
        // converters.
        override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? =
                if (type == Model.ZoomLevelWithLatLngBounds::class.java) ZoomWithLatLngBoundsConverter() else null

        class ZoomWithLatLngBoundsConverter : Converter<Model.ZoomLevelWithLatLngBounds, String> {
            /**
             * This builds "zoom/north/west/south/east", rounded outward so the requested box
             * always covers the visible bounds.
             */
            override fun convert(zoomWithBounds: Model.ZoomLevelWithLatLngBounds): String {
                // Number of decimals used for the bounds, growing with the zoom level
                val precision = when {
                    // Deeper zoom levels show smaller areas, so they need finer rounding to avoid
                    // fetching far beyond the view.
                    zoomWithBounds.zoomLevel >= 19 -> 5
                    zoomWithBounds.zoomLevel >= 17 -> 4
                    zoomWithBounds.zoomLevel >= 15 -> 3
                    zoomWithBounds.zoomLevel >= 13 -> 2
                    else -> 1
                }
                // For example, zoom 14 gives precision 2 and multiplier 100.0.
                val multiplier = 10.0.pow(precision.toDouble())
                // North and east use ceil, while south and west use floor. For example, at zoom 14
                // a north latitude of 52.3712 becomes ceil(5237.12) / 100 = 52.38, and a west
                // longitude of 4.8951 becomes floor(489.51) / 100 = 4.89.
                return String.format(Locale.US, "%d/%s/%s/%s/%s", zoomWithBounds.zoomLevel,
                        ceil(zoomWithBounds.bounds.northeast.latitude * multiplier) / multiplier,
                        floor(zoomWithBounds.bounds.southwest.longitude * multiplier) / multiplier,
                        floor(zoomWithBounds.bounds.southwest.latitude * multiplier) / multiplier,
                        ceil(zoomWithBounds.bounds.northeast.longitude * multiplier) / multiplier)
            }
        }
    }
}
