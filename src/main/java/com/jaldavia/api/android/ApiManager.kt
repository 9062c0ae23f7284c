package com.jaldavia.api.android

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

/**
 * The app's entry to the forecast API ([JaldaviaApi], the Buienalarm v1 service): the rain time
 * series, the temperature and the full weather forecast for a location. One instance; the
 * Retrofit service is rebuilt when the server address ([JaldaviaApi.resolvedServerUrl]) changes.
 */
class ApiManager private constructor() {

    private var api: JaldaviaApi? = null
    private var apiBaseUrl: String? = null

    @Synchronized
    private fun api(): JaldaviaApi {
        val baseUrl = JaldaviaApi.BASE_URL_BUIENALARM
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

    companion object {
        @Volatile
        private var instance: ApiManager? = null

        @JvmStatic
        fun getInstance(): ApiManager = instance ?: synchronized(this) {
            instance ?: ApiManager().also { instance = it }
        }
    }
}
