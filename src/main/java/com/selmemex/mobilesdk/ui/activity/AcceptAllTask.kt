/*
 * Starts accept-all for the given consent type from the manager origin, reporting back through an
 * AcceptAllCallback.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.model.EventOrigin

class AcceptAllTask(private val consentType: Int) {
    suspend fun execute() {
        ActivityStateTracker
            .instance
            .acceptAll(AcceptAllCallback(), consentType, EventOrigin.MANAGER)
    }
}
