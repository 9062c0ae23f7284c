/*
 * analyticsValue is the lowercase theme name; for example, Dark reports "dark".
 */
package unnamed

/**
 * The app's colour themes, with the value analytics reports for each.
 */
enum class AppTheme(val analyticsValue: String) {
    Light("light"),
    Dark("dark"),
    System("system")
}
