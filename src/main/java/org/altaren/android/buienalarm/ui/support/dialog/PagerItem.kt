/*
 * Draws one page of a paged intro dialog from the PagerData entry at the given index: a close
 * button, an image, a title and a description, then a button that moves on. Taps go out through
 * the two callbacks, so the caller owns closing and paging. The page keeps no state of its own
 * apart from a coroutine scope for the next-page callback.
 */
package org.altaren.android.buienalarm.ui.support.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.theme.BAColors
import org.altaren.android.buienalarm.theme.BATheme

/**
 * index must lie in 0 until pagerDataList.size, since all three lookups index the list directly;
 * with three pages, an index of 3 throws IndexOutOfBoundsException. onNextClick is suspending so
 * the caller can await a pager scroll.
 */
@Composable
internal fun PagerItemScreen(
    pagerDataList: List<PagerData>,
    index: Int,
    onCloseClick: () -> Unit,
    onNextClick: suspend () -> Unit
) {
    // The fixed 400.dp width, applied after wrapContentWidth, sets the page width whatever the
    // parent offers; the content is then centred in it.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .width(400.dp),
        contentAlignment = Alignment.Center
    ){
        Column (
            modifier = Modifier
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close button shows the shared close icon.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .align(Alignment.End)
            ) { closeButtonIcon() }

            // The image is centred on its own through align, because the column aligns its
            // children to the start by default.
            Image(
                painter = painterResource(id = pagerDataList[index].image),
                contentDescription = "Intro Image",
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The app name is passed as a format argument, so a title string with a placeholder
            // such as %1$s shows the app name there.
            Text(
                text = stringResource(id = pagerDataList[index].title,
                    stringResource(id = R.string.app_name)),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = BAColors.white,
                textAlign = TextAlign.Center,
                style = BATheme.typography.titleMedium
            )

            // The description gets the app name as a format argument the same way, and adds side
            // padding so long text wraps inside the page edges.
            Text(
                text = stringResource(id = pagerDataList[index].description,
                    stringResource(id = R.string.app_name)),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 4.dp)
                    .align(Alignment.CenterHorizontally),
                color = BAColors.white,
                textAlign = TextAlign.Center,
                style = BATheme.typography.bodySmall
            )

            // Spacer takes the remaining height and pushes the button down
            Spacer(modifier = Modifier.weight(1f))


            // Each tap launches a coroutine in this item's composition scope, which carries the
            // frame clock the pager's scroll animation needs; it is cancelled when this item
            // leaves the screen, and rapid taps run onNextClick more than once.
            val scope = rememberCoroutineScope()
            // fillMaxWidth lets the tap area span the column width instead of the usual
            // icon-button size.
            IconButton(
                onClick = {
                    scope.launch {
                        onNextClick()
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
            ) {
                // IconButton centres its content in a box, so this background image and the label
                // below are stacked, with the label drawn over the image.
                Image(
                    painter = painterResource(id = R.drawable.intro_button_background),
                    contentDescription = "Button Background"
                )
                Text(
                    text = stringResource(id = pagerDataList[index].buttonText),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = BAColors.white,
                    style = BATheme.typography.bodyLarge
                )
            }
        }
    }
}
