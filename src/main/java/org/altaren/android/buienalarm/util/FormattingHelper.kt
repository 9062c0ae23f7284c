package org.altaren.android.buienalarm.util

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Formats values for display. The widget's hour marks under the rain graph use [formatTime]; the
 * weather tab converts temperatures with [formatCelsiusToFahrenheit].
 */
object FormattingHelper {

    /** The time of day of [date] in the phone's 12- or 24-hour format, e.g. "14:00" or "2:00 PM". */
    @JvmStatic
    fun formatTime(context: Context, date: Date): String = DateFormat.getTimeFormat(context).format(date)

    /** Degrees Celsius in Fahrenheit, unrounded: 10.4 gives 50.72 (the weather tab rounds for display). */
    @JvmStatic
    fun formatCelsiusToFahrenheit(celsius: Double): Double = celsius * 9.0 / 5.0 + 32.0
}
