/*
 * Completion handler for saving consent: it logs which exit path the screen recorded, then always
 * records user-action-complete, whatever the success or error.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback

class ConsentActionCallback(private val screen: ParentHomeScreen) : LRCompletionHandlerCallback {
    override fun invoke(success: Boolean, error: Error?) {
        // A close request takes precedence over a confirmed exit; when neither is set, only the
        // completion event is tracked.
        if (screen.getCloseRequested()) {
            ActivityStateTracker.instance.trackEvent(LREvent.EXIT_BUTTON_CLICKED)
        } else if (screen.getExitConfirmed()) {
            ActivityStateTracker.instance.trackEvent(LREvent.SAVE_AND_EXIT_BUTTON_CLICKED)
        }
        ActivityStateTracker.instance.trackEvent(LREvent.USER_ACTION_COMPLETE)
    }

}
