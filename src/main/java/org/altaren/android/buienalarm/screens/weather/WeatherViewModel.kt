package org.altaren.android.buienalarm.screens.weather

import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

import unnamed.ScreenName
import unnamed.logScreenView

/**
 * Behind the weather (forecast) tab: its analytics.
 */
class WeatherViewModel(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Called each time the tab is shown (on resume), so one screen view per showing.
     */
    fun onScreenShown() = analyticsManager.logScreenView(ScreenName.WeatherForecast)
}
