/*
 * Holds the resource ids for one pager page: an image and three string resources.
 */
package org.altaren.android.buienalarm.ui.support.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class PagerData(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val buttonText: Int,
)
