/*
 * Wraps the forecast service. The weather calls go to a Retrofit service built on demand, and
 * radar frames are loaded for a cached source that is replaced once a view leaves its area. A
 * frame load fetches the frame list, then downloads every image on the io scheduler with its own
 * OkHttp client, and returns the images in time order with their box. The service, the source and
 * the image client all live in the one instance from getInstance.
 */
package com.jaldavia.api.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app's entry to the forecast API ([JaldaviaApi], its BASE_URL_BUIENALARM service): the rain time
 * series, the temperature and the full weather forecast for a location. One instance; the
 * Retrofit service is rebuilt when the server address ([JaldaviaApi.resolvedServerUrl]) changes.
 */
class ApiManager private constructor() {

    /**
     * The service and the base URL it was built for; api() compares the two to decide whether to
     * rebuild.
     */
    private var api: JaldaviaApi? = null
    private var apiBaseUrl: String? = null

    /**
     * Synchronized, so two threads cannot both build a service or read a half-updated pair.
     */
    @Synchronized
    private fun api(): JaldaviaApi {
        val baseUrl = JaldaviaApi.BASE_URL_BUIENALARM
        // Built on the first call, and again whenever the base URL read now differs from the
        // stored one.
        if (api == null || apiBaseUrl != baseUrl) {
            api = JaldaviaApi.create(JaldaviaApi.ApiType.BUIENALARM)
            apiBaseUrl = baseUrl
        }
        return api!!
    }

    /** Rain rates from now on, in 5-minute steps. */
    fun getTimeseries(latLng: LatLng): Single<Model.Timeseries> = api().getTimeseries(latLng.latitude, latLng.longitude)

    /** Rain rates for the next 24 hours, hourly. */
    fun getHourlyTimeseries(latLng: LatLng): Single<Model.Timeseries> = api().getHourlyTimeseries(latLng.latitude, latLng.longitude)

    /** Temperature, wind and felt temperature per hour (meteo/temperature). */
    fun getCompactWeather(latLng: LatLng): Single<Model.CompactWeather> =
        api().getTemperature(latLng.latitude, latLng.longitude).map { it.toCompactWeather() }

    /** Current, hourly and daily weather (meteo/complete). */
    fun getWeather(latLng: LatLng): Single<Model.Weather> = api().getWeather(latLng.latitude, latLng.longitude)

    /**
     * The last radar source handed out; getApiSource reuses it while it still fits.
     */
    private var radarSource: Model.ApiSource? = null

    /**
     * The radar source for a view of the map: the forecast server (which cuts a view to the area its
     * radar covers) over an area. The last source is kept while the server address stays and its
     * area covers the view, so its [Model.ApiSource.isStale] tells when its frames were last loaded;
     * a view outside it gets a new source over that view.
     */
    @Synchronized
    fun getApiSource(bounds: LatLngBounds): Model.ApiSource {
        val baseUrl = JaldaviaApi.BASE_URL_BUIENALARM
        val view = Model.BoundingBox.fromLatLngBounds(bounds, -1)
        // Example: zooming in inside the kept area returns the same source, while panning past its
        // edge stores a new source over the new view.
        return radarSource?.takeIf { it.baseUrl == baseUrl && it.boundingBox.containsBoundingBox(view) }
            ?: Model.ApiSource(view, baseUrl, isZoomable = true).also { radarSource = it }
    }

    /**
     * The radar frames for a view (tiles/radar/forecast): the frame list over the area of the view's
     * source, then each frame's image, in time order, with the box they cover (that area cut to the
     * radar's).
     */
    fun loadFrames(bounds: LatLngBounds, zoomLevel: Int): Single<Pair<ArrayList<Model.Frame>, Model.BoundingBox>> {
        // Goes through getApiSource, so frames are requested for the source's whole area, which
        // may be larger than this view.
        val source = getApiSource(bounds)
        val area = source.boundingBox
        return JaldaviaApi.createApi(source).getAnimation(
            Model.ZoomLevelWithLatLngBounds(zoomLevel, LatLngBounds(LatLng(area.south, area.west), LatLng(area.north, area.east)))
        ).flatMap { body ->
            val tiles = body.use { Gson().fromJson(it.charStream(), Model.Tiles::class.java) }
            // The images are fetched side by side and kept in time order. A load disposed meanwhile
            // (its downloads interrupted) ends quietly: tryOnError drops the error of a disposed one.
            Observable.fromIterable(tiles.layers.sortedBy { it.timestamp })
                .concatMapEager { layer ->
                    Observable.create<Model.Frame> { emitter ->
                        try {
                            // Timestamps are in seconds and are multiplied by 1000 for Date, e.g.
                            // 60 becomes 60,000 ms.
                            emitter.onNext(Model.Frame(downloadImage(layer.url), Date(layer.timestamp * 1000)))
                            emitter.onComplete()
                        } catch (e: Exception) {
                            emitter.tryOnError(e)
                        }
                    }.subscribeOn(Schedulers.io())
                }
                .toList()
                .map { frames ->
                    source.loadedAt = System.currentTimeMillis()
                    // Runs only when every image has loaded. One failed image fails the whole
                    // Single, and loadedAt then keeps its old value.
                    Pair(ArrayList(frames), tiles.boundingbox)
                }
        }
    }

    /**
     * Built on the first download and shared by all later ones, with 15-second connect and read
     * timeouts.
     */
    private val imageClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /**
     * A blocking call; it runs on the io threads through the subscribeOn above, not on the
     * caller's thread.
     */
    private fun downloadImage(url: String): Bitmap =
        imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("radar image: HTTP ${response.code} for $url")
            // A null body, or bytes BitmapFactory cannot decode (it returns null), also fails as
            // IOException, so a frame never holds a null bitmap.
            response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } ?: throw IOException("radar image: not an image at $url")
        }

    companion object {
        @Volatile
        private var instance: ApiManager? = null

        @JvmStatic
        fun getInstance(): ApiManager = instance ?: synchronized(this) {
            // Checked again under the lock, so two racing first calls still create only one
            // instance.
            instance ?: ApiManager().also { instance = it }
        }
    }
}
