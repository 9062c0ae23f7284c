/*
 * Loads two things per location: a rain time series (five-minute or hourly, per the selected
 * timeframe) that becomes a GraphForecast, and compact weather for temperature and wind. Both
 * requests run on the io scheduler, answer on the main thread and sit in one CompositeDisposable,
 * which each new load and onDestroyView clear so a late answer cannot reach a stale view.
 * showForecast sets the description, graph and dry view, and showWeatherBar redraws the composed
 * weather bar whenever either answer arrives, but only once a forecast exists. The timeframe
 * survives recreation through the saved state.
 */
package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.jaldavia.api.android.ApiManager
import com.jaldavia.api.android.Model
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.databinding.FragmentGraphBinding
import org.altaren.android.buienalarm.databinding.FragmentGraphBindingImpl
import org.altaren.android.buienalarm.screens.graph.GraphForecast
import org.altaren.android.buienalarm.screens.graph.GraphTimeframe
import org.altaren.android.buienalarm.ui.weatherbar.DynamicWeatherBar
import org.altaren.android.buienalarm.ui.weatherbar.DynamicWeatherBarItem
import unnamed.PrecipitationTextBuilder
import java.util.Calendar
import org.altaren.android.buienalarm.screens.graph.GraphFragment as GraphScreenFragment

/**
 * The graph tab of one location (adapter/FragmentPagerAdapter.java): the rain forecast of the
 * saved location from the forecast client, as a graph over the next 2 hours (5-minute steps) or
 * 24 hours (hourly), a description above it, the weather bar (time, precipitation now,
 * temperature, wind) and, when it stays dry, the no-precipitation view instead of the graph.
 */
