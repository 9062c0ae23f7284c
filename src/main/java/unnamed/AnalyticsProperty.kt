/*
 * AnalyticsEvent implements this for the saved-location count, under favourite_locations.
 */
package unnamed

/**
 * An analytics user property: AnalyticsManager.setPropertyEntry sends it as key and value. A null
 * value clears the property.
 */
interface AnalyticsProperty {
    val key: String
    val value: String?
}
