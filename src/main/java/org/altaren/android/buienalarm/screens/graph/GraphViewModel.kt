/*
 * Turns graph-screen events into analytics calls, each tagged with the WeatherGraph screen name;
 * the view model keeps no state of its own.
 */
package org.altaren.android.buienalarm.screens.graph

import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

import unnamed.ScreenName
import unnamed.logInteraction
import unnamed.logScreenView

class GraphViewModel(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    fun onScreenShown() = analyticsManager.logScreenView(ScreenName.WeatherGraph)

    /**
     * Logs a "timeframe_toggle" content interaction, passing the timeframe string through
     * unchanged as the content description, so whatever the caller sends is recorded.
     */
    fun onSelectedTimeframeChanged(timeframe: String) {
        analyticsManager.logInteraction(
            "timeframe_toggle",
            "content_interaction",
            screenName = ScreenName.WeatherGraph.value,
            contentDescription = timeframe
        )
    }
}
