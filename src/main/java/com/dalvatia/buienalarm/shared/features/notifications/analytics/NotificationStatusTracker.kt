/*
 * Declares the two permission callbacks an implementation must supply, and routes the named
 * tracking calls onto them.
 */
package com.dalvatia.buienalarm.shared.features.notifications.analytics

/**
 * Keeps the stored notification status (and its analytics user property) in step with the
 * notification permission. Implemented by unnamed.NotificationPermissionManager.
 */
interface NotificationStatusTracker {
    /** The answer the user gave to the permission prompt. */
    fun onPermissionResult(granted: Boolean)

    /** Re-reads the permission state in the background and records it if it changed. */
    fun requestPermissionAsync()

    /** Something that can change the status happened (e.g. a location's alerts were switched). */
    fun trackChange() = requestPermissionAsync()

    /**
     * Switching a location's alerts re-reads the permission, through trackChange and then
     * requestPermissionAsync.
     */
    fun trackLocationNotificationsChanged() = trackChange()

    /**
     * Same as onPermissionResult, under the name callers use.
     */
    fun trackNotificationPermissionResult(granted: Boolean) = onPermissionResult(granted)
}
