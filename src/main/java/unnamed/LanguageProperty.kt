/*
 * Builds the analytics user property for the app language, reducing a code or tag to a known ISO
 * language.
 */
package unnamed

import java.util.Locale

/**
 * User property with the app language (the "preference_key_language" setting).
 */
class LanguageProperty private constructor(override val value: String) : AnalyticsProperty {
    override val key: String get() = "language"

    override fun equals(other: Any?): Boolean = other is LanguageProperty && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "LanguageProperty($value)"

    companion object {
        /**
         * Takes a language code or tag ("nl", "en-GB") and reports its language part; null when
         * that is not an ISO 639 language code.
         */
        fun fromCode(code: String): LanguageProperty? {
            // Underscores become hyphens, so "en_GB" parses as the tag "en-GB" and gives "en". A
            // blank code gives an empty language and so null.
            val language = Locale.forLanguageTag(code.trim().replace('_', '-')).language
            if (language.isEmpty()) return null
            // Checks the platform's list of two-letter ISO language codes.
            return if (Locale.getISOLanguages().contains(language)) LanguageProperty(language) else null
        }
    }
}
