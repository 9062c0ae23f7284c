package org.altaren.android.buienalarm.review

import android.app.Activity

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import unnamed.Logger
import unnamed.RemoteConfig

/**
 * Wrapper for Google Play In-App Review API. Allows requesting review dialog and launch
 * user interface for leaving a review without leaving the app.
 */
object InAppReviewManager {

    /**
     * Runs when the review-info request completes; a successful task goes straight on to launching
     * the flow, so failures are only logged and no review is shown.
     */
    private fun handleReviewInfoResult(
        manager: ReviewManager,
        activity: Activity,
        task: Task<ReviewInfo>,
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            launchReviewFlow(reviewInfo, manager, activity)
        } else if (task.exception != null) {
            // The cast assumes every failure of this request is a ReviewException; any other
            // exception type would throw here instead of being logged.
            val errorCode = (task.exception as ReviewException).errorCode
            Logger.warn("In-app Review request failed with error code: %d", errorCode)
        } else {
            Logger.warn("In-app Review request failed with no exception provided.")
        }
    }

    /**
     * Only logs the outcome; a completed flow does not mean the user actually left a review.
     */
    private fun logReviewFlowResult(task: Task<*>) {
        if (task.isSuccessful) {
            Logger.info("In-app review flow completed!")
        } else {
            Logger.error(task.exception, "In-app review flow failed.")
        }
    }

    private fun launchReviewFlow(
        reviewInfo: ReviewInfo,
        manager: ReviewManager,
        activity: Activity,
    ) {
        // Needs the ReviewInfo from the same manager's requestReviewFlow call, so the request must
        // complete before this runs.
        val launchTask = manager.launchReviewFlow(activity, reviewInfo)
        launchTask.addOnCompleteListener { logReviewFlowResult(it) }
    }

    /**
     * Request a review popup that allows the user to leave a review from within
     * the app if the activity is not finishing and the popup is enabled.
     */
    fun requestReviewPopupIfAvailable(activity: Activity) {
        // Both the remote flag and the activity state are checked before any request is made; if
        // either fails, nothing is requested.
        val isFeatureEnabled = RemoteConfig.get().isInAppReviewEnabled()
        if (!activity.isFinishing && isFeatureEnabled) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            // The activity is held by this listener until the request completes, which may be
            // after it starts finishing.
            request.addOnCompleteListener { handleReviewInfoResult(manager, activity, it) }
        } else {
            Logger.info("Activity is finishing or review popup should not be shown. Cannot request review popup.")
        }
    }
}
