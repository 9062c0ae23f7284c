package dalvatia.network.consent

import android.app.Activity

/**
 * Callbacks default to no-ops, so callers that omit onError or onComplete get no notice of failure
 * or completion.
 */
interface ConsentManager {
    /**
     * Initializes the consent manager.
     */
    fun initialize(activity: Activity, onError: (Exception) -> Unit = {}, onComplete: () -> Unit = {})

    /**
     * Adds a consent listener.
     */
    fun addConsentListener(listener: ConsentListener)

    /**
     * Removes a consent listener.
     */
    fun removeConsentListener(listener: ConsentListener)

    /**
     * Shows the privacy options form.
     */
    fun showPrivacyOptionsForm(activity: Activity, onError: (Exception) -> Unit = {}, onComplete: () -> Unit = {})

    /**
     * Returns the current consent data.
     */
    fun getConsentData(): ConsentData
}
