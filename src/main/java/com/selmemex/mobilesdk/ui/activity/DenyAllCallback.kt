/*
 * Completion handler for deny-all: whatever the outcome, it records the deny-all click and then
 * the user-action-complete event, without inspecting success or error.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback

class DenyAllCallback : LRCompletionHandlerCallback {
    override fun invoke(success: Boolean, error: Error?) {
        val tracker = ActivityStateTracker.instance
        tracker.trackEvent(LREvent.DENY_ALL_BUTTON_CLICKED)
        tracker.trackEvent(LREvent.USER_ACTION_COMPLETE)
    }
}
