/*
 * Gives the app one shared consent manager behind a singleton and forwards each call to it. The
 * manager is built by createConsentManager on first use, whichever function is called first.
 */
package org.altaren.android.buienalarm.gdpr

import android.app.Activity
import consent.createConsentManager
import dalvatia.network.consent.ConsentData
import dalvatia.network.consent.ConsentListener
import dalvatia.network.consent.ConsentManager

object ConsentManagerProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val consentManager: ConsentManager by lazy { createConsentManager() }

    /**
     * Passes no callbacks, so errors and completion go to the interface's empty defaults.
     */
    fun initializeConsent(source: Activity) =
        consentManager.initialize(source)

    fun addConsentListener(listener: ConsentListener) =
        consentManager.addConsentListener(listener)

    fun removeConsentListener(listener: ConsentListener) =
        consentManager.removeConsentListener(listener)

    fun showPrivacyOptionsForm(source: Activity) =
        consentManager.showPrivacyOptionsForm(source)

    fun getConsentData(): ConsentData = consentManager.getConsentData()
}
