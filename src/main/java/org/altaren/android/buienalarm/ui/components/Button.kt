/*
 * Draws a primary button as two stacked rounded shapes. The outer Surface uses the ctaDepth color
 * and handles clicks and press feedback. Inside it, a box in the cta color is lifted 4 dp off the
 * bottom, so a strip of the darker color shows below it as a raised edge. The label is white bold
 * text centered in the inner box. A null text draws nothing at all.
 */
package org.altaren.android.buienalarm.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.altaren.android.buienalarm.theme.BATheme
import org.altaren.android.buienalarm.theme.BAColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text

@Composable
fun PrimaryButton(text: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {

	// Callers can pass an optional label and let the button disappear when it is absent.
	if (text == null) return

	// remember keeps one interaction source across recompositions, so press state survives
	// redraws.
	val interactionSource = remember { MutableInteractionSource() }
	val shape = RoundedCornerShape(8.dp)

	Surface(
		onClick = onClick,
		modifier = modifier
			.semantics(mergeDescendants = false) {
				// Setting the semantics role property facilitates accessibility services by providing additional information
				role = Role.Button
			}
			.height(48.dp),
		shape = shape,
		color = BATheme.colors.ctaDepth,
		interactionSource = interactionSource
	) {
		// The bottom padding exposes the ctaDepth surface beneath the inner box.
		val contentModifier = Modifier
			.fillMaxWidth()
			.padding(bottom = 4.dp)
		// The inner box reuses the 8 dp corner radius so its corners line up with the outer
		// Surface.
		Box(contentModifier.background(BATheme.colors.cta,  RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
			Text(text = text, color = BAColors.white, fontWeight = FontWeight.Bold, style = BATheme.typography.bodyLarge)
		}
	}
}

//region Previews
@Preview
@Composable
fun PrimaryButtonPreview() {
	// The preview passes a no-op click handler.
	PrimaryButton("Primary Button", { })
}
//endregion
