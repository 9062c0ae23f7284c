package unnamed

import java.text.DecimalFormat

/** Numbers as the app shows them. */
object NumberFormatting {
    /** At most one decimal, in the device's locale; whole numbers without one (4.0 -> "4", 19.84 -> "19.8"). */
    @JvmStatic
    fun formatDecimal(value: Double): String = DecimalFormat("0.#").format(value)
}
