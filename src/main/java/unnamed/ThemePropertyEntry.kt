/*
 * Reports the chosen theme under the fixed key app_theme, using the theme's own analyticsValue as
 * the value.
 */
package unnamed

/**
 * User property with the app theme.
 */
data class ThemePropertyEntry(val theme: AppTheme) : AnalyticsProperty {
    override val key: String get() = "app_theme"
    override val value: String get() = theme.analyticsValue
}
