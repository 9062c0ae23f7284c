package org.altaren.android.buienalarm.ui.support.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.altaren.android.buienalarm.R

/** Close button icon used by the pager items. */
internal val closeButtonIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.close_button),
        contentDescription = "Close Button",
    )
}
