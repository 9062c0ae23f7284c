/*
 * Fills a given ComposeView with MainContent; from Java this is called through INSTANCE.
 */
package org.altaren.android.buienalarm.ui.support.dialog

import androidx.compose.ui.platform.ComposeView

object ComposeContent {

    fun setContentFromJavaActivity(view: ComposeView) {
        view.setContent {
            MainContent()
        }
    }
}
