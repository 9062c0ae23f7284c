/*
 * Renders a weather bar as one row of four equal-width cells built from a single
 * DynamicWeatherBarItem: the time as an analog clock, then precipitation, temperature and wind.
 * Each cell is a WeatherBarItem that shows an icon (or clock) above a text line. Tapping a cell
 * makes its tooltip visible, and a keyed cell also reports its key through onClick. Tooltip
 * visibility and offset are remembered per cell. WeatherPopup hides the tooltip through its
 * dismiss callback, which the TooltipPopup or the timer can call.
 */
package org.altaren.android.buienalarm.ui.weatherbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.theme.BATheme
import org.altaren.android.buienalarm.ui.components.AnalogClock
import org.altaren.android.buienalarm.ui.components.TooltipPopup

@Composable
fun DynamicWeatherBar(
    item: DynamicWeatherBarItem,
    onClick: (String) -> Unit
) {
    val context = LocalContext.current
    val type = item.precipitationType.toPrecipitationType()
    // The pair is unpacked in order: the first value becomes the temperature cell's title and the
    // second goes into its feels-like description.
    val (temperature, feelsLike) = getFormattedTemperature(
        context,
        item.feelsLike,
        item.temperature,
        item.temperatureUnit
    )
    Box(modifier = Modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The time cell passes icon 0 and no key, so a tap sets its popup flag but never calls
            // onClick. While minutes is non-null, no popup is composed for it.
            WeatherBarItem(
                title = item.time,
                icon = 0,
                description = stringResource(R.string.weather_bar_current_time, item.time),
                modifier = Modifier.weight(1f),
                hours = item.hours,
                minutes = item.minutes,
                onClick = onClick
            )
            WeatherBarItem(
                title = item.precipitationAmount,
                icon = item.precipitationIcon,
                description = context.getPrecipitationDescription(type, item.precipitationRate),
                modifier = Modifier.weight(1f),
                key = "precipitation",
                onClick = onClick
            )
            WeatherBarItem(
                title = temperature,
                icon = R.drawable.ic_temperature,
                description = stringResource(R.string.weather_bar_feels_like_temperature, feelsLike),
                modifier = Modifier.weight(1f),
                key = "temperature",
                onClick = onClick
            )
            WeatherBarItem(
                title = getWindText(context, item),
                icon = context.getWindIcon(item.windBearing),
                description = getWindDescription(context, item),
                modifier = Modifier.weight(1f),
                key = "wind",
                onClick = onClick
            )
        }
    }
}

@Composable
private fun WeatherBarItem(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    hours: Int? = null,
    minutes: Int? = null,
    key: String? = null,
    onClick: (String) -> Unit
) {
    // Both values are remembered per cell, so each of the four cells keeps its own tooltip state
    // across recompositions.
    var isPopupVisible by remember { mutableStateOf(false) }
    var popupOffset by remember { mutableStateOf(IntOffset.Zero) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .clickable {
                isPopupVisible = true
                // Only cells given a key notify the caller, which receives that key string, such
                // as "wind".
                key?.let { onClick(it) }
            }
            .onGloballyPositioned { coordinates ->
                // Place the tooltip around the horizontal centre, at the bottom of the item
                val bounds = coordinates.boundsInParent()
                // x is half the cell's width minus the raw number 16, and y is the cell's bottom
                // edge within its parent. For example, bounds from 0 to 200 with bottom 90 give
                // the offset (84, 90).
                popupOffset = IntOffset(
                    x = ((bounds.right - bounds.left) / 2f - 16.dp.value).toInt(),
                    y = coordinates.boundsInParent().bottom.toInt()
                )
            }
            .padding(top = 8.dp)
    ) {
        WeatherContent(icon, title, hours, minutes)
        // A non-null minutes value marks the clock cell, which gets an 8dp spacer instead of a
        // tooltip.
        if (minutes == null) {
            WeatherPopup(
                isVisible = isPopupVisible,
                message = description,
                offset = popupOffset,
            ) { isPopupVisible = false }
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
private fun WeatherContent(
    @DrawableRes icon: Int,
    title: String,
    hours: Int?,
    minutes: Int?
) {
    if (minutes != null) {
        // A missing hours value is drawn as 0, so only minutes decides whether the clock is shown.
        AnalogClock(hours ?: 0, minutes)
        WeatherText(title)
    } else {
        // An icon of 0 stands for "no drawable". The cell then shows an empty placeholder and "-"
        // instead of its title, so any given title is hidden.
        if (icon != 0) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            WeatherText(title)
        } else {
            WeatherDataPlaceholder()
            WeatherText("-")
        }
    }
}

@Composable
private fun WeatherDataPlaceholder() {
    // Draws nothing and only reserves a 20dp square, so a cell without data keeps roughly the
    // layout of one with an icon.
    Box(
        Modifier
            .size(20.dp)
            .padding(bottom = 4.dp)
    )
}

@Composable
private fun WeatherPopup(
    isVisible: Boolean,
    message: String,
    offset: IntOffset,
    onDismiss: () -> Unit
) {
    if (isVisible) {
        TooltipPopup(message, offset, onDismiss)
        // Hide the tooltip automatically after five seconds
        LaunchedEffect(isVisible) {
            delay(5000)
            onDismiss()
        }
    }
}

@Composable
private fun WeatherText(title: String) {
    // All cell text uses the theme's main text colour and bodyLarge style.
    Text(
        color = BATheme.colors.mainText,
        text = title,
        style = BATheme.typography.bodyLarge
    )
}
