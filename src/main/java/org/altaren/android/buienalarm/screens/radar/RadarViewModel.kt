/*
 * Reports views of the radar screen to analytics under the WeatherRadar screen name; it has no
 * other state or behaviour.
 */
package org.altaren.android.buienalarm.screens.radar

import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

import unnamed.ScreenName
import unnamed.logScreenView

class RadarViewModel(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    fun onScreenShown() = analyticsManager.logScreenView(ScreenName.WeatherRadar)
}
