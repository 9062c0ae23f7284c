/*
 * Ties each tab of the location pager to the screen name it reports to analytics; declaration
 * order gives the tabs ordinals 0 to 2.
 */
package unnamed

/**
 * The three tabs of a location's pager, in pager order.
 */
enum class WeatherTab(private val screen: ScreenName) {
    WeatherGraph(ScreenName.WeatherGraph),
    WeatherRadar(ScreenName.WeatherRadar),
    WeatherForecast(ScreenName.WeatherForecast);

    /**
     * The tab's page type in analytics: the tracked name of its screen.
     */
    fun analyticsName(): String = screen.value
}
