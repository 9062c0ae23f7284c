/*
 * Lists the app's screens as a closed set of singleton objects, each fixing its tracked name,
 * category and section.
 */
package unnamed

/**
 * The app's screens as analytics names them. value is the tracked name; trackingName, screenName
 * and name are the same value under the names other callers use. category and section place the
 * screen for the screen-view event (AnalyticsEvents.trackItem).
 */
sealed class ScreenName(val value: String, val category: String, val section: String) {
    /**
     * All three aliases return value: WeatherRadar.name, .trackingName and .screenName are all
     * "weather_radar". name is a plain property here, not an enum name.
     */
    val name: String get() = value
    val trackingName: String get() = value
    val screenName: String get() = value

    object WeatherGraph : ScreenName("weather_graph", "weather", "graph")
    object WeatherRadar : ScreenName("weather_radar", "weather", "radar")
    object WeatherForecast : ScreenName("weather_forecast", "weather", "forecast")
    object Location : ScreenName("location", "locations", "location")
    object LocationPermission : ScreenName("location_permission", "locations", "permission")
    object Settings : ScreenName("settings", "settings", "settings")
    object Subscription : ScreenName("subscription", "subscription", "subscription")
    object Paywall : ScreenName("paywall", "subscription", "paywall")

    /**
     * Prints the tracked name, e.g. "ScreenName(paywall)", because the objects have no generated
     * toString.
     */
    override fun toString(): String = "ScreenName($value)"
}
