/*
 * Carries the raw values of one weather-bar entry for the helper functions to format.
 */
package org.altaren.android.buienalarm.ui.weatherbar

/**
 * Units and types stay raw strings until the helpers map them.
 */
data class DynamicWeatherBarItem(
    val hours: Int,
    val minutes: Int,
    val time: String,
    val precipitationAmount: String,
    val precipitationIcon: Int,
    val precipitationRate: Float,
    val precipitationType: String,
    val feelsLike: Int,
    val temperature: Int,
    val temperatureUnit: String,
    val windBearing: Double,
    val windIcon: Int,
    val windSpeed: Double,
    val windUnit: String
)
