/*
 * Saves the given consent data for a consent type from the manager origin, passing the screen to a
 * ConsentActionCallback so it can report the exit path afterwards.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin

class ConsentSaveTask(
    private val consentData: ConsentData,
    private val consentType: Int,
    private val screen: ParentHomeScreen
) {
    suspend fun execute() {
        ActivityStateTracker.instance
            .saveConsent(
                ConsentActionCallback(screen),
                consentData,
                consentType,
                EventOrigin.MANAGER
            )
    }
}
