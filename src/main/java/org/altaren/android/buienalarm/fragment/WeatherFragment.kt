package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.screens.weather.WeatherViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The weather (forecast) tab of one location, there only when util/FeatureSwitch enables the
 * forecast. For now it shows the location's title; the forecast is the weather screen's own work.
 */
class WeatherFragment : BaseFragment() {

    val weatherViewModel by viewModel<WeatherViewModel>()

    /**
     * Logs a forecast screen view on every resume; the pager resumes only the page shown.
     */
    override fun onResume() {
        super.onResume()
        weatherViewModel.onScreenShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDataForLocation(mLocationId)
    }

    override fun loadDataForLocation(locationId: Long) {
        mLocationId = locationId
        requireView().findViewById<TextView>(R.id.location_title).text = getLocation()?.title
    }

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): WeatherFragment = WeatherFragment().withLocationId(locationId)
    }
}
