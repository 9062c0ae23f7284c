/*
 * Maps the two temperature units to the values their setting stores.
 */
package com.dalvatia.buienalarm.shared.models

/**
 * Temperature units; preferenceValue is what the temperature setting stores.
 */
enum class TemperatureUnit(val preferenceValue: String) {
    Celsius("celsius"),
    Fahrenheit("fahrenheit")
}
