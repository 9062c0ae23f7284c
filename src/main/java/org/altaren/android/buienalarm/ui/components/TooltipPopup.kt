/*
 * Shows a message tooltip that fades in when first composed. TooltipPopup wraps a full-width,
 * centred Box in AnimatedVisibility. Inside the Box, PopupContent puts the themed text in its own
 * Popup window, beside PointerTriangle, which gets the pointer position unchanged. Dismissal is
 * only reported through onDismissed, and nothing here sets the visible state back to false, so the
 * caller hides the tooltip by removing it from composition.
 */
package org.altaren.android.buienalarm.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import org.altaren.android.buienalarm.theme.BATheme

@Composable
fun TooltipPopup(message: String, pointerPosition: IntOffset, onDismissed: () -> Unit) {
    // Starts hidden and targets visible, so the tooltip fades in when first shown
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // Only visibleState drives visibility, so fadeIn plays once when the state is first
    // remembered.
    AnimatedVisibility(visibleState = visibleState, enter = fadeIn(), exit = fadeOut()) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            PopupContent(message, onDismissed)

            // pointerPosition is passed through untouched; this composable does no offset maths
            // itself.
            PointerTriangle(pointerPosition)
        }
    }
}

@Composable
private fun PopupContent(
    message: String,
    onDismissed: () -> Unit
) {
    // The dismiss request goes straight to the caller's onDismissed, and this popup keeps no state
    // of its own.
    Popup(onDismissRequest = onDismissed) {
        val color: Color = BATheme.colors.dialogBackground
        // The top padding sits outside the rounded shape and leaves an 8 dp gap above the bubble,
        // while the Text's 8 dp padding lies inside it.
        Surface(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 8.dp),
            shape = RoundedCornerShape(8.dp),
            color = color
        ) {
            // Both colours come from BATheme inside the Popup, so the tooltip follows the same
            // theme as the screen that shows it.
            val textColor: Color = BATheme.colors.mainText
            Text(
                text = message,
                modifier = Modifier.padding(8.dp),
                color = textColor
            )
        }
    }
}
