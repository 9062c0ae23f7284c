/*
 * Turns a forecast amount into a PrecipitationText, picking the unit resource from the type and
 * the rate flag, and the amount text from the amount's size.
 */
package unnamed

import org.altaren.android.buienalarm.R

/**
 * Builds the precipitation amount text of a forecast: snow in centimetres, everything else in
 * millimetres, per hour for a rate (the graph's weather bar) or as a total (a day of the long-term
 * forecast). Dry is "0"; amounts below 0.1 show as "< 0.1"; others with at most one decimal.
 */
class PrecipitationTextBuilder {

    fun build(amount: Double, precipitationType: String?, isRate: Boolean): PrecipitationText {
        // Exact, case-sensitive match, so null, "rain" or "Snow" all fall through to millimetres.
        val snow = precipitationType == "snow"
        val unit = when {
            snow && isRate -> R.string.precipitation_unit_cm_per_hour
            snow -> R.string.precipitation_unit_cm
            isRate -> R.string.precipitation_unit_mm_per_hour
            else -> R.string.precipitation_unit_mm
        }
        // Traces: -1.0 or 0.0 gives "0"; 0.04 gives "< 0.1" with the locale's decimal separator;
        // 0.1 is not below 0.1 and gives "0.1"; 19.84 gives "19.8".
        val text = when {
            amount <= 0.0 -> "0"
            amount < 0.1 -> "< " + NumberFormatting.formatDecimal(0.1)
            else -> NumberFormatting.formatDecimal(amount)
        }
        return PrecipitationText(text, unit)
    }
}
