/*
 * Forwards location-screen events to three analytics collaborators. Saving or removing a favourite
 * location goes to the analytics manager under the Location screen name. Notification toggles go
 * to the notification status and push-notification trackers. It holds no state, so its methods may
 * be called in any order.
 */
package org.altaren.android.buienalarm.screens.location

import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.features.notifications.analytics.NotificationStatusTracker
import com.dalvatia.buienalarm.shared.features.notifications.analytics.PushNotificationAnalytics

import unnamed.ScreenName
import unnamed.logInteraction

class LocationPreferenceViewModel(
    private val analyticsManager: AnalyticsManager,
    private val notificationStatusTracker: NotificationStatusTracker,
    private val pushNotificationAnalytics: PushNotificationAnalytics
) : ViewModel() {

    /**
     * Logs "remove_favourite_location" with the location name as content description, matching
     * onSaveButtonClicked except for the event name.
     */
    fun onDeleteButtonClicked(locationName: String) {
        analyticsManager.logInteraction(
            "remove_favourite_location",
            "content_interaction",
            screenName = ScreenName.Location.value,
            contentDescription = locationName)
    }

    fun onSaveButtonClicked(locationName: String) {
        analyticsManager.logInteraction(
            "set_favourite_location",
            "content_interaction",
            screenName = ScreenName.Location.value,
            contentDescription = locationName)
    }

    /**
     * Records only that the setting changed, not its new value; enabling is reported separately by
     * onLocationNotificationsEnabled.
     */
    fun onLocationNotificationsChanged() {
        notificationStatusTracker.trackChange()
    }

    /**
     * The screen name here is the literal "location_settings", not ScreenName.Location.value,
     * which the interaction events use.
     */
    fun onLocationNotificationsEnabled() {
        pushNotificationAnalytics.trackEnabled(screenName = "location_settings")
    }
}
