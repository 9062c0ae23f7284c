/*
 * Draws a 16 by 8 dp grey triangle pointing upward. It is moved sideways by position.x pixels
 * inside the offset lambda.
 */
package org.altaren.android.buienalarm.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import org.altaren.android.buienalarm.theme.BAColors

@Composable
fun PointerTriangle(position: IntOffset, modifier: Modifier = Modifier) {
	val sizedModifier = modifier.size(16.dp, 8.dp)
	// Only the horizontal component of the position is applied
	val triangleModifier = sizedModifier.offset { IntOffset(position.x, 0) }
	Canvas(modifier = triangleModifier) {
		// The apex sits at the top center and the base runs along the bottom edge, so the tip
		// points up.
		val trianglePath = Path().apply {
			moveTo(size.width.div(2f), 0f)
			lineTo(0f, size.height)
			lineTo(size.width, size.height)
			close()
		}
		drawPath(trianglePath, BAColors.grey01)
	}
}
