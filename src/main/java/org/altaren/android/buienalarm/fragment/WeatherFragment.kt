/*
 * Shows one location's forecast tab by following a single state stream. loadDataForLocation
 * records the location, sets its title and asks the view model to load. The forecast LiveData,
 * observed from onViewCreated, then drives show. show switches between the progress, content and
 * no-forecast views, and for a shown forecast it replaces the two child pages built from it. The
 * view must exist when loadDataForLocation runs, because requireView throws otherwise.
 */
package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jaldavia.api.android.Model
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.databinding.FragmentNoWeatherForecastBinding
import org.altaren.android.buienalarm.screens.weather.WeatherViewModel
import org.altaren.android.buienalarm.screens.weather.WeatherViewModel.Forecast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The weather (forecast) tab of one location, there only when util/FeatureSwitch enables the
 * forecast: the weather now (WeatherNowFragment) and the coming days (WeatherLongTermFragment),
 * or the no-forecast view when the location has none.
 */
class WeatherFragment : BaseFragment() {

    /**
     * Obtained lazily through Koin and scoped to this fragment, so it outlives a new view.
     * LiveData hands the latest forecast to the new view's observer at once.
     */
    val weatherViewModel by viewModel<WeatherViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_weather, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the observer goes away with the view. It is registered
        // before the base call so that it is in place for anything that call sets off.
        weatherViewModel.forecast.observe(viewLifecycleOwner) { show(it) }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shows the location's title and loads its forecast (again: on a new view, another location,
     * or the refresh action).
     */
    override fun loadDataForLocation(locationId: Long) {
        mLocationId = locationId
        val location = getLocation()
        requireView().findViewById<TextView>(R.id.location_title).text = location?.title
        weatherViewModel.load(location)
    }

    /**
     * Logs a forecast screen view on every resume; the pager resumes only the page shown.
     */
    override fun onResume() {
        super.onResume()
        weatherViewModel.onScreenShown()
    }

    private fun show(forecast: Forecast) {
        val view = view ?: return
        view.findViewById<View>(R.id.weather_progress).visibility = if (forecast == Forecast.Loading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.weather_content).visibility = if (forecast is Forecast.Shown) View.VISIBLE else View.GONE
        val noForecast = view.findViewById<FrameLayout>(R.id.no_weather_forecast_container)
        noForecast.visibility = if (forecast == Forecast.None) View.VISIBLE else View.GONE
        // The no-forecast layout is inflated into its container only once; later None states just
        // make it visible again.
        if (forecast == Forecast.None && noForecast.childCount == 0) {
            FragmentNoWeatherForecastBinding.inflate(layoutInflater, noForecast, true)
        }
        if (forecast is Forecast.Shown) {
            val weather = forecast.weather
            // The answer can come after the state is saved (the page scrolled away): the pages are
            // made again from the forecast then, so losing this commit loses nothing.
            childFragmentManager.beginTransaction()
                .replace(R.id.weather_now_container, WeatherNowFragment.newInstance(currentHour(weather.hourlyData)))
                .replace(R.id.weather_long_term_container, WeatherLongTermFragment.newInstance(mLocationId, weather.dailyData))
                .commitAllowingStateLoss()
        }
    }

    /** The hour block that holds the present moment: the last one started; the first if none has. */
    private fun currentHour(hours: List<Model.WeatherHourly>): Model.WeatherHourly {
        val now = System.currentTimeMillis() / 1000
        // Timestamps are epoch seconds, hence now in seconds. Example: blocks at 3600, 7200 and
        // 10800 with now 8000 give 7200; with now 1000 none has started, so 3600 comes back. An
        // empty list makes first throw.
        return hours.lastOrNull { it.timestamp <= now } ?: hours.first()
    }

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): WeatherFragment = WeatherFragment().withLocationId(locationId)
    }
}