class GraphFragment : GraphScreenFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every callback that touches views
     * returns early while it is null.
     */
    private var binding: FragmentGraphBinding? = null
    /**
     * clear() disposes the held requests but keeps the container usable, unlike dispose(), so
     * later loads can still add to it.
     */
    private val requests = CompositeDisposable()
    /**
     * Starts at two hours; onCreate restores a saved choice.
     */
    private var timeframe = GraphTimeframe.TwoHours

    /** The forecast shown, once loaded. */
    var forecast: GraphForecast? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws on a name that is not a GraphTimeframe, so the stored string must be an
        // enum name, as onSaveInstanceState writes it.
        savedInstanceState?.getString(STATE_TIMEFRAME)?.let { timeframe = GraphTimeframe.valueOf(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built directly, as the binding's generated inflate() needs the layout in the app's mapper.
        val view = inflater.inflate(R.layout.fragment_graph, container, false)
        // getDefaultComponent supplies the app-wide binding component, or null when none has been
        // set.
        val binding = FragmentGraphBindingImpl(DataBindingUtil.getDefaultComponent(), view)
        this.binding = binding
        binding.btn2hGraph.setOnClickListener { selectTimeframe(GraphTimeframe.TwoHours) }
        binding.btn24hGraph.setOnClickListener { selectTimeframe(GraphTimeframe.TwentyFourHours) }
        // The composition is disposed when the view tree's lifecycle ends, which follows the
        // fragment's view rather than the fragment itself.
        binding.composeViewDynamicWeatherBar.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        showTimeframeButtons(binding)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_TIMEFRAME, timeframe.name)
    }

    override fun onDestroyView() {
        // Cleared before the binding is dropped, so no pending result arrives after the view goes.
        requests.clear()
        binding = null
        super.onDestroyView()
    }

    /** Switches between the 2-hour and the 24-hour graph and loads that forecast. */
    fun selectTimeframe(selected: GraphTimeframe) {
        // Choosing the timeframe already shown does nothing, so no request is repeated.
        if (selected == timeframe) return
        timeframe = selected
        // The view model gets the timeframe's label text, not the enum.
        graphViewModel.onSelectedTimeframeChanged(getString(selected.label))
        binding?.let { showTimeframeButtons(it) }
        // refreshData reloads only while a view exists; otherwise the next load uses the new
        // timeframe.
        refreshData()
    }

    override fun loadDataForLocation(locationId: Long) {
        // The base shows the location's title (location_title in fragment_graph).
        super.loadDataForLocation(locationId)
        // Cancels the earlier location's or timeframe's requests so their answers cannot overwrite
        // this one.
        requests.clear()
        val location = getLocation()
        // An id not in the database gets the unavailable text and no request.
        if (location == null) {
            binding?.txtForecastDescription?.setText(R.string.graph_description_unavailable)
            return
        }
        val latLng = LatLng(location.latitude, location.longitude)
        val api = ApiManager.getInstance()
        // TwoHours asks for the regular time series, and any other timeframe for the hourly one.
        val series = if (timeframe == GraphTimeframe.TwoHours) api.getTimeseries(latLng) else api.getHourlyTimeseries(latLng)
        // An error in the series hides the graph and clears forecast.
        requests.add(
            series.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showForecast(GraphForecast(it)) }, { showForecastError() })
        )
        // A failed weather request still redraws the bar, with the weather fields at 0 because
        // weather is then null.
        requests.add(
            api.getCompactWeather(latLng).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ weather = it; showWeatherBar() }, { weather = null; showWeatherBar() })
        )
    }

    /**
     * Set by the compact-weather request; showWeatherBar reads it and uses 0 for its fields while
     * it is null.
     */
    private var weather: Model.CompactWeather? = null

    private fun showTimeframeButtons(binding: FragmentGraphBinding) {
        binding.btn2hGraph.isSelected = timeframe == GraphTimeframe.TwoHours
        binding.btn24hGraph.isSelected = timeframe == GraphTimeframe.TwentyFourHours
        // The unselected button is drawn at 60% opacity and the selected one at full.
        binding.btn2hGraph.alpha = if (binding.btn2hGraph.isSelected) 1f else 0.6f
        binding.btn24hGraph.alpha = if (binding.btn24hGraph.isSelected) 1f else 0.6f
    }

    private fun showForecast(forecast: GraphForecast) {
        val binding = binding ?: return
        this.forecast = forecast
        binding.txtForecastDescription.text = forecast.description(requireContext(), timeframe)
        // The graph needs a forecast that is both available and not dry, while the
        // no-precipitation view depends on isDry alone.
        val showGraph = !forecast.isUnavailable && !forecast.isDry
        binding.graphView.visibility = if (showGraph) View.VISIBLE else View.GONE
        binding.noPrecipitationView.visibility = if (forecast.isDry) View.VISIBLE else View.GONE
        // The graph gets the new values whether or not it is shown.
        binding.graphView.setData(forecast.values, forecast.startDate, forecast.intervalSeconds)
        // The bar is redrawn with the new forecast and whatever weather has come in so far.
        showWeatherBar()
    }

    private fun showForecastError() {
        val binding = binding ?: return
        // With forecast cleared, showWeatherBar does nothing until a new forecast arrives.
        forecast = null
        binding.txtForecastDescription.setText(R.string.graph_description_unavailable)
        binding.graphView.visibility = View.GONE
        binding.noPrecipitationView.visibility = View.GONE
    }

    /** The weather bar, once the rain forecast is in; temperature and wind from the compact weather when it came. */
    private fun showWeatherBar() {
        val binding = binding ?: return
        // Without a forecast no bar is drawn, which is why a weather answer alone cannot show it.
        val forecast = forecast ?: return
        val context = requireContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val now = Calendar.getInstance()
        // runCatching turns a throwing lookup into null; the first data point is then used
        // instead, and with none the fields below fall back to 0.
        val point = runCatching { weather?.findDatapoint(now.timeInMillis) }.getOrNull() ?: weather?.data?.firstOrNull()
        // Built from the current clock each time; at 14:05, for example, hours is 14, minutes is 5
        // and time is that moment in the device's 12- or 24-hour format.
        val item = DynamicWeatherBarItem(
            hours = now.get(Calendar.HOUR_OF_DAY),
            minutes = now.get(Calendar.MINUTE),
            time = android.text.format.DateFormat.getTimeFormat(context).format(now.time),
            precipitationAmount = PrecipitationTextBuilder()
                .build(forecast.currentRate.toDouble(), forecast.currentType, true).getText(context),
            precipitationIcon = if (forecast.currentRate > 0f) R.drawable.ic_weather_bar_rain else R.drawable.ic_weather_bar_dry,
            precipitationRate = forecast.currentRate,
            precipitationType = forecast.currentType,
            feelsLike = point?.feelsLike ?: 0,
            temperature = point?.temperature ?: 0,
            temperatureUnit = preferences.getString(getString(R.string.preference_key_temp_type), null)
                ?: getString(R.string.temp_type_default),
            windBearing = point?.windbearing ?: 0.0,
            windIcon = 0,
            windSpeed = point?.windspeed ?: 0.0,
            // The setting stores "km/h" and "m/s"; the weather bar's codes have no slash.
            windUnit = (preferences.getString(getString(R.string.preference_key_wind_type), null)
                ?: getString(R.string.wind_type_default)).replace("/", "")
        )
        // setContent replaces the previous composition, so only the latest item shows; the click
        // handler does nothing.
        binding.composeViewDynamicWeatherBar.setContent {
            DynamicWeatherBar(item) { }
        }
    }

    companion object {
        private const val STATE_TIMEFRAME = "graph_timeframe"

        @JvmStatic
        fun newInstance(locationId: Long): GraphFragment = GraphFragment().withLocationId(locationId)
    }
}
