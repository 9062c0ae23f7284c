/*
 * Turns push-notification moments into analytics events through AnalyticsEvents.trackEvent, always
 * with the same category.
 */
package com.dalvatia.buienalarm.shared.features.notifications.analytics

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import unnamed.AnalyticsEvents

/**
 * Analytics events about push notifications, all in the "push_notifications" category.
 */
class PushNotificationAnalytics(
    private val analytics: AnalyticsManager,
) {
    /** Notifications were switched on; [source] says where (e.g. "onboarding"). */
    fun trackEvent(source: String) {
        // The source goes in the argument after the category; the last two arguments are always
        // null.
        AnalyticsEvents.trackEvent(analytics, "notifications_enabled", CATEGORY, source, null, null)
    }

    /**
     * Same event; the screen name is sent as its source.
     */
    fun trackEnabled(screenName: String) = trackEvent(screenName)

    fun trackTestNotificationReceived() {
        // Nothing is sent after the category for this event.
        AnalyticsEvents.trackEvent(analytics, "test_notification_received", CATEGORY, null, null, null)
    }

    private companion object {
        const val CATEGORY = "push_notifications"
    }
}
