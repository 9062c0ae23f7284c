/*
 * Starts deny-all for the given consent type from the manager origin, reporting back through a
 * DenyAllCallback.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.model.EventOrigin

class DenyAllTask(private val consentType: Int) {
    suspend fun execute() {
        ActivityStateTracker
            .instance
            .denyAll(DenyAllCallback(), consentType, EventOrigin.MANAGER)
    }
}
