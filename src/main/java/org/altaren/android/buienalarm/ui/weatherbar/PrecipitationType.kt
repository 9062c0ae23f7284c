/*
 * Six plain constants, Unknown among them; none carries data.
 */
package org.altaren.android.buienalarm.ui.weatherbar

/** The kinds of precipitation the forecast names (see String.toPrecipitationType()). */
enum class PrecipitationType {
    FreezingRain,
    Rain,
    Sleet,
    Snow,
    Hail,
    Unknown
}
