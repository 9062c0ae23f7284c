/*
 * Records the result of the notification permission request with the status tracker. Only a
 * granted permission also logs a push analytics event tagged "onboarding".
 */
package org.altaren.android.buienalarm.ui.onboarding

import androidx.lifecycle.ViewModel
import com.dalvatia.buienalarm.shared.features.notifications.analytics.NotificationStatusTracker
import com.dalvatia.buienalarm.shared.features.notifications.analytics.PushNotificationAnalytics

class OnboardingViewModel(
    private val notificationStatusTracker: NotificationStatusTracker,
    private val pushNotificationAnalytics: PushNotificationAnalytics,
) : ViewModel() {

    fun onNotificationPermissionResult(granted: Boolean) {
        notificationStatusTracker.onPermissionResult(granted)
        if (granted) {
            pushNotificationAnalytics.trackEvent("onboarding")
        }
    }
}
