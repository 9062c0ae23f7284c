/*
 * Maps forecast values to drawable and string resource ids. Wind arrows are looked up by name at
 * run time, and wind speeds are converted from m/s by fixed factors. Rain categories index two
 * parallel four-entry arrays, and day totals are first turned into a category so they share the
 * hourly icons.
 */
package org.altaren.android.buienalarm.util

import android.content.Context
import com.dalvatia.buienalarm.shared.models.WindUnit
import com.jaldavia.api.android.Model
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.ui.weatherbar.getWindIcon
import org.altaren.android.buienalarm.ui.weatherbar.windFormatter
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Icons and texts of the weather tab (fragment/WeatherNowFragment, WeatherLongTermFragment): wind
 * direction and speed in the unit chosen in the settings, and rain by category (0 dry, 1 light,
 * 2 moderate, 3 heavy; Model.classifyPrecipitation) or by precipitation type. The rain graph's
 * weather bar has its own, newer helper (ui/weatherbar/DynamicWeatherBarHelper).
 */
object WeatherResourcesHelper {

    /**
     * The arrow of the wind direction in the given colour's set ("wind_red_sw"); without that set
     * the plain one of the weather bar ("wind_sw"); 0 when neither exists.
     */
    @JvmStatic
    fun getWindIcon(context: Context, bearing: Double, color: String): Int {
        // Locale.ROOT keeps the lower-casing the same in every language (no dotless i under
        // Turkish rules); a label "SW" becomes "sw", as resource names are lower case.
        val point = windFormatter.getCompassLabel(bearing).lowercase(Locale.ROOT)
        // getIdentifier searches by name at run time and returns 0 when no such drawable exists;
        // color "red" with "sw" looks for wind_red_sw.
        val coloured = context.resources.getIdentifier("wind_${color}_$point", "drawable", context.packageName)
        return if (coloured != 0) coloured else context.getWindIcon(bearing)
    }

    /**
     * Hourly and daily forecasts differ only in type; both overloads pass their m/s speed and
     * Beaufort number on.
     */
    @JvmStatic
    fun getWindText(context: Context, windUnit: String, hourly: Model.WeatherHourly): String =
        windText(context, windUnit, hourly.windSpeed, hourly.windSpeedBeaufort)

    @JvmStatic
    fun getWindText(context: Context, windUnit: String, daily: Model.WeatherDaily): String =
        windText(context, windUnit, daily.windSpeed, daily.windSpeedBeaufort)

    /**
     * The wind speed (m/s from the forecast) in the setting's unit (WindUnit.preferenceValue,
     * compared without case and slashes): "4 Bft", "23 km/h", "6 m/s", "13 kts", "15 mph". An
     * unknown unit shows Beaufort, the default.
     */
    private fun windText(context: Context, windUnit: String, metersPerSecond: Double, beaufort: Int): String {
        // Normalises the setting: "KM/H" and "km/h" both become "kmh", which is compared with each
        // WindUnit's preferenceValue normalised the same way.
        val key = windUnit.lowercase(Locale.ROOT).replace("/", "")
        val unit = WindUnit.values().firstOrNull { it.preferenceValue.lowercase(Locale.ROOT).replace("/", "") == key }
            ?: WindUnit.Beaufort
        // Beaufort comes ready from the forecast; the rest are computed from m/s. The when has no
        // else, so a new WindUnit needs its own branch here to compile.
        val value = when (unit) {
            WindUnit.Beaufort -> beaufort
            // Example for 6.4 m/s: 23 km/h (23.04), 6 m/s, 12 kts (12.42), 14 mph (14.32);
            // roundToInt rounds halves up.
            WindUnit.KilometersPerHour -> (metersPerSecond * 3.6).roundToInt()
            WindUnit.MetersPerSecond -> metersPerSecond.roundToInt()
            WindUnit.Knots -> (metersPerSecond * 1.94).roundToInt()
            WindUnit.MilesPerHour -> (metersPerSecond * 2.23694).roundToInt()
        }
        // The unit text shown is the enum's preferenceValue, not the setting string passed in.
        return context.getString(R.string.weather_wind_format, value, unit.preferenceValue)
    }

    /** The rain icon of a category (0 to 3) of one hour's rain. */
    @JvmStatic
    fun getRainIcon(category: Int): Int = RAIN_ICONS[category.coerceIn(0, RAIN_ICONS.size - 1)]

    /**
     * The rain icon of a day's total in mm: dry below 0.1, light below 5, moderate below 15, heavy
     * from 15 (a day's total, so higher bands than the hourly categories).
     */
    @JvmStatic
    fun getRainIconFor14day(precipitation: Double): Int = getRainIcon(
        when {
            // Bands are half-open: 0.1 is already light, 5.0 moderate and 15.0 heavy; 4.9 mm gives
            // category 1.
            precipitation < 0.1 -> 0
            precipitation < 5.0 -> 1
            precipitation < 15.0 -> 2
            else -> 3
        }
    )

    /** The icon of a precipitation type other than rain ("snow", "wet snow", "freezing rain", "hail"). */
    @JvmStatic
    fun getPrecipitationTypeIcon(precipType: String): Int = when (precipType.lowercase(Locale.ROOT)) {
        "snow" -> R.drawable.weather_precip_snow
        "wet snow", "sleet" -> R.drawable.weather_precip_sleet
        "freezing rain" -> R.drawable.weather_precip_freezing_rain
        "hail" -> R.drawable.weather_precip_hail
        else -> R.drawable.weather_rain_1
    }

    /** The words for a rain category (0 to 3): "Dry", "Light rain", "Moderate rain", "Heavy rain". */
    @JvmStatic
    fun getPrecipitationString(context: Context, category: Int): String =
        context.getString(RAIN_TEXTS[category.coerceIn(0, RAIN_TEXTS.size - 1)])

    /**
     * The index is the category, so both arrays must keep four entries in category order. Callers
     * clamp to the array size, so -1 shows dry and 5 shows heavy.
     */
    private val RAIN_ICONS = intArrayOf(R.drawable.weather_rain_0, R.drawable.weather_rain_1, R.drawable.weather_rain_2, R.drawable.weather_rain_3)
    private val RAIN_TEXTS = intArrayOf(
        R.string.weather_precipitation_category_0, R.string.weather_precipitation_category_1,
        R.string.weather_precipitation_category_2, R.string.weather_precipitation_category_3
    )
}
