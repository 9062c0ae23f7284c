/*
 * Keeps the dialog's one piece of state, a declined flag in SharedPreferences, and reports each
 * step to analytics under the location-permission screen.
 */
package org.altaren.android.buienalarm.location

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.ViewModel

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager

import unnamed.ScreenName
import unnamed.logInteraction
import unnamed.logScreenView

/**
 * Behind the dialog that explains why the app asks for location access before the system
 * permission prompt: logs what the user does with it, and remembers a refusal so the dialog is
 * not offered again.
 */
class LocationPermissionDialogViewModel(
    private val analyticsManager: AnalyticsManager,
    private val preferences: SharedPreferences
) : ViewModel() {

    /**
     * False once the user declined the dialog.
     */
    fun shouldShowDialog(): Boolean = !preferences.getBoolean(KEY_DECLINED, false)

    /**
     * Counted as a screen view, while the button and result events are logged as interactions.
     */
    fun onDialogShown() = analyticsManager.logScreenView(ScreenName.LocationPermission)

    /**
     * The user goes on to the system permission prompt.
     */
    fun onAllowClicked() = logAction("location_permission_allow")

    fun onDeclineClicked() {
        // Written before logging. edit applies asynchronously, so the value is readable at once
        // and reaches disk later; from then on shouldShowDialog answers false.
        preferences.edit { putBoolean(KEY_DECLINED, true) }
        logAction("location_permission_decline")
    }

    /**
     * Maps the system prompt's outcome to one of two event names.
     */
    fun onPermissionResult(granted: Boolean) =
        logAction(if (granted) "location_permission_granted" else "location_permission_denied")

    /**
     * Every event carries the category "permission" and the LocationPermission screen name.
     */
    private fun logAction(name: String) {
        analyticsManager.logInteraction(
            name,
            "permission",
            screenName = ScreenName.LocationPermission.value
        )
    }

    companion object {
        private const val KEY_DECLINED = "location_permission_dialog_declined"
    }
}
