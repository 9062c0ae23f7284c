/*
 * Receives the main screen's events and reports them to analytics or notification tracking. It
 * also decides, on each screen show, whether the what's-new screen appears. pageForTab turns tab
 * positions into WeatherTab values before they reach the analytics calls. onScreenShown is the
 * only entry point that touches the database, the evaluator and the stored version code. Its
 * what's-new answer goes out through a buffered channel, which showWhatsNew exposes as a flow.
 */
package org.altaren.android.buienalarm.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.features.notifications.analytics.NotificationStatusTracker

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import org.altaren.android.buienalarm.appcore.AppVersionDataSource
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.screens.whatsnew.WhatsNewScreenVisibilityEvaluator

import unnamed.AnalyticsEvent
import unnamed.WeatherTab
import unnamed.trackEvent
import unnamed.trackLinkEvent

class MainViewModel(
    private val database: BuienalarmDatabase,
    private val analyticsManager: AnalyticsManager,
    private val whatsNewVisibilityEvaluator: WhatsNewScreenVisibilityEvaluator,
    private val appVersionDataSource: AppVersionDataSource,
    private val notificationStatusTracker: NotificationStatusTracker
) : ViewModel() {
    /**
     * Holds the answer until the screen, which collects only once resumed, after onScreenShown,
     * takes it; taken once, so a collector restarted on a later resume does not get it again.
     */
    private val mutableShowWhatsNew = Channel<Boolean>(Channel.BUFFERED)
    val showWhatsNew: Flow<Boolean> = mutableShowWhatsNew.receiveAsFlow()

    private fun showWhatsNewScreenIfNecessary() {
        // Runs in viewModelScope, so the check is cancelled if the view model is cleared first.
        // Both true and false are sent, so each screen show puts one value in the channel.
        viewModelScope.launch {
            val showWhatsNew = whatsNewVisibilityEvaluator.shouldShowWhatsNew()
            // On a buffered channel, send returns without waiting for a collector until the buffer
            // is full; after that it suspends.
            mutableShowWhatsNew.send(showWhatsNew)
        }
    }

    // Maps the pager position to its tab; unknown positions have no tab
    private fun pageForTab(tabIndex: Int): WeatherTab? =
        when (tabIndex) {
            0 -> WeatherTab.WeatherGraph
            1 -> WeatherTab.WeatherRadar
            2 -> WeatherTab.WeatherForecast
            else -> null
        }

    /**
     * Only forwards to the tracker; no analytics event is built here.
     */
    fun onLocationNotificationsChanged() {
        notificationStatusTracker.trackLocationNotificationsChanged()
    }

    fun onLocationSelected(locationName: String?, tabPosition: Int) {
        // A position outside 0..2 gives a null pageType. locationName may also be null and is
        // passed through as it is.
        analyticsManager.trackEvent(
            "select_location",
            "navigation",
            pageType = pageForTab(tabPosition)?.analyticsName(),
            locationName = locationName
        )
    }

    fun onNotificationPermissionResult(granted: Boolean) {
        notificationStatusTracker.trackNotificationPermissionResult(granted)
    }

    /**
     * Only contentTopic varies, reported as the feature; every other label is fixed.
     */
    fun onOpenAppSettingsClicked(linkUrl: String, contentTopic: String) {
        analyticsManager.trackLinkEvent(
            linkUrl,
            "open_general_app_settings",
            "settings_action",
            materialType = "settings",
            linkName = "system_settings",
            feature = contentTopic
        ) }

    /**
     * Example: position 2 maps to WeatherForecast, whose analyticsName() becomes the page type.
     */
    fun onRefreshButtonClicked(tabPosition: Int) {
        analyticsManager.trackEvent(
            "refresh",
            "content_interaction",
            pageType = pageForTab(tabPosition)?.analyticsName()
        )
    }

    fun onScreenShown() {
        // Counts stored locations without the fake dynamic one, so three saved places give
        // AnalyticsEvent(3). The query runs on the calling thread.
        val size = database.getAllLocationsWithoutFakeDynamicLocation().size
        analyticsManager.setPropertyEntry(AnalyticsEvent(size))
        // Only launches the check; the answer arrives later through showWhatsNew, possibly after
        // the version code below has been saved.
        showWhatsNewScreenIfNecessary()
        // Runs on every call, so the same fixed code is written each time the screen is shown.
        appVersionDataSource.saveVersionCode(3676)
    }

    /**
     * Every label is fixed; only linkUrl comes from the caller.
     */
    fun onShareButtonClicked(linkUrl: String) {
        analyticsManager.trackLinkEvent(
            linkUrl,
            "share",
            "navigation",
            materialType = "marketing",
            linkName = "website",
            feature = "homepage"
        )
    }

    /**
     * Uses the same mapping as the refresh event, so tab 0 is logged with WeatherGraph's analytics
     * name.
     */
    fun onTabSelected(tabPosition: Int) {
        analyticsManager.trackEvent(
            "select_tab",
            "navigation",
            pageType = pageForTab(tabPosition)?.analyticsName()
        )
    }
}
