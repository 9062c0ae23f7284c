/*
 * Creates the host view, attaches it over the activity's current content and only then hands it to
 * ComposeContent; the view is returned to the caller.
 */
package org.altaren.android.buienalarm.ui.support.dialog

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView

/**
 * Shows the start-up support dialog (MainContent) over the activity: a ComposeView is added to
 * the activity's content and ComposeContent puts the dialog in it. The dialog closes itself (close,
 * back, tap outside or the last page's button).
 */
fun showStartUpDialog(activity: ComponentActivity): ComposeView {
    val view = ComposeView(activity)
    // addContentView adds the view beside the existing content instead of replacing it.
    activity.addContentView(
        view,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
    ComposeContent.setContentFromJavaActivity(view)
    return view
}
