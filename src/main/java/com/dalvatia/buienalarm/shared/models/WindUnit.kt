/*
 * Maps each wind unit to the value its setting stores; Beaufort is stored as "Bft".
 */
package com.dalvatia.buienalarm.shared.models

/**
 * Wind speed units; preferenceValue is what the wind setting stores (compared lower-case and
 * without slashes, so "km/h" and "kmh" are the same unit).
 */
enum class WindUnit(val preferenceValue: String) {
    Beaufort("Bft"),
    KilometersPerHour("km/h"),
    MetersPerSecond("m/s"),
    Knots("kts"),
    MilesPerHour("mph")
}
