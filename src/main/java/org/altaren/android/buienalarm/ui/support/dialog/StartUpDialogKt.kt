/*
 * Shows a start-up dialog that walks through a horizontal pager of pages, each from pagerDataList,
 * with a row of dots marking the current page. MainContent owns the visibility flag and hands
 * Pager a close callback, which Pager passes to each page together with a "next" action. That
 * "next" action either animates to the following page or, on the last page, closes the dialog
 * through the same callback.
 */
package org.altaren.android.buienalarm.ui.support.dialog

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import org.altaren.android.buienalarm.R

@Composable
fun MainContent() {
    // Starts true, so the dialog shows on first composition. Because it is remembered, it stays
    // false after dismissal for as long as this composable stays in the composition.
    var showAlert by remember { mutableStateOf(true) }

    if (showAlert) {
        val closeDialog: () -> Unit = { showAlert = false }
        // With both flags true, a back press or a tap outside also runs closeDialog.
        Dialog(closeDialog, properties = DialogProperties(true, true)) {
            Pager(onClosePopup = { showAlert = false })
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Pager(onClosePopup: () -> Unit) {
    val backgroundColor = colorResource(R.color.blocks_background)
    val borderColor = colorResource(R.color.grey_color3)
    // The clip comes before background, so the fill is cut to the 8dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .wrapContentHeight()
            .border(
                1.dp,
                borderColor,
                RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor),
    ) {
        val pageCount = pagerDataList.size
        // The count is read through a lambda when the pager needs it.
        val pagerState = rememberPagerState(
            pageCount = { pageCount },
        )

        // Horizontal Pager
        HorizontalPager(
            state = pagerState,
        ) { page ->
            PagerItemScreen(pagerDataList, page,
                { onClosePopup() },
                {
                    // Go to the next page, or close the pop up after the last one
                    if (pagerState.currentPage < pageCount - 1) {
                        // animateScrollToPage is a suspend function, so this lambda must run as a
                        // suspending block.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } else {
                        // With 3 pages, "next" on page 0 or 1 scrolls forward, but on page 2 the
                        // check 2 < 2 fails and the dialog closes.
                        onClosePopup()
                    }
                })
        }

        // Horizontal Pager Dots Indicator
        Row(
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .align(Alignment.CenterHorizontally),
        ) {
            repeat(pageCount) { iteration ->
                val color = if (pagerState.currentPage == iteration) {
                    Color.White
                } else {
                    backgroundColor
                }

                Box(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                ) {
                    Canvas(modifier = Modifier
                        .size(16.dp)
                    ) {
                        // On a 16dp canvas this gives an 8dp fill radius.
                        val innerCircleRadius = size.minDimension / 2
                        drawCircle(color = color, radius = innerCircleRadius)

                        val dotBorderColor = Color.White
                        // The ring's radius is 8dp - 1dp = 7dp. A 1dp stroke is centred on that
                        // radius, so the ring spans 6.5dp to 7.5dp and stays inside the canvas.
                        val outerCircleStrokeWidth = 1.dp.toPx()
                        drawCircle(
                            color = dotBorderColor,
                            radius = innerCircleRadius - outerCircleStrokeWidth,
                            style = Stroke(width = outerCircleStrokeWidth)
                        )
                    }
                }
            }
        }

    }
}
