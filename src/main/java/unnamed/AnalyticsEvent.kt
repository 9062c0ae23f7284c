/*
 * A fixed key with the count as a decimal string.
 */
package unnamed

/**
 * User property with the number of saved locations (MainViewModel sets it on every main-screen
 * show); three saved locations give the value "3".
 */
class AnalyticsEvent(val savedLocationCount: Int) : AnalyticsProperty {
    override val key: String get() = "favourite_locations"
    override val value: String get() = savedLocationCount.toString()

    /**
     * Equality and hash use only the count, which is its own hash: two instances for 3 locations
     * are equal and both hash to 3.
     */
    override fun equals(other: Any?): Boolean =
        other is AnalyticsEvent && other.savedLocationCount == savedLocationCount

    override fun hashCode(): Int = savedLocationCount

    override fun toString(): String = "AnalyticsEvent(savedLocationCount=$savedLocationCount)"
}
