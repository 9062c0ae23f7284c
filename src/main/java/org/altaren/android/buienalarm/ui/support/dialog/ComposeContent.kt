package org.altaren.android.buienalarm.ui.support.dialog

import androidx.compose.ui.platform.ComposeView

object ComposeContent {

    /**
     * Despite the parameter name, this takes a ComposeView, not an Activity.
     */
    fun setContentFromJavaActivity(activity: ComposeView) {
        activity.setContent {
            MainContent()
        }
    }
}
