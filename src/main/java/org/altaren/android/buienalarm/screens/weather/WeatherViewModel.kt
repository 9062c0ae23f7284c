/*
 * Holds the tab's forecast state as LiveData and fetches it with one RxJava request at a time.
 * load disposes of any running request, sets Loading, runs the fetch on the io scheduler and
 * delivers its result on the main thread, so the LiveData value is set there. Every outcome ends
 * in either Shown or None.
 */
package org.altaren.android.buienalarm.screens.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.jaldavia.api.android.ApiManager
import com.jaldavia.api.android.Model

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.altaren.android.buienalarm.model.Location

import unnamed.Logger
import unnamed.ScreenName
import unnamed.logScreenView

/**
 * Behind the weather (forecast) tab: its analytics, and the forecast of the location shown
 * (meteo/complete through the forecast client).
 */
class WeatherViewModel(
    private val analyticsManager: AnalyticsManager,
    private val apiManager: ApiManager = ApiManager.getInstance(),
) : ViewModel() {

    /** What the tab shows: the forecast being loaded, the forecast, or that there is none. */
    sealed class Forecast {
        object Loading : Forecast()
        object None : Forecast()
        data class Shown(val weather: Model.Weather) : Forecast()
    }

    /**
     * A private mutable holder, exposed read-only through forecast; it has no value until the
     * first load.
     */
    private val state = MutableLiveData<Forecast>()
    val forecast: LiveData<Forecast> get() = state

    /**
     * Kept so that load and onCleared can dispose of it. A disposed request delivers nothing, so
     * an old answer cannot overwrite a newer location's state.
     */
    private var request: Disposable? = null

    /**
     * Called each time the tab is shown (on resume), so one screen view per showing.
     */
    fun onScreenShown() = analyticsManager.logScreenView(ScreenName.WeatherForecast)

    /**
     * Loads the forecast of [location]; a request still running for an earlier location is
     * dropped. No location (not saved, or deleted), a failed request or an answer without hours or
     * days leaves the tab without a forecast.
     */
    fun load(location: Location?) {
        request?.dispose()
        if (location == null) {
            state.value = Forecast.None
            return
        }
        state.value = Forecast.Loading
        // For example, calling load(A) and then load(B) before A answers disposes of A's request,
        // so only B's result sets the state.
        request = apiManager.getWeather(location.latLng)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ weather ->
                state.value = if (hasForecast(weather)) Forecast.Shown(weather) else Forecast.None
            }, { error ->
                Logger.warn("No weather forecast for location %d: %s", location.id, error.toString())
                state.value = Forecast.None
            })
    }

    /** Gson leaves a missing list null, whatever the type says, so both lists are checked. */
    private fun hasForecast(weather: Model.Weather): Boolean =
        runCatching { weather.hourlyData.isNotEmpty() && weather.dailyData.isNotEmpty() }.getOrDefault(false)

    /**
     * Stops a running request when the view model goes, so no result arrives after that.
     */
    override fun onCleared() {
        request?.dispose()
    }
}
