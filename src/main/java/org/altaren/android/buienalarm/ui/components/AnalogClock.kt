/*
 * Draws a small analog clock with hour and minute hands on a Compose Canvas. The composable turns
 * the time into angles in degrees. Each angle goes to drawHand, which maps it to an end point
 * around the canvas center. drawFace paints the white disc first, so the hands drawn after it
 * appear on top.
 */
package org.altaren.android.buienalarm.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.altaren.android.buienalarm.theme.BAColors
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun AnalogClock(hour: Int, minute: Int, modifier: Modifier = Modifier, radius: Dp = 20.dp) {
	BoxWithConstraints(modifier = modifier.padding(bottom = 4.dp)) {
		// The radius parameter caps each side of the canvas, so the canvas is at most radius by
		// radius dp.
		val sizeX = minOf(maxWidth, radius)
		val sizeY = minOf(maxHeight, radius)
		// Minutes move the hour hand between hours. For example, 14:30 gives (2 + 0.5) * 30 - 90 =
		// -15 degrees. The -90 turns zero from 3 o'clock to 12.
		val hourAngle = (hour % 12 + minute / 60.0) * (360 / 12.0) - 90
		// Each minute is 6 degrees, so minute 15 gives 0 degrees, which points at 3 o'clock.
		val minuteAngle = minute * (360 / 60.0) - 90
		Canvas(modifier = Modifier.size(sizeX, sizeY)) {
			// The face diameter is 80% of the canvas width, which leaves a margin for the round
			// hand caps.
			val faceRadius = size.width * 0.4f
			drawFace(faceRadius)
			drawHand(BAColors.black, hourAngle, faceRadius * 0.65f, faceRadius * 0.15f)
			drawHand(BAColors.black, minuteAngle, faceRadius * 0.90f, faceRadius * 0.1f)
		}
	}
}

private fun DrawScope.drawFace(radius: Float) {
	drawCircle(BAColors.white, radius, center, 1f)
}

private fun DrawScope.drawHand(color: Color, angle: Double, length: Float, width: Float) {
	val radians = Math.toRadians(angle).toFloat()
	// Canvas y grows downward, so positive angles turn clockwise.
	val end = Offset(cos(radians) * length + center.x, sin(radians) * length + center.y)
	drawLine(color, center, end, width, StrokeCap.Round)
}
