/*
 * Turns raw weather-bar values into localized text and drawable ids. Wind text maps a unit code
 * through windUnitMapper, then formats with the shared windFormatter and converts the result with
 * toText(context). Temperatures go through formatTemperature and the shared temperatureFormatter.
 * Precipitation strings are parsed into PrecipitationType, then named and described by intensity
 * band.
 */
package org.altaren.android.buienalarm.ui.weatherbar

import android.content.Context

import com.dalvatia.buienalarm.shared.models.WindUnit

import java.util.Locale

import org.altaren.android.buienalarm.R

import unnamed.TemperatureFormatter
import unnamed.WindHelper

/**
 * Single formatter instances shared by every function in this file.
 */
val windFormatter = WindHelper()
val temperatureFormatter = TemperatureFormatter()

/**
 * valueCelsius is always Celsius. Only an exact match with the localized temp_type_default string
 * selects Celsius, so any other unit, even empty, renders as Fahrenheit.
 */
fun formatTemperature(displayUnit: String, context: Context, valueCelsius: Int): String {
    val displayTemperature = if (displayUnit == context.getString(R.string.temp_type_default)) {
        temperatureFormatter.celsius(valueCelsius, true)
    } else {
        temperatureFormatter.fahrenheit(valueCelsius, true)
    }

    return displayTemperature.toText(context)
}

/**
 * The five named types get a localized label, and any other type, such as Unknown, yields a dash.
 */
fun Context.getPrecipitationTypeName(type: PrecipitationType): String {
    return when (type) {
        PrecipitationType.FreezingRain -> resources.getString(R.string.precipitation_type_freezing_rain)
        PrecipitationType.Rain -> resources.getString(R.string.precipitation_type_rain)
        PrecipitationType.Sleet -> resources.getString(R.string.precipitation_type_sleet)
        PrecipitationType.Snow -> resources.getString(R.string.precipitation_type_snow)
        PrecipitationType.Hail -> resources.getString(R.string.precipitation_type_hail)
        else -> "-"
    }
}

/**
 * Only the exact code "Bft" gets the wind-force label, and every other code gets the wind-speed
 * label.
 */
fun getWindUnitLabel(context: Context, unit: String): String {
    if (unit == "Bft") {
        return context.getString(R.string.weather_bar_wind_force)
    }
    return context.getString(R.string.weather_bar_wind_speed)
}


/**
 * This is a case-sensitive exact match, so "Rain" or "sleet" become Unknown.
 */
fun String.toPrecipitationType(): PrecipitationType {
    return when (this) {
        "rain" -> PrecipitationType.Rain
        "wet snow" -> PrecipitationType.Sleet
        "snow" -> PrecipitationType.Snow
        "freezing rain" -> PrecipitationType.FreezingRain
        else -> PrecipitationType.Unknown
    }
}

/**
 * The pair is (temperature, feelsLike), which is the reverse of the parameter order.
 */
fun getFormattedTemperature(context: Context, feelsLike: Int, temperature: Int, temperatureUnit: String): Pair<String, String> {
    val temperatureFormatted = formatTemperature(temperatureUnit, context, temperature)
    val feelsLikeFormatted = formatTemperature(temperatureUnit, context, feelsLike)

    return Pair(temperatureFormatted, feelsLikeFormatted)
}

fun Context.getPrecipitationDescription(type: PrecipitationType, intensity: Float): String {
    val precipitationTypeLabel = getPrecipitationTypeName(type)

    // Exactly 0 means no precipitation, below 0.1 very light, below 1 light, below 2.5 moderate,
    // and otherwise heavy. Negative values land in very light and NaN in heavy.
    if (intensity == 0f) {
        return getString(R.string.precipitation_message_no_precipitation)
    }

    if (intensity < 0.1f) {
        return getString(R.string.precipitation_message_very_light, precipitationTypeLabel)
    }

    if (intensity < 1) {
        // Snow uses the cm strings and other types the mm strings, with the intensity as a format
        // value. For example, Snow at 1.7 gives the moderate cm message.
        return getString(if (type == PrecipitationType.Snow) R.string.precipitation_message_light_cm else R.string.precipitation_message_light_mm, precipitationTypeLabel, intensity)
    }

    if (intensity < 2.5f) {
        return getString(if (type == PrecipitationType.Snow) R.string.precipitation_message_moderate_cm else R.string.precipitation_message_moderate_mm, precipitationTypeLabel, intensity)
    }

    return getString(if (type == PrecipitationType.Snow) R.string.precipitation_message_heavy_cm else R.string.precipitation_message_heavy_mm, precipitationTypeLabel, intensity)
}

/**
 * Unknown or differently cased codes fall back to Beaufort.
 */
fun windUnitMapper(unit: String): WindUnit {
    return when (unit) {
        "kts" -> WindUnit.Knots
        "ms" -> WindUnit.MetersPerSecond
        "Bft" -> WindUnit.Beaufort
        "kmh" -> WindUnit.KilometersPerHour
        "mph" -> WindUnit.MilesPerHour
        else -> WindUnit.Beaufort
    }
}

fun getWindText(context: Context, weatherBarItem: DynamicWeatherBarItem): String {
    val windUnit = windUnitMapper(weatherBarItem.windUnit)

    val windSpeed = windFormatter.formatWindSpeed(weatherBarItem.windSpeed, windUnit)

    return windSpeed.toText(context)
}

/**
 * Looks up the drawable named "wind_" plus the lowercased compass label. getIdentifier returns 0
 * when no such drawable exists.
 */
fun Context.getWindIcon(windBearing: Double): Int {
    val windLabel = windFormatter.getCompassLabel(windBearing)
    val windDirection = windLabel.lowercase(Locale.getDefault())
    return resources.getIdentifier("wind_$windDirection","drawable", packageName)
}

fun getWindDescription(context: Context, weatherBarItem: DynamicWeatherBarItem): String {
    val windUnit = windUnitMapper(weatherBarItem.windUnit)

    val windSpeedLabel = getWindUnitLabel(context, weatherBarItem.windUnit)
    val windDirection = windFormatter.windDirectionResource(windFormatter.getCompassLabel(weatherBarItem.windBearing)).toText(context)
    val windSpeed = windFormatter.formatWindSpeed(weatherBarItem.windSpeed, windUnit).toText(context)

    // The format arguments are passed in the order unit label, speed, then direction.
    return context.getString(R.string.weather_bar_wind_description, windSpeedLabel, windSpeed, windDirection)
}
