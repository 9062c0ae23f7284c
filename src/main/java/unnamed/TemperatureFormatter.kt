/*
 * Turns a whole-degree Celsius value into a TextResource for the weather bar, converting to
 * Fahrenheit first when asked; the actual string is resolved later from the chosen resource.
 */
package unnamed

import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.util.FormattingHelper
import kotlin.math.roundToInt

/**
 * Temperatures as the weather bar shows them. Input is always whole degrees Celsius (the forecast's
 * unit); [fahrenheit] converts. With the unit: "12°C" / "54°F", without: "12°".
 */
class TemperatureFormatter {

    fun celsius(valueCelsius: Int, withUnit: Boolean): TextResource = format(valueCelsius, "C", withUnit)

    fun fahrenheit(valueCelsius: Int, withUnit: Boolean): TextResource =
        format(toFahrenheit(valueCelsius), "F", withUnit)

    /**
     * withUnit picks the resource: with it the arguments are the value and then the unit letter,
     * and without it only the value is passed.
     */
    private fun format(value: Int, unit: String, withUnit: Boolean): TextResource =
        if (withUnit) TextResource.Formatted(StringResourceId(R.string.temperature_with_unit), listOf(value, unit))
        else TextResource.Formatted(StringResourceId(R.string.temperature_without_unit), listOf(value))

    /**
     * roundToInt takes the helper's Double to the nearest Int. Whole Celsius values times 9/5
     * always end in .0, .2, .4, .6 or .8, so no tie arises: 1 gives 33.8, which rounds to 34.
     */
    companion object {
        /** °F = °C × 9/5 + 32, rounded to whole degrees (-40 stays -40, 0 is 32, 12 is 54). */
        fun toFahrenheit(valueCelsius: Int): Int = FormattingHelper.formatCelsiusToFahrenheit(valueCelsius.toDouble()).roundToInt()
    }
}
