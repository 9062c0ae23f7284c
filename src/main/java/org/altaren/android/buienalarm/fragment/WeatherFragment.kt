package org.altaren.android.buienalarm.fragment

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

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): WeatherFragment = WeatherFragment().withLocationId(locationId)
    }
}
