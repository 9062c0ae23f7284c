/*
 * Completion handler for the accept-all action: whatever the outcome, it records the accept-all
 * click and then the user-action-complete event, without inspecting success or error.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback

class AcceptAllCallback : LRCompletionHandlerCallback {
    override fun invoke(success: Boolean, error: Error?) {
        val tracker = ActivityStateTracker.instance
        tracker.trackEvent(LREvent.ACCEPT_ALL_BUTTON_CLICKED)
        tracker.trackEvent(LREvent.USER_ACTION_COMPLETE)
    }
}
