/*
 * Builds the analytics user property for the chosen country. It accepts only codes from a fixed
 * set and compares properties by value.
 */
package unnamed

import java.util.Locale

/**
 * User property with the chosen country (the "default_country" setting).
 */
class CountryProperty private constructor(override val value: String) : AnalyticsProperty {
    override val key: String get() = "country"

    override fun equals(other: Any?): Boolean = other is CountryProperty && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "CountryProperty($value)"

    /**
     * fromCode(" BE ") trims and lower-cases its input to "be" and returns a property; "fr" is not
     * in the set and gives null.
     */
    companion object {
        /**
         * The countries the app offers (as util/Country.java lists them), by lower-case code.
         */
        private val supportedCountryCodes = setOf("nl", "be", "de", "gb", "ie")

        /**
         * Case-insensitive; null for a code the app does not offer.
         */
        fun fromCode(code: String): CountryProperty? =
            code.trim().lowercase(Locale.ROOT)
                .takeIf { it in supportedCountryCodes }
                ?.let(::CountryProperty)
    }
}
